// Replaces the app's servers in one process: WAS web API + pages + status file, event websocket, games server, S3, Google/Lingvanex/AWS translators.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Start in-process with {@link #start()} (ports from STUB_HTTPS_PORT / STUB_HTTP_PORT, defaults 443 and 18080, on STUB_BIND,
 * default 127.0.0.1), or as a process with {@link #main}. All hosts share one HTTPS port; requests are told apart by Host
 * header and path.
 */
public final class StubServer {

    /** One HTTP request as the handlers see it (header names lower-case). */
    static final class Req {
        String method, path, query, host;
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        String param(String name) {
            if (query == null) return null;
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                String k = decode(i < 0 ? kv : kv.substring(0, i));
                if (k.equals(name)) return i < 0 ? "" : decode(kv.substring(i + 1));
            }
            return null;
        }
    }

    static final class Resp {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();
        static Resp of(int status, String type, String body) { Resp r = new Resp(); r.status = status; r.type = type; r.body = body.getBytes(StandardCharsets.UTF_8); return r; }
        static Resp json(int status, JsonElement body) { return of(status, "application/json; charset=UTF-8", Util.GSON.toJson(body)); }
        static Resp html(String title, String bodyHtml) {
            return of(200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                    + Util.esc(title) + "</title></head><body>" + bodyHtml + "</body></html>");
        }
    }

    static final class S3Obj {
        final byte[] data; final String type; final String etag; final long time;
        S3Obj(byte[] d, String t) { data = d; type = t == null ? "application/octet-stream" : t; etag = Util.md5Hex(d); time = Util.now(); }
    }

    private static StubServer running;

    public final int httpsPort;
    public final int httpPort;
    /** The app server's state and APIs (test hooks: blockAccount, findAccountIdByGoogleUserId, ...). */
    public final WasApi api;
    final WsHub ws;
    /** S3 objects by "bucket/key". */
    final Map<String, S3Obj> s3 = new ConcurrentHashMap<>();
    /** server_status_code served in the status files (0 ok, 1 maintenance). */
    public volatile int serverStatusCode = 0;
    /** The version the store page (play.google.com) publishes: setting STUB_STORE_VERSION, by default the app's own. */
    public volatile String storeVersion = Util.setting("STUB_STORE_VERSION", appVersion());

    private final List<ServerSocket> listeners = new ArrayList<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-conn"); t.setDaemon(true); return t; });
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "stub-timer"); t.setDaemon(true); return t; });

    private StubServer(int httpsPort, int httpPort, String keystore, String keystorePassword, String seedPath) throws IOException {
        String bind = Util.setting("STUB_BIND", "127.0.0.1");
        LinkedHashSet<String> wssKeys = new LinkedHashSet<>();
        wssKeys.add(Util.setting("KDATING_EVENT_WSS_ACCESS_KEY_STG", "stub-wss-access-key"));
        wssKeys.add(Util.setting("KDATING_EVENT_WSS_ACCESS_KEY_PRD", "stub-wss-access-key"));
        ws = new WsHub(wssKeys);
        if (httpsPort >= 0) {
            File ks = new File(keystore);
            if (!ks.isFile()) makeCert();
            if (!ks.isFile()) throw new IOException("key store " + ks.getAbsolutePath() + " missing: run stubs/stubserver/make-cert.sh");
            try {
                KeyStore k = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(ks)) { k.load(in, keystorePassword.toCharArray()); }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(k, keystorePassword.toCharArray());
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                SSLServerSocket ss = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket();
                ss.setReuseAddress(true);
                ss.bind(new InetSocketAddress(InetAddress.getByName(bind), httpsPort), 100);
                listeners.add(ss);
                httpsPort = ss.getLocalPort();
            } catch (IOException e) { throw e; } catch (Exception e) { throw new IOException(e); }
        }
        if (httpPort >= 0) {
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(InetAddress.getByName(bind), httpPort), 100);
            listeners.add(ss);
            httpPort = ss.getLocalPort();
        }
        this.httpsPort = httpsPort;
        this.httpPort = httpPort;
        String host = Util.setting("STUB_PUBLIC_HOST", "localhost");
        String base = httpsPort >= 0 ? "https://" + host + (httpsPort == 443 ? "" : ":" + httpsPort) : "http://" + host + ":" + httpPort;
        api = new WasApi(this, base, httpsPort >= 0 && httpsPort != 443 ? ":" + httpsPort : "", seedPath);
    }

    /** Starts (or returns the already running) in-process server with the settings' ports. */
    public static synchronized StubServer start() throws IOException {
        if (running != null) return running;
        return start(Util.intSetting("STUB_HTTPS_PORT", 443), Util.intSetting("STUB_HTTP_PORT", 18080));
    }

    /** Starts a server on the given ports (0 = any free port, -1 = off). */
    public static synchronized StubServer start(int httpsPort, int httpPort) throws IOException {
        if (running != null) return running;
        StubServer s = new StubServer(httpsPort, httpPort, Util.setting("STUB_KEYSTORE", "target/stub-tls/keystore.p12"),
                Util.setting("STUB_KEYSTORE_PASSWORD", "changeit"), Util.setting("STUB_SEED", "stubs/stubserver/seed.json"));
        for (ServerSocket ss : s.listeners) {
            Thread t = new Thread(() -> s.acceptLoop(ss), "stub-accept-" + ss.getLocalPort());
            t.setDaemon(true);
            t.start();
        }
        s.timer.scheduleAtFixedRate(s.ws::pingAll, 30, 30, TimeUnit.SECONDS);
        s.timer.scheduleAtFixedRate(s.api::tick, 1, 1, TimeUnit.SECONDS);
        running = s;
        return s;
    }

    public synchronized void stop() {
        for (ServerSocket ss : listeners) { try { ss.close(); } catch (IOException ignored) {} }
        for (Socket s : open) { try { s.close(); } catch (IOException ignored) {} }
        ws.closeAll();
        timer.shutdownNow();
        pool.shutdownNow();
        synchronized (StubServer.class) { if (running == this) running = null; }
    }

    /** Base URL of the app server (what CNativeLib.getWasUrl* should return): https://localhost when on 443. */
    public String wasUrl() { return api.baseUrl; }
    /** The games server, at the root of a host of its own (GAMES_HOST, in make-cert.sh's hosts). */
    public String gamesUrl() { return api.baseUrl.replace("//" + Util.setting("STUB_PUBLIC_HOST", "localhost"), "//" + GAMES_HOST); }
    /** True when an authenticated event websocket listens on the channel (e.g. "account_<id>"). */
    public boolean hasEventSubscriber(String channel) { return ws.hasSubscriber(channel); }
    public String eventWssUrl() { return api.baseUrl.replaceFirst("^http", "ws") + "/events"; }
    /** Plain-HTTP base (same routes), or null when off. */
    public String httpUrl() { return httpPort >= 0 ? "http://localhost:" + httpPort : null; }

    /** Bytes stored in the S3 stand-in, or null. */
    public byte[] s3Object(String bucket, String key) { S3Obj o = s3.get(bucket + "/" + key); return o == null ? null : o.data; }

    void s3Put(String bucket, String key, byte[] data, String type) { s3.put(bucket + "/" + key, new S3Obj(data, type)); }

    void schedule(Runnable r, long delayMillis) { timer.schedule(r, delayMillis, TimeUnit.MILLISECONDS); }

    private static void makeCert() {
        File script = new File("stubs/stubserver/make-cert.sh");
        if (!script.isFile()) return;
        try { new ProcessBuilder("sh", script.getPath()).inheritIO().start().waitFor(120, TimeUnit.SECONDS); } catch (Exception ignored) {}
    }

    // ------------------------------------------------------------------------------------------------ HTTP/1.1

    private void acceptLoop(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                pool.execute(() -> serveConnection(s));
            } catch (IOException e) {
                if (ss.isClosed()) return;
            } catch (java.util.concurrent.RejectedExecutionException e) { return; }
        }
    }

    private void serveConnection(Socket s) {
        open.add(s);
        try (Socket sock = s) {
            sock.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] parts = line.split(" ");
                if (parts.length < 3) return;
                Req req = new Req();
                req.method = parts[0].toUpperCase(Locale.ROOT);
                String target = parts[1];
                int q = target.indexOf('?');
                req.path = decode(q < 0 ? target : target.substring(0, q));
                req.query = q < 0 ? null : target.substring(q + 1);
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) req.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                String host = req.headers.getOrDefault("host", "localhost").toLowerCase(Locale.ROOT);
                req.host = host.startsWith("[") ? host : host.replaceFirst(":\\d+$", "");
                if ("websocket".equalsIgnoreCase(req.headers.get("upgrade"))) { ws.serve(sock, in, out, req.headers); return; }
                if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) { out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII)); out.flush(); }
                if ("chunked".equalsIgnoreCase(req.headers.get("transfer-encoding"))) req.body = readChunked(in);
                else if (req.headers.containsKey("content-length")) req.body = in.readNBytes(Integer.parseInt(req.headers.get("content-length").trim()));
                Resp resp;
                try { resp = route(req); } catch (Exception e) {
                    e.printStackTrace();
                    resp = Resp.of(500, "text/plain; charset=UTF-8", "Internal Server Error: " + e);
                }
                boolean close = "close".equalsIgnoreCase(req.headers.get("connection")) || parts[2].equals("HTTP/1.0");
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
                head.append("Content-Type: ").append(resp.type).append("\r\n");
                head.append("Content-Length: ").append(resp.body.length).append("\r\n");
                for (Map.Entry<String, String> e : resp.headers.entrySet()) head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
                head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                if (!req.method.equals("HEAD")) out.write(resp.body);
                out.flush();
                if (close) return;
            }
        } catch (IOException ignored) {
            // client went away, TLS handshake refused, idle timeout
        } finally {
            open.remove(s);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
            if (b.size() > 65536) throw new IOException("line too long");
        }
        if (c < 0 && b.size() == 0) return null;
        return b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        while (true) {
            String l = readLine(in);
            if (l == null) break;
            int n = Integer.parseInt(l.split(";")[0].trim(), 16);
            if (n == 0) { while ((l = readLine(in)) != null && !l.isEmpty()) { } break; }
            b.write(in.readNBytes(n));
            readLine(in);
        }
        return b.toByteArray();
    }

    static String decode(String s) { try { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); } catch (Exception e) { return s; } }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK"; case 204: return "No Content"; case 400: return "Bad Request"; case 401: return "Unauthorized";
            case 403: return "Forbidden"; case 404: return "Not Found"; case 405: return "Method Not Allowed"; case 501: return "Not Implemented";
            default: return code < 400 ? "OK" : "Error";
        }
    }

    // ------------------------------------------------------------------------------------------------ routing

    private static final Pattern S3_HOST = Pattern.compile("^(?:(.+)\\.)?s3(?:[.-][a-z0-9-]+)?\\.(?:amazonaws\\.com(?:\\.cn)?|storage\\.example)$");

    static final String GAMES_HOST = "games.example";

    Resp route(Req req) {
        if (req.host.equals(GAMES_HOST)) return games(req, req.path.replaceFirst("^/", ""));
        Matcher m = S3_HOST.matcher(req.host);
        if (m.matches()) return s3(req, m.group(1));
        String target = req.headers.get("x-amz-target");
        if (target != null) return awsTranslate(req, target);
        String p = req.path;
        if (p.equals("/language/translate/v2")) return googleTranslate(req);
        if (p.equals("/b1/api/v3/translate")) return lingvanex(req);
        if (p.startsWith("/api/v2/")) {
            if (!req.method.equals("POST")) return Resp.of(405, "text/plain", "POST only");
            return Resp.json(200, api.call(p.substring("/api/v2/".length()), req.body));
        }
        if (req.host.equals("play.google.com") && p.equals("/store/apps/details")) return storePage(req);
        if (p.equals("/stg-was-info.txt") || p.equals("/prd-was-info.txt"))
            return Resp.of(200, "text/plain; charset=UTF-8", "server_status_code=" + serverStatusCode + "\n");
        if (p.equals("/terms") || p.equals("/safety") || p.equals("/privacy")) {
            String name = p.substring(1);
            return Resp.html(name, "<h1>" + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "</h1><p>Stand-in " + name
                    + " page of the KDating stub server (langCode=" + Util.esc(req.param("langCode")) + ").</p>");
        }
        if (p.startsWith("/videos/")) {
            if (p.endsWith(".m3u8")) {
                String stem = p.substring(p.lastIndexOf('/') + 1, p.length() - 5);
                return Resp.of(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:1.0,\n" + stem + "0.ts\n#EXT-X-ENDLIST\n");
            }
            if (p.endsWith(".ts")) { Resp r = new Resp(); r.type = "video/mp2t"; r.body = Util.nullTs(8); return r; }
        }
        if (p.startsWith("/magazine/") || p.startsWith("/agoda/")) {
            Resp r = api.page(p);
            if (r != null) return r;
        }
        if (p.equals("/") || p.isEmpty())
            return Resp.html("KDating stub", "<h1>KDating stub server</h1><ul><li>/api/v2/&lt;apiName&gt;</li><li>/events (websocket)</li><li>games: https://" + GAMES_HOST + "/</li>"
                    + "<li><a href=\"/terms\">/terms</a>, <a href=\"/safety\">/safety</a>, <a href=\"/privacy\">/privacy</a></li><li>/stg-was-info.txt, /prd-was-info.txt</li></ul>");
        return Resp.of(404, "text/plain; charset=UTF-8", "Not Found: " + p);
    }

    // ------------------------------------------------------------------------------------------------ store page

    /** The app's details page as the update check reads it: the fourth "additional information" value is the version. */
    private Resp storePage(Req req) {
        String[][] info = {{"Updated", "December 1, 2026"}, {"Size", "Varies with device"}, {"Installs", "100,000+"}, {"Current Version", storeVersion}};
        StringBuilder b = new StringBuilder("<h1>").append(Util.esc(req.param("id"))).append("</h1><div class=\"W4P4ne\">");
        for (String[] i : info)
            b.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(i[0]).append("</div><span class=\"htlgb\">").append(Util.esc(i[1])).append("</span></div>");
        return Resp.html("Store", b.append("</div>").toString());
    }

    /** versionName in src/main/AndroidManifest.xml. */
    private static String appVersion() {
        try {
            Matcher m = Pattern.compile("android:versionName=\"([^\"]+)\"").matcher(new String(java.nio.file.Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : "";
        } catch (IOException e) { return ""; }
    }

    // ------------------------------------------------------------------------------------------------ games server

    private Resp games(Req req, String sub) {
        if (sub.startsWith("api/")) {
            if (!req.method.equals("POST")) return Resp.of(405, "text/plain", "POST only");
            JsonObject body = Util.parseObject(req.body);
            if (body == null) return Resp.json(400, Util.o("result", "error", "error", "Incorrect Argument"));
            return api.gamesApi(sub.substring(4), body);
        }
        String game = sub.replaceAll("/+$", "");
        StringBuilder h = new StringBuilder();
        if (game.isEmpty()) {
            h.append("<h1>Games</h1><ul>");
            for (String[] g : WasApi.GAMES) h.append("<li><a class=\"game\" href=\"").append(g[0]).append(keepQuery(req)).append("\">").append(Util.esc(g[1])).append("</a></li>");
            h.append("</ul>");
        } else {
            String display = game;
            for (String[] g : WasApi.GAMES) if (g[0].equals(game)) display = g[1];
            h.append("<h1 id=\"game\">").append(Util.esc(display)).append("</h1><p>matchreqId=<span id=\"matchreqId\">").append(Util.esc(req.param("matchreqId")))
             .append("</span>, invited=").append(Util.esc(req.param("invited"))).append(", senderName=").append(Util.esc(req.param("senderName")))
             .append("</p><p><a href=\"./\">Lobby</a></p>");
        }
        h.append("<script>window.kdatingStubGame=").append(Util.GSON.toJson(game)).append(";</script>");
        return Resp.html(game.isEmpty() ? "Games" : game, h.toString());
    }

    private static String keepQuery(Req req) { return req.query == null ? "" : "?" + Util.esc(req.query); }

    // ------------------------------------------------------------------------------------------------ S3

    private Resp s3(Req req, String hostBucket) {
        String bucket = hostBucket, key = req.path.startsWith("/") ? req.path.substring(1) : req.path;
        if (bucket == null) { // path style: /bucket/key
            int i = key.indexOf('/');
            bucket = i < 0 ? key : key.substring(0, i);
            key = i < 0 ? "" : key.substring(i + 1);
        }
        Resp r;
        // No Authorization header or SigV4 signature is checked, and a bucket never has to exist,
        // so a PUT to any bucket name stores the object. Amazon S3 rejects unsigned or wrongly
        // signed requests to non-public buckets with 403 and answers NoSuchBucket for a bucket
        // that was never created.
        switch (req.method) {
            case "PUT": {
                // Multipart upload requests (those with uploadId or partNumber) get 501
                // NotImplemented here and their parts are not stored, unlike Amazon S3, which
                // accepts multipart uploads and assembles the parts into one object.
                if (req.param("uploadId") != null || req.param("partNumber") != null) return s3Error(501, "NotImplemented", "multipart uploads are not kept by the stub", key);
                byte[] data = req.body;
                String sha = req.headers.getOrDefault("x-amz-content-sha256", "");
                if (sha.startsWith("STREAMING-") || req.headers.getOrDefault("content-encoding", "").contains("aws-chunked")) data = awsUnchunk(data);
                S3Obj o = new S3Obj(data, req.headers.get("content-type"));
                s3.put(bucket + "/" + key, o);
                r = new Resp();
                r.type = "application/xml";
                r.headers.put("ETag", "\"" + o.etag + "\"");
                break;
            }
            case "GET": case "HEAD": {
                if (key.isEmpty()) return s3List(bucket, req.param("prefix"));
                S3Obj o = s3.get(bucket + "/" + key);
                if (o == null) return s3Error(404, "NoSuchKey", "The specified key does not exist.", key);
                r = new Resp();
                r.type = o.type;
                r.body = o.data;
                r.headers.put("ETag", "\"" + o.etag + "\"");
                r.headers.put("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.Instant.ofEpochMilli(o.time).atZone(java.time.ZoneOffset.UTC)));
                break;
            }
            case "DELETE":
                s3.remove(bucket + "/" + key);
                r = new Resp();
                r.status = 204;
                break;
            default:
                return s3Error(501, "NotImplemented", "not supported by the stub", key);
        }
        r.headers.put("x-amz-request-id", Util.randomHex(8).toUpperCase(Locale.ROOT));
        r.headers.put("x-amz-id-2", Util.randomHex(16));
        return r;
    }

    /**
     * The listing reads only the prefix parameter. Delimiter, max-keys and continuation tokens are
     * ignored, and every matching key is returned in one page with IsTruncated always false,
     * unlike Amazon S3, which returns at most 1000 keys per page and groups keys into
     * CommonPrefixes when a delimiter is given. Entries also carry no LastModified or
     * StorageClass.
     */
    private Resp s3List(String bucket, String prefix) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>")
                .append(Util.esc(bucket)).append("</Name><Prefix>").append(Util.esc(prefix)).append("</Prefix><IsTruncated>false</IsTruncated>");
        for (Map.Entry<String, S3Obj> e : new TreeMap<>(s3).entrySet()) {
            if (!e.getKey().startsWith(bucket + "/")) continue;
            String k = e.getKey().substring(bucket.length() + 1);
            if (prefix != null && !k.startsWith(prefix)) continue;
            x.append("<Contents><Key>").append(Util.esc(k)).append("</Key><ETag>&quot;").append(e.getValue().etag).append("&quot;</ETag><Size>")
             .append(e.getValue().data.length).append("</Size></Contents>");
        }
        return Resp.of(200, "application/xml", x.append("</ListBucketResult>").toString());
    }

    private static Resp s3Error(int status, String code, String msg, String key) {
        return Resp.of(status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + Util.esc(msg)
                + "</Message><Key>" + Util.esc(key) + "</Key><RequestId>" + Util.randomHex(8) + "</RequestId></Error>");
    }

    /** Decodes the aws-chunked body the SDK's SigV4 streaming signer sends: "hex;chunk-signature=..\r\n data \r\n" ... "0;..\r\n\r\n". */
    static byte[] awsUnchunk(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int p = 0;
        while (p < b.length) {
            int eol = p;
            while (eol + 1 < b.length && !(b[eol] == '\r' && b[eol + 1] == '\n')) eol++;
            if (eol + 1 >= b.length) break;
            String head = new String(b, p, eol - p, StandardCharsets.US_ASCII);
            int n;
            try { n = Integer.parseInt(head.split(";")[0].trim(), 16); } catch (NumberFormatException e) { return b; }
            p = eol + 2;
            if (n == 0) break;
            out.write(b, p, Math.min(n, b.length - p));
            p += n + 2;
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------------ translators

    static String mark(String target, String text) { return "[" + target + "] " + text; }

    private Resp googleTranslate(Req req) {
        // Any non-empty key parameter is accepted, unlike the Google Cloud Translation API, which
        // checks that the key is valid and that the project is enabled.
        if (req.param("key") == null || req.param("key").isEmpty())
            return Resp.json(403, Util.o("error", Util.o("code", 403, "message", "The request is missing a valid API key.", "status", "PERMISSION_DENIED")));
        JsonObject b = Util.parseObject(req.body);
        if (b == null) b = new JsonObject();
        for (String k : new String[]{"q", "target", "source", "format"}) if (!b.has(k) && req.param(k) != null) b.addProperty(k, req.param(k));
        String target = Util.str(b, "target"), source = Util.str(b, "source");
        JsonElement q = Util.el(b, "q");
        if (target == null || q == null) return Resp.json(400, Util.o("error", Util.o("code", 400, "message", "Missing required field target or q.", "status", "INVALID_ARGUMENT")));
        JsonArray qs = q.isJsonArray() ? q.getAsJsonArray() : new JsonArray();
        if (!q.isJsonArray()) qs.add(q);
        JsonArray out = new JsonArray();
        for (JsonElement e : qs) {
            String text = e.getAsString();
            // The translated text is only the input with the target code in front, so "hi" to "de"
            // gives "[de] hi". When a source is given it is echoed back as detectedSourceLanguage,
            // whereas the Google API returns real translations and leaves out
            // detectedSourceLanguage when the request names a source.
            out.add(Util.o("translatedText", mark(target, text), "detectedSourceLanguage", source != null ? source : Util.guessLang(text)));
        }
        return Resp.json(200, Util.o("data", Util.o("translations", out)));
    }

    private Resp lingvanex(Req req) {
        String auth = req.headers.get("authorization");
        if (auth == null || auth.isEmpty()) return Resp.json(401, Util.o("err", "Unauthorized", "result", null));
        JsonObject b = Util.parseObject(req.body);
        String to = Util.str(b, "to"), data = Util.str(b, "data"), from = Util.str(b, "from");
        if (to == null || data == null) return Resp.json(400, Util.o("err", "Missing to or data", "result", null));
        return Resp.json(200, Util.o("err", null, "result", mark(to, data), "from", from != null ? from : Util.guessLang(data)));
    }

    private Resp awsTranslate(Req req, String target) {
        Resp r;
        // Only operations whose X-Amz-Target ends in TranslateText are answered, and no request
        // signature is checked. Amazon Translate serves further operations and rejects requests
        // that are not signed.
        if (!target.endsWith(".TranslateText")) {
            r = Resp.json(400, Util.o("__type", "UnknownOperationException", "message", "only TranslateText is served by the stub"));
        } else {
            JsonObject b = Util.parseObject(req.body);
            String text = Util.str(b, "Text"), tgt = Util.str(b, "TargetLanguageCode"), src = Util.str(b, "SourceLanguageCode");
            if (text == null || tgt == null) r = Resp.json(400, Util.o("__type", "ValidationException", "message", "Text and TargetLanguageCode are required"));
            else r = Resp.json(200, Util.o("TranslatedText", mark(tgt, text), "SourceLanguageCode", src == null || src.equals("auto") ? Util.guessLang(text) : src, "TargetLanguageCode", tgt));
        }
        // The same x-amz-json-1.1 content type and request id header are put on both the error
        // replies and the successful replies, so clients parse the 400 bodies here the way they
        // parse AWS error bodies.
        r.type = "application/x-amz-json-1.1";
        r.headers.put("x-amzn-RequestId", Util.randomHex(16));
        return r;
    }

    // ------------------------------------------------------------------------------------------------ main

    /**
     * Runs the stub as a process. Options: --https-port N, --http-port N (-1 = off), --seed FILE, --keystore FILE.
     * Also read from system properties / environment: STUB_HTTPS_PORT, STUB_HTTP_PORT, STUB_SEED, STUB_KEYSTORE.
     */
    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) {
            String name = args[i].replaceFirst("^--", "").toUpperCase(Locale.ROOT).replace('-', '_');
            System.setProperty("STUB_" + name, args[i + 1]);
        }
        StubServer s = start();
        System.out.println("stub server: WAS " + s.wasUrl() + ", events " + s.eventWssUrl() + ", games " + s.gamesUrl()
                + (s.httpUrl() != null ? ", plain " + s.httpUrl() : "") + " (" + InetAddress.getLoopbackAddress().getHostAddress() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
