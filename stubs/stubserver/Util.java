// Stand-in helpers for the stub servers (replaces nothing on its own): JSON, md5, dates, settings, tiny PNG/TS files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Collection;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Util {
    private Util() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Wall-clock time. Instant (not System.currentTimeMillis) so that Robolectric's clock shadowing can't freeze it in-process. */
    static long now() { return Instant.now().toEpochMilli(); }

    // ---- settings: JVM system property, then environment, then default (same names as stubs/native) ----
    static String setting(String name, String def) {
        String v = System.getProperty(name);
        if (v == null || v.isEmpty()) v = System.getenv(name);
        return (v == null || v.isEmpty()) ? def : v;
    }

    static int intSetting(String name, int def) {
        try { return Integer.parseInt(setting(name, String.valueOf(def)).trim()); } catch (NumberFormatException e) { return def; }
    }

    // ---- hashing ----
    static String md5Hex(String s) { return md5Hex(s.getBytes(StandardCharsets.UTF_8)); }

    static String md5Hex(byte[] b) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new java.security.SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- dates in the app's wire form: yyyy-MM-dd'T'HH:mm:ss[.fffffffff], UTC, no zone ----
    static final DateTimeFormatter WIRE = new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd'T'HH:mm:ss")
            .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).toFormatter(Locale.US);

    static String date(long millis) { return WIRE.format(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC)); }

    static JsonElement dateOrNull(Long millis) { return millis == null ? JsonNull.INSTANCE : new JsonPrimitive(date(millis)); }

    /** Parses the wire form, or a plain yyyy-MM-dd; null when absent or unreadable. */
    static Long parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            if (s.length() == 10) return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            String t = s.endsWith("Z") ? s.substring(0, s.length() - 1) : s;
            return LocalDateTime.parse(t, WIRE).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (Exception e) { return null; }
    }

    // ---- JSON access (a missing key and JSON null both read as null) ----
    static JsonElement el(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return (e == null || e.isJsonNull()) ? null : e;
    }
    static String str(JsonObject o, String k) { JsonElement e = el(o, k); return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static Long lng(JsonObject o, String k) { try { JsonElement e = el(o, k); return e == null ? null : new BigInteger(e.getAsString().trim()).longValue(); } catch (Exception x) { return null; } }
    static Integer integer(JsonObject o, String k) { Long v = lng(o, k); return v == null ? null : v.intValue(); }
    static Double dbl(JsonObject o, String k) { try { JsonElement e = el(o, k); return e == null ? null : e.getAsDouble(); } catch (Exception x) { return null; } }
    static Boolean bool(JsonObject o, String k) { JsonElement e = el(o, k); if (e == null) return null; String s = e.getAsString(); return "true".equalsIgnoreCase(s) ? Boolean.TRUE : "false".equalsIgnoreCase(s) ? Boolean.FALSE : null; }
    static JsonArray arr(JsonObject o, String k) { JsonElement e = el(o, k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : null; }
    static JsonObject obj(JsonObject o, String k) { JsonElement e = el(o, k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : null; }

    /** Builds an object from key/value pairs; values become JSON (null → JSON null, collections → arrays). */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) r.add((String) kv[i], json(kv[i + 1]));
        return r;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(json(x)); return a; }
        return new JsonPrimitive(v.toString());
    }

    static JsonObject parseObject(byte[] body) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) { return null; }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A guess at the language of a text, enough for the translator stand-ins. */
    static String guessLang(String text) {
        if (text == null) return "en";
        for (char c : text.toCharArray()) {
            if (c >= 0xAC00 && c <= 0xD7A3) return "ko";
            if (c >= 0x3040 && c <= 0x30FF) return "ja";
            if (c >= 0x4E00 && c <= 0x9FFF) return "zh";
            if (c >= 0x0400 && c <= 0x04FF) return "ru";
        }
        return "en";
    }

    // ---- tiny media files ----
    /** A solid-colour PNG (colour "#RRGGBB"), for the seeded photos. */
    static byte[] png(String hexColor, int w, int h) {
        int rgb;
        try { rgb = Integer.parseInt(hexColor.replace("#", ""), 16); } catch (Exception e) { rgb = 0x999999; }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        pngChunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        pngChunk(out, "IDAT", z.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** MPEG-TS null packets: a segment a player can fetch (it shows nothing). */
    static byte[] nullTs(int packets) {
        byte[] b = new byte[188 * packets];
        for (int i = 0; i < packets; i++) { int p = i * 188; b[p] = 0x47; b[p + 1] = 0x1F; b[p + 2] = (byte) 0xFF; b[p + 3] = 0x10; for (int j = 4; j < 188; j++) b[p + j] = (byte) 0xFF; }
        return b;
    }
}
