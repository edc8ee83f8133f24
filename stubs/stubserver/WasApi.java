// Replaces the app's web application server (WAS, /api/v2/<apiName>) and the games REST endpoints: in-memory state seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Util.*;

/** The app server's state and every API the app calls, plus the events they raise. Thread-safe: one lock. */
public final class WasApi {

    /** Games the games stand-in knows: name, display name. */
    static final String[][] GAMES = {{"tictactoe", "Tic-Tac-Toe"}, {"rps", "Rock Paper Scissors"}, {"quiz", "Couple Quiz"}};

    static final Set<String> UNAUTH = Set.of("signin", "setPlaystoreSubsInfo", "setAppstoreSubsInfo");
    static final String[] PROFILE_INTS = {"genderCode", "height", "relStatusCode", "sexualOriCode", "marriageExpCode", "smokingCode", "drinkingCode",
            "childrenNumGirls", "childrenNumBoys", "extrovertPercent", "introvertPercent", "petsNumCats", "petsNumDogs", "petsNumOthers", "expectationCode"};
    static final String[] PROFILE_STRS = {"firstName", "countryCode", "school", "job", "selfIntroText"};

    // ------------------------------------------------------------------------------------------------ state

    static final class ApiErr extends RuntimeException {
        final String reason, extra;
        ApiErr(String reason, String extra) { super(reason + (extra == null ? "" : " / " + extra), null, false, false); this.reason = reason; this.extra = extra; }
    }

    static final class Acct {
        long id; String googleUserId; boolean seed, likesNewcomers, featured;
        String token; long tokenExp; boolean hasPrepared, blocked, signedInOnce;
        Long onlineTime, deletedTime, blockedTime; long created;
        String osLangCode, appLangCode, fcmToken, bestAwsRegionName, currCountryCode, appVersion; Double lat, lng; Integer heightUnitCode;
        JsonObject profile = new JsonObject(), filter, setting;
        TreeMap<Integer, JsonObject> photos = new TreeMap<>(), petPhotos = new TreeMap<>();
        List<String> interests = new ArrayList<>();
        List<JsonObject> questions = new ArrayList<>(), langs = new ArrayList<>(), messengers = new ArrayList<>(), notifs = new ArrayList<>();
        boolean showsChatsBadge, showsLikesBadge;
        int numChatKeysLeft, numAutotransCharsLeft;
        Set<Long> disliked = new HashSet<>(), blockedIds = new HashSet<>(), selfpromoRead = new HashSet<>(), magRead = new HashSet<>(), gameSuggestionsSeen = new HashSet<>();
        Map<Long, Long> magBookmarks = new HashMap<>(), hotelBookmarks = new HashMap<>();
        Map<Long, Feed> feeds = new LinkedHashMap<>(); // by someone's account id
        List<Long> agentFeedIds; // set by agentSearch, answered by the next getFeeds
        List<Long> stayChatHotelIds; // set by getStayChatResponse, put first in the next first page of getAgodaHotels
        String firstName() { return str(profile, "firstName"); }
        boolean active() { return deletedTime == null && !blocked; }
    }

    static final class Feed { long id, someoneId, created; boolean hasRead; Double similarity; }

    static final class Mreq {
        long id, from, to, created, expiry; JsonArray answers; int state; // 0 pending, 1 matched, 2 rejected, 3 canceled
        Long matchresTime, canceledTime; long lastChatTime;
        Map<Long, JsonObject> autotransl = new HashMap<>(); Set<Long> chatEnabled = new HashSet<>();
        List<Msg> msgs = new ArrayList<>();
        long other(long me) { return me == from ? to : from; }
    }

    static final class Msg { long id, sender, created; Long readTime; String body, bodyToBeCopied, photoUrl, photoColor; boolean autotranslated; }

    static final class Vcr { long id, mreqId, from, to, created; String sdp, answerSdp; int state; } // 0 ringing, 1 accepted, 2 rejected, 3 canceled

    static final class Promo { long id, from, created; String body; }

    static final class Temp { long id, owner; String fileName, region; }

    final StubServer server;
    final String baseUrl, s3PortSuffix;
    /** Server settings from the seed (tests may change one and put it back). */
    public final JsonObject settings;
    final Map<String, String> apiKeys = new HashMap<>(); // public → private
    final Map<Long, Acct> accounts = new LinkedHashMap<>();
    final Map<String, Long> byGoogle = new HashMap<>();
    final Map<Long, Mreq> mreqs = new LinkedHashMap<>();
    final Map<Long, Vcr> vcrs = new HashMap<>();
    final Map<Long, Promo> promos = new LinkedHashMap<>();
    final Map<Long, Temp> temps = new HashMap<>();
    final Map<Long, Set<Long>> reportsAgainst = new HashMap<>();
    final Map<Long, JsonObject> articles = new LinkedHashMap<>(), hotels = new LinkedHashMap<>();
    private long nextId = 1000;
    private long lastResetDay = LocalDate.now(ZoneOffset.UTC).toEpochDay();

    WasApi(StubServer server, String baseUrl, String s3PortSuffix, String seedPath) throws IOException {
        this.server = server;
        this.baseUrl = baseUrl;
        this.s3PortSuffix = s3PortSuffix;
        apiKeys.put(setting("KDATING_WEB_API_PUBLIC_KEY_STG", "stub-public-key"), setting("KDATING_WEB_API_PRIVATE_KEY_STG", "stub-private-key"));
        apiKeys.put(setting("KDATING_WEB_API_PUBLIC_KEY_PRD", "stub-public-key"), setting("KDATING_WEB_API_PRIVATE_KEY_PRD", "stub-private-key"));
        JsonObject seed = loadSeed(seedPath);
        settings = obj(seed, "settings") != null ? obj(seed, "settings") : new JsonObject();
        seed(seed);
    }

    private static JsonObject loadSeed(String path) throws IOException {
        File f = new File(path);
        byte[] b = null;
        if (f.isFile()) b = Files.readAllBytes(f.toPath());
        else try (InputStream in = WasApi.class.getResourceAsStream("/stubserver/seed.json")) { if (in != null) b = in.readAllBytes(); }
        if (b == null) throw new IOException("seed file " + f.getAbsolutePath() + " missing (set STUB_SEED)");
        JsonObject o = parseObject(b);
        if (o == null) throw new IOException("seed file " + path + " is not a JSON object");
        return o;
    }

    private long id() { return nextId++; }
    private int cfg(String k, int def) { Integer v = integer(settings, k); return v == null ? def : v; }
    private boolean cfgBool(String k, boolean def) { Boolean v = bool(settings, k); return v == null ? def : v; }
    private String cfgStr(String k, String def) { String v = str(settings, k); return v == null ? def : v; }
    private static ApiErr err(String reason, String extra) { return new ApiErr(reason, extra); }
    private static ApiErr badArg(String field) { return err("Incorrect Argument", field); }

    // ------------------------------------------------------------------------------------------------ seeding

    private void seed(JsonObject seed) {
        long start = now();
        JsonArray acc = arr(seed, "accounts");
        if (acc != null) for (JsonElement e : acc) {
            JsonObject s = e.getAsJsonObject();
            Acct a = newAccount(str(s, "googleUserId"), start - 30L * 86400_000L);
            a.seed = true;
            a.hasPrepared = true;
            a.likesNewcomers = Boolean.TRUE.equals(bool(s, "likesNewcomers"));
            a.featured = Boolean.TRUE.equals(bool(s, "isFeatured"));
            a.osLangCode = str(s, "osLangCode");
            a.appLangCode = str(s, "appLangCode") != null ? str(s, "appLangCode") : a.osLangCode;
            a.setting.addProperty("appLangCode", a.appLangCode);
            a.lat = dbl(s, "geolocLat");
            a.lng = dbl(s, "geolocLng");
            Integer onlineMinutesAgo = integer(s, "onlineMinutesAgo");
            a.onlineTime = start - 60_000L * (onlineMinutesAgo == null ? 60 : onlineMinutesAgo);
            applyProfile(a, s);
            Long bd = parseDate(str(s, "birthday"));
            if (bd != null) a.profile.addProperty("birthday", date(bd));
            a.filter = defaultFilter(integer(a.profile, "genderCode"));
            JsonObject f = obj(s, "filter");
            if (f != null) for (Map.Entry<String, JsonElement> x : f.entrySet()) a.filter.add(x.getKey(), x.getValue());
            String region = cfgStr("defaultAwsRegionName", "ap-northeast-2");
            int n = 0;
            for (String[] kind : new String[][]{{"photos", "0"}, {"petPhotos", "1"}}) {
                JsonArray ph = arr(s, kind[0]);
                if (ph == null) continue;
                for (int i = 0; i < ph.size(); i++) {
                    String color = ph.get(i).getAsString();
                    String key = cfgStr("s3AccountPath", "stg-account") + "/seed/a" + a.id + "_" + (n++) + ".png";
                    server.s3Put("example-app-" + region, key, png(color, 270, 480), "image/png");
                    String url = s3Url(region, key);
                    (kind[1].equals("0") ? a.photos : a.petPhotos).put(i, o("displayWeight", i, "photoUrl", url, "photoThumbnailUrl", url, "photoAverageColor", color));
                }
            }
            JsonArray in = arr(s, "interests");
            if (in != null) for (JsonElement x : in) a.interests.add(x.getAsString());
            JsonArray ls = arr(s, "langs");
            if (ls != null) for (JsonElement x : ls) a.langs.add(o("langCode", str(x.getAsJsonObject(), "langCode"), "langLevelCode", integer(x.getAsJsonObject(), "langLevelCode"), "displayWeight", a.langs.size()));
            JsonArray qs = arr(s, "questions");
            if (qs != null) for (JsonElement x : qs) a.questions.add(o("id", id(), "body", str(x.getAsJsonObject(), "body"), "answerCode", integer(x.getAsJsonObject(), "answerCode"), "displayWeight", a.questions.size(), "isDeleted", false));
            JsonArray ms = arr(s, "messengers");
            if (ms != null) for (JsonElement x : ms) a.messengers.add(o("messengerCode", integer(x.getAsJsonObject(), "messengerCode"), "messengerId", str(x.getAsJsonObject(), "messengerId"), "displayWeight", a.messengers.size()));
        }
        JsonArray mag = arr(seed, "magazine");
        if (mag != null) for (JsonElement e : mag) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            long id = id();
            Integer daysAgo = integer(s, "daysAgo");
            s.remove("daysAgo");
            s.addProperty("id", id);
            s.addProperty("creationTime", date(start - 86400_000L * (daysAgo == null ? 0 : daysAgo)));
            if (str(s, "sourceUrl") == null) s.addProperty("sourceUrl", baseUrl + "/magazine/" + id);
            if (integer(s, "sourceKindCode") == null) s.addProperty("sourceKindCode", 0);
            String color = str(s, "photoColor");
            s.remove("photoColor");
            if (color != null) s.add("photoList", json(List.of(o("photoUrl", seedImage("mag" + id, color), "photoAverageColor", color))));
            String youtubeId = str(s, "youtubeId"); // a video article: its YouTube id, thumbnail in the photo colour
            s.remove("youtubeId");
            if (youtubeId != null) s.add("video", o("videoUrl", "https://www.youtube.com/watch?v=" + youtubeId, "videoThumbnailUrl", seedImage("magv" + id, color), "videoAverageColor", color));
            articles.put(id, s);
        }
        JsonArray ho = arr(seed, "hotels");
        if (ho != null) for (JsonElement e : ho) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            long id = id();
            s.addProperty("hotelId", id);
            if (str(s, "agodaUrl") == null) s.addProperty("agodaUrl", baseUrl + "/agoda/" + id);
            JsonArray colors = arr(s, "photoColors");
            s.remove("photoColors");
            JsonArray pl = new JsonArray();
            if (colors != null) for (int i = 0; i < colors.size(); i++) pl.add(o("photoUrl", seedImage("hotel" + id + "_" + i, colors.get(i).getAsString()), "photoAverageColor", colors.get(i).getAsString()));
            s.add("photoList", pl);
            hotels.put(id, s);
        }
        JsonArray sp = arr(seed, "selfpromos");
        if (sp != null) for (JsonElement e : sp) {
            JsonObject s = e.getAsJsonObject();
            Long from = byGoogle.get(str(s, "from"));
            if (from == null) continue;
            Promo p = new Promo();
            p.id = id(); p.from = from; p.body = str(s, "body");
            Integer daysAgo = integer(s, "daysAgo");
            p.created = start - 86400_000L * (daysAgo == null ? 0 : daysAgo);
            promos.put(p.id, p);
        }
    }

    private String seedImage(String name, String color) {
        String region = cfgStr("defaultAwsRegionName", "ap-northeast-2");
        String key = cfgStr("s3AccountPath", "stg-account") + "/seed/" + name + ".png";
        server.s3Put("example-app-" + region, key, png(color, 480, 270), "image/png");
        return s3Url(region, key);
    }

    String s3Url(String region, String key) { return "https://example-app-" + region + ".s3." + region + ".storage.example" + s3PortSuffix + "/" + key; }

    private Acct newAccount(String googleUserId, long created) {
        Acct a = new Acct();
        a.id = id();
        a.googleUserId = googleUserId;
        a.created = created;
        a.numChatKeysLeft = cfg("numChatKeysPerDay", 3);
        a.numAutotransCharsLeft = cfg("numAutotransCharsPerDay", 10000);
        a.filter = defaultFilter(null);
        a.setting = o("appLangCode", "en", "appDistanceUnitCode", 0, "appHeightUnitCode", 0, "pushNotifNewMatches", true, "pushNotifNewLikes", true,
                "pushNotifNewMessages", true, "pushNotifBadgeNum", 0, "visibilityHideOnline", false, "visibilityHideFromFeed", false);
        accounts.put(a.id, a);
        if (googleUserId != null) byGoogle.put(googleUserId, a.id);
        return a;
    }

    /** Default feed filter: ages 18+, the other sex (gender codes 1,3 male, 0,2 female), every other code allowed. */
    private static JsonObject defaultFilter(Integer genderCode) {
        String genders = genderCode == null ? "0,1,2,3" : (genderCode == 1 || genderCode == 3) ? "0,2" : "1,3";
        return o("minAge", 18, "maxAge", -1, "maxDistance", -1, "feedPriorityCodes", "", "genderCodes", genders, "relStatusCodes", "0,1,2,3",
                "sexualOriCodes", "0,1,2,3", "marriageExpCodes", "0,1,2", "smokingCodes", "0,1,2,3,4", "drinkingCodes", "0,1,2,3", "expectationCodes", "0,1,2,3",
                "maxNumChildren", -1, "maxNumDogs", -1, "maxNumCats", -1, "minHeight", 100, "maxHeight", -1, "minNumPhotos", 0,
                "hasSelfIntroText", false, "hasSelfIntroVideo", false, "countryCodes", "", "langCodes", "");
    }

    private static void applyProfile(Acct a, JsonObject s) {
        for (String k : PROFILE_STRS) if (str(s, k) != null) a.profile.addProperty(k, str(s, k));
        for (String k : PROFILE_INTS) if (integer(s, k) != null) a.profile.addProperty(k, integer(s, k));
        if (dbl(s, "selfIntroVideoLen") != null) a.profile.addProperty("selfIntroVideoLen", dbl(s, "selfIntroVideoLen"));
    }

    // ------------------------------------------------------------------------------------------------ test hooks (public)

    /** Marks the account of that Google user blocked: its calls answer Logical Error / blockedAccount. */
    public synchronized boolean blockAccount(String googleUserId) {
        Acct a = accounts.get(byGoogle.get(googleUserId));
        if (a == null) return false;
        a.blocked = true;
        a.blockedTime = now();
        return true;
    }

    public synchronized Long findAccountIdByGoogleUserId(String googleUserId) { return byGoogle.get(googleUserId); }

    /** APIs that answer Logical Error / refused while named here (a server refusing a change). */
    public final Set<String> refusedApis = Collections.synchronizedSet(new HashSet<>());

    /** The FCM token the server holds for the account. */
    public synchronized String fcmToken(long accountId) { return accounts.get(accountId).fcmToken; }

    /** Calls an API as the account, as its own signed-in app would: the result, or the error form. */
    public synchronized JsonObject callAs(long accountId, String apiName, JsonObject param) {
        try { return dispatch(apiName, param, accounts.get(accountId)); }
        catch (ApiErr e) { return o("apiName", apiName, "errorReason", e.reason, "errorExtra", e.extra); }
    }

    /** Purchases a test marks paid, as the store would confirm them → the buyer's account id: a subscription by its
     *  purchase token, an in-app product by "<accountId>/<productId>" (used up by sendSelfpromo). Nothing else is paid. */
    public final Map<String, Long> paidPurchases = Collections.synchronizedMap(new HashMap<>());

    /** Every event raised, oldest first, as its fields plus "accountId" and "event". */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());

    /** The account as the app would receive it in SigninOk.account (null when unknown). */
    public synchronized String accountJson(long accountId) { Acct a = accounts.get(accountId); return a == null ? null : accountJson(a, a).toString(); }

    /** Makes one account like another (as a feed like would): returns the matchreq id. */
    public synchronized long like(long fromAccountId, long toAccountId) { return addMatchreq(accounts.get(fromAccountId), accounts.get(toAccountId), null).id; }

    /** Sends a chat message as an account (e.g. a seeded one) into a match. */
    public synchronized long sendChatmsg(long senderAccountId, long matchreqId, String body) {
        JsonObject p = o("matchreqId", matchreqId, "userSuppliedUuid", randomHex(8), "isAutotranslated", false, "body", body);
        return lng(addChatmsg(p, accounts.get(senderAccountId)), "chatmsgId");
    }

    /** Sends a self-promotion as the server would after a confirmed purchase (none can be confirmed here). */
    public synchronized long addSelfpromo(long senderAccountId, String body) {
        Acct s = accounts.get(senderAccountId);
        Promo p = new Promo();
        p.id = id(); p.from = s.id; p.body = body; p.created = now();
        promos.put(p.id, p);
        for (Acct a : accounts.values()) if (reaches(s, a)) ev(a.id, "newSelfpromo", "selfpromoId", p.id);
        return p.id;
    }

    /** A self-promotion reaches the prepared accounts whose filter accepts its sender. */
    private boolean reaches(Acct sender, Acct a) {
        return a != sender && sender.active() && a.active() && a.hasPrepared && !blockedEither(a, sender) && passesFilter(sender, a.filter, a);
    }

    /** Resets every account's daily chat keys and tells every client on channel "any". */
    public synchronized void resetDailyChatKeys() {
        int n = cfg("numChatKeysPerDay", 3);
        for (Acct a : accounts.values()) { a.numChatKeysLeft = n; a.numAutotransCharsLeft = cfg("numAutotransCharsPerDay", 10000); }
        server.ws.multicast("any", "numChatKeysLeft", o("numChatKeysLeft", n, "koreanMaleMultiplier", 1, "nonKoreanFemaleMultiplier", 1));
        server.ws.multicast("any", "numAutotransCharsLeft", o("numAutotransCharsLeft", cfg("numAutotransCharsPerDay", 10000),
                "autotransCharLimitMultipliers", o("default", o("multiplier", 1.0)).toString()));
    }

    /** Called every second by the server: daily reset at UTC midnight, expiry of old like requests. */
    synchronized void tick() {
        long day = LocalDate.now(ZoneOffset.UTC).toEpochDay();
        if (day != lastResetDay) { lastResetDay = day; resetDailyChatKeys(); }
        long t = now();
        for (Mreq m : mreqs.values()) if (m.state == 0 && m.expiry < t) m.state = 3;
    }

    // ------------------------------------------------------------------------------------------------ entry

    /** Answers one POST /api/v2/<apiName> body: the result object or the app's error form. */
    public synchronized JsonObject call(String apiName, byte[] body) {
        JsonObject p = parseObject(body);
        try {
            if (p == null) throw badArg("body");
            if (!"2.0".equals(str(p, "apiVersion"))) throw err("Incompatible API Version", null);
            String pub = str(p, "apiPublicKey"), priv = pub == null ? null : apiKeys.get(pub);
            if (priv == null) throw badArg("apiPublicKey");
            boolean unauth = UNAUTH.contains(apiName);
            Long myId = lng(p, "myAccountId");
            String token = str(p, "accessToken");
            if (!unauth && (myId == null || token == null)) throw badArg("myAccountId");
            String expected = md5Hex(apiName.toLowerCase(Locale.ENGLISH) + pub + priv + (unauth ? "" : myId + "_" + token));
            if (!expected.equalsIgnoreCase(String.valueOf(str(p, "apiSecureKey")))) throw badArg("apiSecureKey");
            Acct me = null;
            if (!unauth) {
                me = accounts.get(myId);
                if (me == null || me.deletedTime != null || me.token == null || !me.token.equals(token)) throw err("Access Token Expired", null);
                if (me.blocked) throw err("Logical Error", "blockedAccount");
                if (now() > me.tokenExp) throw err("Access Token Expired", null);
                me.onlineTime = now();
            }
            if (refusedApis.contains(apiName)) throw err("Logical Error", "refused");
            return dispatch(apiName, p, me);
        } catch (ApiErr e) {
            return o("apiName", apiName, "errorReason", e.reason, "errorExtra", e.extra);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return o("apiName", apiName, "errorReason", "Internal Server Error", "errorExtra", e.toString());
        }
    }

    private JsonObject dispatch(String api, JsonObject p, Acct me) {
        switch (api) {
            case "signin": return signin(p);
            case "extAccessToken": me.tokenExp = now() + 1000L * cfg("accessTokenLifetimeSec", 3600);
                return o("accessTokenExpTime", date(me.tokenExp), "activePremiumProductId", null, "effectivePremiumProductId", null);
            case "logout": me.token = null; return new JsonObject();
            case "signout": signout(me); return new JsonObject();
            case "setWizardData": return setWizardData(p, me);
            case "setAccount": return setAccount(p, me);
            case "setAccountFilter": copyNonNull(p, me.filter, defaultFilter(null).keySet()); return new JsonObject();
            case "setAccountSetting": copyNonNull(p, me.setting, me.setting.keySet()); if (str(p, "appLangCode") != null) me.appLangCode = str(p, "appLangCode"); return new JsonObject();
            case "clearPushNotifBadgeNum": me.setting.addProperty("pushNotifBadgeNum", 0); return new JsonObject();
            case "getFeeds": return getFeeds(p, me);
            case "setFeedsRead": for (long id : ids(p, "feedIdList")) for (Feed f : me.feeds.values()) if (f.id == id) f.hasRead = true; return new JsonObject();
            case "addMatchreq": return addMatchreqApi(p, me);
            case "dislike": { Acct s = someone(p, "someoneAccountId"); me.disliked.add(s.id); return new JsonObject(); }
            case "revert": return revert(p, me);
            case "agentSearch": return agentSearch(p, me);
            case "getLikesReceived": return likes(p, me, true);
            case "getLikesSent": return likes(p, me, false);
            case "resMatchreq": return resMatchreq(p, me);
            case "cancelMatchreq": { Mreq m = mreqOf(p, me); cancel(m, me.id); return new JsonObject(); }
            case "report": return report(p, me);
            case "block": { Acct s = someone(p, "someoneAccountId"); me.blockedIds.add(s.id); cancelBetween(me, s); return new JsonObject(); }
            case "getSomeoneAccount": return getSomeoneAccount(p, me);
            case "getNewMatches": return getNewMatches(me);
            case "getLatestChatmsgs": return getLatestChatmsgs(p, me);
            case "getChatmsgs": return getChatmsgs(p, me);
            case "addChatmsg": return addChatmsg(p, me);
            case "setTypingStatus": { Mreq m = matchOf(p, me); ev(m.other(me.id), "typingStatus", "matchreqId", m.id, "typingAccountId", me.id, "isTyping", Boolean.TRUE.equals(bool(p, "isTyping"))); return new JsonObject(); }
            case "setMatchreq": return setMatchreq(p, me);
            case "enableChat": return enableChat(p, me);
            case "gotChatKeys": return o("numChatKeysLeft", me.numChatKeysLeft); // no store can confirm a purchase here
            case "getNotifs": return o("notifList", me.notifs);
            case "setNotifRead": return setNotifRead(p, me);
            case "estimateSelfpromo": return o("numEstimatedTargets", accounts.values().stream().filter(a -> reaches(me, a)).count());
            case "sendSelfpromo": { // confirmed only when a test marked the purchase paid
                if (paidPurchases.remove(me.id + "/" + str(p, "productId")) == null) throw err("Logical Error", "purchaseNotConfirmed");
                int n = events.size();
                long id = addSelfpromo(me.id, req(str(p, "body"), "body"));
                return o("selfpromo", o("id", id, "creationTime", date(now()), "numReceivers", events.size() - n));
            }
            case "getSelfpromos": return getSelfpromos(me);
            case "getSelfpromo": return getSelfpromo(p, me);
            case "setSelfpromoRead": { Promo pr = promos.get(lng(p, "selfpromoId")); if (pr == null) throw err("Data Not Exists", "selfpromo"); me.selfpromoRead.add(pr.id); return new JsonObject(); }
            case "setPlaystoreSubsInfo": case "setAppstoreSubsInfo": { // unpaid: nothing confirmed but what a test marked paid
                JsonArray out = new JsonArray();
                if (arr(p, "purchaseList") != null) for (JsonElement e : arr(p, "purchaseList")) {
                    Long acct = paidPurchases.get(str(e.getAsJsonObject(), "purchaseToken"));
                    String pid = str(e.getAsJsonObject(), "productId");
                    if (acct != null) out.add(o("accountId", acct, "activePremiumProductId", pid, "effectivePremiumProductId", pid));
                }
                return o("accountInfoList", out);
            }
            case "addVideocallreq": return addVideocallreq(p, me);
            case "getVideocallreq": return getVideocallreq(p, me);
            case "resVideocallreq": return resVideocallreq(p, me);
            case "cancelVideocallreq": { Vcr v = vcrOf(p, me); if (v.state <= 1) { v.state = 3; ev(v.from == me.id ? v.to : v.from, "videocallreqCanceled", "matchreqId", v.mreqId, "videocallreqId", v.id); } return new JsonObject(); }
            case "sendIceCandidates": return sendIceCandidates(p, me);
            case "setVideocallreq": { Vcr v = vcrOf(p, me); ev(v.from == me.id ? v.to : v.from, "videocallVisibilityChanged", "videocallreqId", v.id, "isVideoDisabled", Boolean.TRUE.equals(bool(p, "isVideoDisabled"))); return new JsonObject(); }
            case "gotGameSuggestion": { Mreq m = mreqOf(p, me); me.gameSuggestionsSeen.add(m.id); return new JsonObject(); }
            case "getTempS3FileNames": return getTempS3FileNames(p, me);
            case "setPhoto": return setPhoto(p, me);
            case "delPhoto": { TreeMap<Integer, JsonObject> ph = photosOf(p, me); if (ph.remove(req(integer(p, "displayWeight"), "displayWeight")) == null) throw err("Data Not Exists", "photo"); return pct(new JsonObject(), me); }
            case "swapPhotos": swapSlots(photosOf(p, me), req(integer(p, "displayWeightA"), "displayWeightA"), req(integer(p, "displayWeightB"), "displayWeightB")); return new JsonObject();
            case "addInterest": { String i = req(str(p, "interest"), "interest"); if (!me.interests.contains(i)) me.interests.add(i); return pct(new JsonObject(), me); }
            case "delInterest": me.interests.remove(req(str(p, "interest"), "interest")); return pct(new JsonObject(), me);
            case "addLang": return addLang(p, me);
            case "delLang": { String c = req(str(p, "langCode"), "langCode"); if (!me.langs.removeIf(l -> c.equals(str(l, "langCode")))) throw err("Data Not Exists", "lang"); renumber(me.langs); return pct(new JsonObject(), me); }
            case "setLang": { JsonObject l = find(me.langs, "langCode", req(str(p, "langCode"), "langCode")); if (l == null) throw err("Data Not Exists", "lang"); l.addProperty("langLevelCode", req(integer(p, "langLevelCode"), "langLevelCode")); return new JsonObject(); }
            case "swapLangs": swapWeights(me.langs, p); return new JsonObject();
            case "addQuestion": return addQuestion(p, me);
            case "setQuestion": return setQuestion(p, me);
            case "delQuestion": { JsonObject q = question(p, me); q.addProperty("isDeleted", true); renumber(liveQuestions(me)); return pct(new JsonObject(), me); }
            case "swapQuestions": swapWeights(liveQuestions(me), p); return new JsonObject();
            case "addMessenger": return addMessenger(p, me);
            case "delMessenger": { Integer c = req(integer(p, "messengerCode"), "messengerCode"); if (!me.messengers.removeIf(m -> c.equals(integer(m, "messengerCode")))) throw err("Data Not Exists", "messenger"); renumber(me.messengers); return pct(new JsonObject(), me); }
            case "swapMessengers": swapWeights(me.messengers, p); return new JsonObject();
            case "getMagazine": return getMagazine(p, me);
            case "setMagarticlesRead": { boolean r = !Boolean.FALSE.equals(bool(p, "hasRead")); for (long id : ids(p, "magarticleIdList")) { article(id); if (r) me.magRead.add(id); else me.magRead.remove(id); } return new JsonObject(); }
            case "setMagarticleBookmarked": { long id = article(req(lng(p, "magarticleId"), "magarticleId")); if (Boolean.TRUE.equals(bool(p, "isBookmarked"))) me.magBookmarks.putIfAbsent(id, now()); else me.magBookmarks.remove(id); return new JsonObject(); }
            case "getMagarticlesBookmarked": return getMagarticlesBookmarked(p, me);
            case "getAgodaHotels": return getAgodaHotels(p, me);
            case "getAgodaHotelsBookmarked": return getAgodaHotelsBookmarked(p, me);
            case "setAgodaHotelBookmarked": { long id = req(lng(p, "hotelId"), "hotelId"); if (!hotels.containsKey(id)) throw err("Data Not Exists", "hotel"); if (Boolean.TRUE.equals(bool(p, "isBookmarked"))) me.hotelBookmarks.putIfAbsent(id, now()); else me.hotelBookmarks.remove(id); return new JsonObject(); }
            case "getStayChatResponse": return getStayChatResponse(p, me);
            case "getExtmedia": return o("categoryList", new JsonArray());
            default: throw badArg("apiName");
        }
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static <T> T req(T v, String field) { if (v == null || (v instanceof String && ((String) v).isEmpty())) throw badArg(field); return v; }

    private static List<Long> ids(JsonObject p, String k) {
        JsonArray a = arr(p, k);
        List<Long> r = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull()) r.add(e.getAsLong());
        return r;
    }

    private static JsonObject find(List<JsonObject> list, String k, Object v) { for (JsonObject o : list) if (String.valueOf(v).equals(str(o, k))) return o; return null; }

    private static void copyNonNull(JsonObject from, JsonObject to, Set<String> keys) {
        for (String k : new ArrayList<>(keys)) { JsonElement e = el(from, k); if (e != null) to.add(k, e); }
    }

    private Acct someone(JsonObject p, String k) {
        Acct a = accounts.get(req(lng(p, k), k));
        if (a == null || a.deletedTime != null) throw err("Data Not Exists", "account");
        return a;
    }

    private Mreq mreqOf(JsonObject p, Acct me) {
        Mreq m = mreqs.get(req(lng(p, "matchreqId"), "matchreqId"));
        if (m == null || (m.from != me.id && m.to != me.id)) throw err("Data Not Exists", "matchreq");
        return m;
    }

    /** A match (accepted request) of mine that still stands. */
    private Mreq matchOf(JsonObject p, Acct me) {
        Mreq m = mreqOf(p, me);
        if (m.state != 1) throw err("Logical Error", "matchreqHasCanceled");
        return m;
    }

    private boolean blockedEither(Acct a, Acct b) { return a.blockedIds.contains(b.id) || b.blockedIds.contains(a.id); }

    /** The live (pending or matched) request between two accounts, if any. */
    private Mreq liveBetween(long a, long b) {
        for (Mreq m : mreqs.values()) if (m.state <= 1 && ((m.from == a && m.to == b) || (m.from == b && m.to == a))) return m;
        return null;
    }

    /** Sends an event to an account's channel ("account_<id>"). */
    private void ev(long accountId, String event, Object... kv) {
        JsonObject f = o(kv), e = f.deepCopy();
        e.addProperty("accountId", accountId); e.addProperty("event", event); events.add(e);
        server.ws.multicast("account_" + accountId, event, f);
    }

    private static Integer age(Acct a) {
        Long bd = parseDate(str(a.profile, "birthday"));
        if (bd == null) return null;
        return Period.between(Instant.ofEpochMilli(bd).atZone(ZoneOffset.UTC).toLocalDate(), LocalDate.now(ZoneOffset.UTC)).getYears();
    }

    private static Integer distanceKm(Acct a, Acct b) {
        if (a == null || b == null || a.lat == null || a.lng == null || b.lat == null || b.lng == null) return null;
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    private static List<JsonObject> liveQuestions(Acct a) {
        return a.questions.stream().filter(q -> !Boolean.TRUE.equals(bool(q, "isDeleted"))).sorted(Comparator.comparingInt(q -> integer(q, "displayWeight"))).collect(Collectors.toList());
    }

    private static List<JsonObject> byWeight(List<JsonObject> l) { List<JsonObject> r = new ArrayList<>(l); r.sort(Comparator.comparingInt(x -> integer(x, "displayWeight"))); return r; }

    /** Profile completion: share of the fillable parts that are filled, in percent. */
    static int completion(Acct a) {
        JsonObject p = a.profile;
        boolean[] parts = {
                str(p, "firstName") != null, str(p, "birthday") != null, integer(p, "genderCode") != null, str(p, "countryCode") != null,
                a.photos.size() >= 3, str(p, "selfIntroText") != null, str(p, "selfIntroVideoUrl") != null, integer(p, "height") != null,
                str(p, "school") != null, str(p, "job") != null, integer(p, "relStatusCode") != null, integer(p, "sexualOriCode") != null,
                integer(p, "marriageExpCode") != null, integer(p, "smokingCode") != null, integer(p, "drinkingCode") != null,
                integer(p, "childrenNumGirls") != null || integer(p, "childrenNumBoys") != null, integer(p, "extrovertPercent") != null,
                integer(p, "petsNumCats") != null || integer(p, "petsNumDogs") != null || integer(p, "petsNumOthers") != null,
                integer(p, "expectationCode") != null, !a.interests.isEmpty(), !a.langs.isEmpty(), !liveQuestions(a).isEmpty(), !a.messengers.isEmpty()};
        int n = 0;
        for (boolean b : parts) if (b) n++;
        return Math.round(100f * n / parts.length);
    }

    private static JsonObject pct(JsonObject r, Acct a) { r.addProperty("profileCompletionPercent", completion(a)); return r; }

    private static boolean inCodes(String codes, Integer v) {
        if (codes == null || codes.isBlank() || v == null) return true;
        return Arrays.asList(codes.replace(" ", "").split(",")).contains(String.valueOf(v));
    }

    private static boolean limit(Integer max, int value) { return max == null || max < 0 || value <= max; }

    /** Whether account c passes filter f of viewer v. */
    private boolean passesFilter(Acct c, JsonObject f, Acct v) {
        JsonObject p = c.profile;
        Integer age = age(c), minAge = integer(f, "minAge"), maxAge = integer(f, "maxAge");
        if (age != null && minAge != null && age < minAge) return false;
        if (age != null && maxAge != null && maxAge > 0 && maxAge <= 100 && age > maxAge) return false;
        Integer maxDist = integer(f, "maxDistance"), dist = distanceKm(c, v);
        if (maxDist != null && maxDist > 0 && dist != null && dist > maxDist) return false;
        if (integer(p, "genderCode") != null && str(f, "genderCodes") != null && !str(f, "genderCodes").isBlank()
                && !inCodes(str(f, "genderCodes"), integer(p, "genderCode"))) return false;
        for (String[] k : new String[][]{{"relStatusCodes", "relStatusCode"}, {"sexualOriCodes", "sexualOriCode"}, {"marriageExpCodes", "marriageExpCode"},
                {"smokingCodes", "smokingCode"}, {"drinkingCodes", "drinkingCode"}, {"expectationCodes", "expectationCode"}})
            if (!inCodes(str(f, k[0]), integer(p, k[1]))) return false;
        int kids = (integer(p, "childrenNumGirls") == null ? 0 : integer(p, "childrenNumGirls")) + (integer(p, "childrenNumBoys") == null ? 0 : integer(p, "childrenNumBoys"));
        if (!limit(integer(f, "maxNumChildren"), kids)) return false;
        if (!limit(integer(f, "maxNumDogs"), integer(p, "petsNumDogs") == null ? 0 : integer(p, "petsNumDogs"))) return false;
        if (!limit(integer(f, "maxNumCats"), integer(p, "petsNumCats") == null ? 0 : integer(p, "petsNumCats"))) return false;
        Integer h = integer(p, "height"), minH = integer(f, "minHeight"), maxH = integer(f, "maxHeight");
        if (h != null && minH != null && minH > 0 && h < minH) return false;
        if (h != null && maxH != null && maxH > 0 && maxH <= 200 && h > maxH) return false;
        Integer minPhotos = integer(f, "minNumPhotos");
        if (minPhotos != null && c.photos.size() < minPhotos) return false;
        if (Boolean.TRUE.equals(bool(f, "hasSelfIntroText")) && (str(p, "selfIntroText") == null || str(p, "selfIntroText").isBlank())) return false;
        if (Boolean.TRUE.equals(bool(f, "hasSelfIntroVideo")) && str(p, "selfIntroVideoUrl") == null) return false;
        String cc = str(f, "countryCodes");
        if (cc != null && !cc.isBlank() && !Arrays.asList(cc.replace(" ", "").split(",")).contains(str(p, "countryCode"))) return false;
        String lc = str(f, "langCodes");
        if (lc != null && !lc.isBlank()) {
            List<String> want = Arrays.asList(lc.replace(" ", "").split(","));
            if (c.langs.stream().noneMatch(l -> want.contains(str(l, "langCode")))) return false;
        }
        return true;
    }

    // ------------------------------------------------------------------------------------------------ JSON views

    JsonObject accountJson(Acct a, Acct viewer) {
        boolean self = viewer != null && viewer.id == a.id;
        JsonObject j = new JsonObject();
        j.addProperty("id", a.id);
        j.addProperty("accountId", a.id); // CBaseActivity reads Account.accountId
        j.add("distance", json(self ? null : distanceKm(a, viewer)));
        boolean hideOnline = !self && Boolean.TRUE.equals(bool(a.setting, "visibilityHideOnline"));
        j.add("onlineTime", hideOnline ? json(null) : dateOrNull(a.onlineTime));
        j.addProperty("osLangCode", a.osLangCode);
        j.addProperty("appLangCode", a.appLangCode);
        j.addProperty("isSubscribed", false);
        j.addProperty("isFeatured", a.featured);
        j.addProperty("isProbablyScammer", false);
        j.add("profile", a.profile.deepCopy());
        j.add("photoList", json(new ArrayList<>(a.photos.values())));
        j.add("petPhotoList", json(new ArrayList<>(a.petPhotos.values())));
        j.add("interestList", json(a.interests));
        j.add("numCommonInterests", json(self || viewer == null ? null : (int) a.interests.stream().filter(viewer.interests::contains).count()));
        j.add("questionList", json(liveQuestions(a)));
        j.add("rightAnswersPercent", json(null));
        j.add("langList", json(byWeight(a.langs)));
        Mreq m = viewer == null ? null : liveBetween(a.id, viewer.id);
        j.add("messengerList", self || (m != null && m.state == 1) ? json(byWeight(a.messengers)) : json(null));
        j.add("answerList", json(null));
        return j;
    }

    private JsonObject matchedAccountJson(Mreq m, Acct viewer) {
        Acct o = accounts.get(m.other(viewer.id));
        JsonObject ph = o.photos.isEmpty() ? null : o.photos.firstEntry().getValue();
        JsonObject at = m.autotransl.getOrDefault(viewer.id, new JsonObject());
        boolean hideOnline = Boolean.TRUE.equals(bool(o.setting, "visibilityHideOnline"));
        return o("matchreqId", m.id, "someoneAccountId", o.id, "matchresTime", dateOrNull(m.matchresTime), "onlineTime", hideOnline ? null : dateOrNull(o.onlineTime),
                "firstName", o.firstName(), "photoUrl", str(ph, "photoUrl"), "photoThumbnailUrl", str(ph, "photoThumbnailUrl"), "photoAverageColor", str(ph, "photoAverageColor"),
                "isSubscribed", false, "osLangCode", o.osLangCode, "appLangCode", o.appLangCode,
                "autotranslEnabled", Boolean.TRUE.equals(bool(at, "autotranslEnabled")), "autotranslSourceLangCode", str(at, "autotranslSourceLangCode"),
                "autotranslTargetLangCode", str(at, "autotranslTargetLangCode"),
                "chatEnabled", !cfgBool("needsToEnableChat", false) || m.chatEnabled.contains(viewer.id),
                "lastChatTime", m.msgs.isEmpty() ? null : date(m.lastChatTime));
    }

    private JsonObject chatmsgJson(Msg c, Mreq m, Acct viewer) {
        boolean fromMe = c.sender == viewer.id;
        return o("id", c.id, "matchreqId", m.id, "creationTime", date(c.created), "isFromMe", fromMe, "readTime", dateOrNull(c.readTime), "hasRead", c.readTime != null,
                "senderAccountId", c.sender, "isAutotranslated", c.autotranslated, "body", c.body, "bodyToBeCopied", c.bodyToBeCopied,
                "photoUrl", c.photoUrl, "photoThumbnailUrl", c.photoUrl, "photoAverageColor", c.photoColor);
    }

    private JsonObject feedJson(Feed f, Acct viewer) {
        JsonObject j = o("id", f.id, "creationTime", date(f.created), "hasRead", f.hasRead, "someoneAccount", accountJson(accounts.get(f.someoneId), viewer));
        if (f.similarity != null) j.addProperty("similarity", f.similarity);
        return j;
    }

    private JsonObject matchreqJson(Mreq m, Acct viewer) {
        Acct o = accounts.get(m.other(viewer.id));
        JsonObject acc = accountJson(o, viewer);
        if (m.to == viewer.id && m.answers != null && m.answers.size() > 0) { // how many of the sender's answers match mine
            int right = 0;
            for (JsonElement e : m.answers) {
                JsonObject an = e.getAsJsonObject();
                JsonObject q = find(viewer.questions, "id", lng(obj(an, "question"), "id"));
                if (q != null && integer(q, "answerCode") != null && integer(q, "answerCode").equals(integer(an, "answerCode"))) right++;
            }
            acc.addProperty("rightAnswersPercent", Math.round(100f * right / m.answers.size()));
        }
        return o("id", m.id, "someoneAccount", acc, "creationTime", date(m.created), "expiryTime", date(m.expiry), "answerList", m.answers == null ? new JsonArray() : m.answers);
    }

    private JsonObject notif(Acct a, int code, String otherFirstName, Long beginTime, JsonObject data) {
        long id = id();
        JsonObject n = o("notifCode", code, "id", id, "notifId", id, "hasRead", false, "readTime", null, "creationTime", date(now()),
                "beginTime", dateOrNull(beginTime), "endTime", null, "otherAccountFirstName", otherFirstName, "data", data == null ? new JsonObject() : data);
        a.notifs.add(0, n);
        return n;
    }

    // ------------------------------------------------------------------------------------------------ sign-in & account

    private JsonObject signin(JsonObject p) {
        String gid = str(obj(p, "userInfo"), "googleUserId");
        if (gid == null || gid.isBlank()) throw badArg("userInfo.googleUserId");
        Long id = byGoogle.get(gid);
        boolean first = id == null || accounts.get(id) == null;
        final Acct a = first ? newAccount(gid, now()) : accounts.get(id);
        if (a.blocked) throw err("Logical Error", "blockedAccount");
        if (str(p, "fcmToken") != null) a.fcmToken = str(p, "fcmToken");
        if (str(p, "bestAwsRegionName") != null) a.bestAwsRegionName = str(p, "bestAwsRegionName");
        if (dbl(p, "geolocLat") != null && dbl(p, "geolocLng") != null) { a.lat = dbl(p, "geolocLat"); a.lng = dbl(p, "geolocLng"); }
        if (str(p, "currCountryCode") != null) a.currCountryCode = str(p, "currCountryCode");
        if (str(p, "osLangCode") != null) a.osLangCode = str(p, "osLangCode");
        if (a.appLangCode == null) { a.appLangCode = a.osLangCode != null ? a.osLangCode : "en"; a.setting.addProperty("appLangCode", a.appLangCode); }
        a.appVersion = str(obj(p, "platform"), "appVersion");
        a.token = randomHex(16);
        a.tokenExp = now() + 1000L * cfg("accessTokenLifetimeSec", 3600);
        a.onlineTime = now();
        a.signedInOnce = true;
        String region = a.bestAwsRegionName != null ? a.bestAwsRegionName : cfgStr("defaultAwsRegionName", "ap-northeast-2");
        JsonArray videos = new JsonArray();
        videos.add(o("langCode", "en", "videoUrl", baseUrl + "/videos/intro.m3u8"));
        JsonArray tutorial = new JsonArray();
        tutorial.add(o("langCode", "en", "videoUrl", baseUrl + "/videos/tutorial.m3u8"));
        JsonObject r = o("appstoreAppAccountToken", java.util.UUID.nameUUIDFromBytes(("acct" + a.id).getBytes(StandardCharsets.UTF_8)).toString(),
                "playstoreObfuscatedAccountId", md5Hex("acct" + a.id), "myAccountId", a.id, "accessToken", a.token, "accessTokenExpTime", date(a.tokenExp),
                "hasPrepared", a.hasPrepared, "isFirstSignin", first, "iceServerUrlList", arr(settings, "iceServerUrlList") != null ? arr(settings, "iceServerUrlList") : new JsonArray(),
                "activePremiumProductId", null, "effectivePremiumProductId", null, "bestAwsRegionName", region, "findBestAwsRegion", false,
                "needsToEnableChat", cfgBool("needsToEnableChat", false), "numChatKeysPerDay", cfg("numChatKeysPerDay", 3), "numChatKeysLeft", a.numChatKeysLeft,
                "bestAwsCompRegionName", region, "appExplainerVideoList", videos, "appIntroVideoList", videos, "appTutorialVideoList", tutorial,
                "showsRemoveAdDialog", false, "showsFreeTrialDialog", false, "showsAdvancedTransDialog", false,
                // ads from the seed settings: no account has Gold at sign-in here (no store confirms a subscription)
                "showsBannerAd", cfgBool("showsBannerAd", false), "showsFullscreenAdInChat", cfgBool("showsFullscreenAdInChat", false),
                "showsFullscreenAdInFeed", cfgBool("showsFullscreenAdInFeed", false), "showsChatsBadge", a.showsChatsBadge, "showsLikesBadge", a.showsLikesBadge,
                "removeAdDialogInterval", 86400, "freeTrialDialogInterval", 86400, "advancedTransDialogInterval", 86400,
                "fullscreenAdInChatInterval", 600, "fullscreenAdInFeedInterval", 600, "numAutotransCharsLeft", a.numAutotransCharsLeft,
                "totalNumLikesReceived", (int) mreqs.values().stream().filter(m -> m.to == a.id && m.state == 0).count(),
                "profileCompletionPercent", completion(a), "account", accountJson(a, a), "accountFilter", a.filter, "affbannerList", new JsonArray(),
                "accountSetting", a.setting, "notifList", a.notifs, "hasPremiumGames", false);
        return r;
    }

    private void signout(Acct me) {
        me.deletedTime = now();
        me.token = null;
        byGoogle.remove(me.googleUserId);
        // pending likes go; matches stay, so that the other side's chat list shows accountDeletedTime
        for (Mreq m : mreqs.values()) if ((m.from == me.id || m.to == me.id) && m.state == 0) m.state = 3;
    }

    private JsonObject setWizardData(JsonObject p, Acct me) {
        req(str(p, "firstName"), "firstName");
        Long bd = parseDate(req(str(p, "birthday"), "birthday"));
        if (bd == null) throw badArg("birthday");
        req(integer(p, "genderCode"), "genderCode");
        JsonArray langs = arr(p, "langList");
        if (langs == null || langs.size() == 0) throw badArg("langList");
        boolean wasPrepared = me.hasPrepared;
        applyProfile(me, p);
        me.profile.addProperty("birthday", date(bd));
        if (str(p, "countryCode") == null && str(me.profile, "countryCode") == null && me.currCountryCode != null) me.profile.addProperty("countryCode", me.currCountryCode);
        if (str(p, "appLangCode") != null) { me.appLangCode = str(p, "appLangCode"); me.setting.addProperty("appLangCode", me.appLangCode); }
        if (integer(p, "heightUnitCode") != null) { me.heightUnitCode = integer(p, "heightUnitCode"); me.setting.addProperty("appHeightUnitCode", me.heightUnitCode); }
        me.langs.clear();
        for (JsonElement e : langs) {
            JsonObject l = e.getAsJsonObject();
            me.langs.add(o("langCode", req(str(l, "langCode"), "langList.langCode"), "langLevelCode", integer(l, "langLevelCode") == null ? 0 : integer(l, "langLevelCode"), "displayWeight", me.langs.size()));
        }
        JsonArray in = arr(p, "interestList");
        if (in != null) { me.interests.clear(); for (JsonElement e : in) if (!me.interests.contains(e.getAsString())) me.interests.add(e.getAsString()); }
        if (lng(p, "selfIntroVideoTempS3FileId") != null) me.profile.addProperty("selfIntroVideoUrl", tempUrl(lng(p, "selfIntroVideoTempS3FileId"), me));
        me.filter = defaultFilter(integer(me.profile, "genderCode"));
        me.hasPrepared = true;
        if (!wasPrepared) {
            JsonArray codes = arr(settings, "newAccountNotifCodes");
            if (codes != null) for (JsonElement c : codes) notif(me, c.getAsInt(), null, null, null);
            for (Acct s : new ArrayList<>(accounts.values()))
                if (s.seed && s.likesNewcomers && s.active() && passesFilter(me, s.filter, s) && liveBetween(s.id, me.id) == null) addMatchreq(s, me, null);
        }
        return new JsonObject();
    }

    private JsonObject setAccount(JsonObject p, Acct me) {
        if (bool(p, "showsChatsBadge") != null) me.showsChatsBadge = bool(p, "showsChatsBadge");
        if (bool(p, "showsLikesBadge") != null) me.showsLikesBadge = bool(p, "showsLikesBadge");
        if (str(p, "bestAwsRegionName") != null) me.bestAwsRegionName = str(p, "bestAwsRegionName");
        if (str(p, "fcmToken") != null) me.fcmToken = str(p, "fcmToken");
        if (dbl(p, "geolocLat") != null && dbl(p, "geolocLng") != null) { me.lat = dbl(p, "geolocLat"); me.lng = dbl(p, "geolocLng"); }
        if (integer(p, "heightUnitCode") != null) me.heightUnitCode = integer(p, "heightUnitCode");
        applyProfile(me, p);
        if (Boolean.TRUE.equals(bool(p, "clearSelfIntroText"))) me.profile.remove("selfIntroText");
        if (Boolean.TRUE.equals(bool(p, "clearSelfIntroVideo"))) { me.profile.remove("selfIntroVideoUrl"); me.profile.remove("selfIntroVideoLen"); }
        Long vid = lng(p, "selfIntroVideoTempS3FileId") != null ? lng(p, "selfIntroVideoTempS3FileId") : lng(p, "selfIntroVideoFileId");
        if (vid != null) me.profile.addProperty("selfIntroVideoUrl", tempUrl(vid, me));
        if (str(p, "selfIntroVideoUrl") != null) me.profile.addProperty("selfIntroVideoUrl", str(p, "selfIntroVideoUrl"));
        JsonArray in = arr(p, "interestList");
        if (in != null) { me.interests.clear(); for (JsonElement e : in) if (!me.interests.contains(e.getAsString())) me.interests.add(e.getAsString()); }
        return o("profileCompletionPercent", completion(me), "selfIntroVideoUrl", str(me.profile, "selfIntroVideoUrl"),
                "countryCodes", str(me.filter, "countryCodes"), "langCodes", str(me.filter, "langCodes"));
    }

    // ------------------------------------------------------------------------------------------------ files & photos

    private JsonObject getTempS3FileNames(JsonObject p, Acct me) {
        String region = str(p, "awsRegionName") != null ? str(p, "awsRegionName") : cfgStr("defaultAwsRegionName", "ap-northeast-2");
        JsonArray list = arr(p, "tempS3FileList");
        if (list == null || list.size() == 0) throw badArg("tempS3FileList");
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            String ext = req(str(e.getAsJsonObject(), "fileExt"), "fileExt").replaceAll("[^A-Za-z0-9]", "");
            Temp t = new Temp();
            t.id = id(); t.owner = me.id; t.region = region;
            t.fileName = "temp/a" + me.id + "_" + t.id + "_" + randomHex(4) + "." + ext;
            temps.put(t.id, t);
            out.add(o("fileId", t.id, "fileName", t.fileName));
        }
        return o("tempS3FileList", out);
    }

    /** Public URL of an uploaded temp file (under whichever account path, stg or prd, the app put it). */
    private String tempUrl(long fileId, Acct me) {
        Temp t = temps.get(fileId);
        if (t == null || t.owner != me.id) throw err("Data Not Exists", "tempS3File");
        String path = cfgStr("s3AccountPath", "stg-account");
        for (String c : new String[]{"stg-account", "prd-account"}) if (server.s3Object("example-app-" + t.region, c + "/" + t.fileName) != null) path = c;
        return s3Url(t.region, path + "/" + t.fileName);
    }

    private TreeMap<Integer, JsonObject> photosOf(JsonObject p, Acct me) {
        Integer code = integer(p, "photoCode");
        return code != null && code == 1 ? me.petPhotos : me.photos;
    }

    private JsonObject setPhoto(JsonObject p, Acct me) {
        int w = req(integer(p, "displayWeight"), "displayWeight");
        int max = Integer.valueOf(1).equals(integer(p, "photoCode")) ? 6 : 9;
        if (w < 0 || w >= max) throw badArg("displayWeight");
        String url = tempUrl(req(lng(p, "fileId"), "fileId"), me);
        String thumb = lng(p, "thumbnailFileId") != null ? tempUrl(lng(p, "thumbnailFileId"), me) : url;
        JsonObject ph = o("displayWeight", w, "photoUrl", url, "photoThumbnailUrl", thumb, "photoAverageColor", str(p, "averageColor"));
        photosOf(p, me).put(w, ph);
        return pct(ph.deepCopy(), me);
    }

    private static void swapSlots(TreeMap<Integer, JsonObject> m, int a, int b) {
        JsonObject pa = m.remove(a), pb = m.remove(b);
        if (pa != null) { pa.addProperty("displayWeight", b); m.put(b, pa); }
        if (pb != null) { pb.addProperty("displayWeight", a); m.put(a, pb); }
    }

    private static void swapWeights(List<JsonObject> list, JsonObject p) {
        int a = req(integer(p, "displayWeightA"), "displayWeightA"), b = req(integer(p, "displayWeightB"), "displayWeightB");
        JsonObject x = find(list, "displayWeight", a), y = find(list, "displayWeight", b);
        if (x == null || y == null) throw err("Data Not Exists", "displayWeight");
        x.addProperty("displayWeight", b);
        y.addProperty("displayWeight", a);
    }

    /** After a delete the weights close up from 0 in order, as the app renumbers its own list. */
    private static void renumber(List<JsonObject> list) { int w = 0; for (JsonObject o : byWeight(list)) o.addProperty("displayWeight", w++); }

    private static int nextWeight(List<JsonObject> list) { int w = -1; for (JsonObject o : list) w = Math.max(w, integer(o, "displayWeight")); return w + 1; }

    private JsonObject addLang(JsonObject p, Acct me) {
        String code = req(str(p, "langCode"), "langCode");
        int level = req(integer(p, "langLevelCode"), "langLevelCode");
        JsonObject l = find(me.langs, "langCode", code);
        if (l == null) { l = o("langCode", code, "langLevelCode", level, "displayWeight", nextWeight(me.langs)); me.langs.add(l); }
        else l.addProperty("langLevelCode", level);
        JsonObject r = pct(l.deepCopy(), me);
        r.addProperty("langCount", me.langs.size());
        return r;
    }

    private JsonObject question(JsonObject p, Acct me) {
        JsonObject q = find(me.questions, "id", req(lng(p, "questionId"), "questionId"));
        if (q == null || Boolean.TRUE.equals(bool(q, "isDeleted"))) throw err("Data Not Exists", "question");
        return q;
    }

    private JsonObject addQuestion(JsonObject p, Acct me) {
        JsonObject q = o("id", id(), "body", req(str(p, "body"), "body"), "answerCode", req(integer(p, "answerCode"), "answerCode"),
                "displayWeight", nextWeight(liveQuestions(me)), "isDeleted", false);
        me.questions.add(q);
        return pct(q.deepCopy(), me);
    }

    /** Editing makes a new question (answers already given keep pointing at the old one). */
    private JsonObject setQuestion(JsonObject p, Acct me) {
        JsonObject old = question(p, me);
        old.addProperty("isDeleted", true);
        JsonObject q = o("id", id(), "body", req(str(p, "body"), "body"), "answerCode", req(integer(p, "answerCode"), "answerCode"),
                "displayWeight", integer(old, "displayWeight"), "isDeleted", false);
        me.questions.add(q);
        return o("newQuestionId", lng(q, "id"));
    }

    private JsonObject addMessenger(JsonObject p, Acct me) {
        int code = req(integer(p, "messengerCode"), "messengerCode");
        String mid = req(str(p, "messengerId"), "messengerId");
        JsonObject m = find(me.messengers, "messengerCode", code);
        if (m == null) { m = o("messengerCode", code, "messengerId", mid, "displayWeight", nextWeight(me.messengers)); me.messengers.add(m); }
        else m.addProperty("messengerId", mid);
        return pct(m.deepCopy(), me);
    }

    // ------------------------------------------------------------------------------------------------ feeds & likes

    private List<Acct> candidates(Acct me) {
        List<Acct> r = new ArrayList<>();
        for (Acct c : accounts.values()) {
            if (c == me || !c.active() || !c.hasPrepared || blockedEither(me, c) || me.disliked.contains(c.id)) continue;
            if (Boolean.TRUE.equals(bool(c.setting, "visibilityHideFromFeed"))) continue;
            Mreq m = liveBetween(me.id, c.id);
            if (m != null && (m.state == 1 || m.from == me.id)) continue; // already matched or already requested by me
            if (!passesFilter(c, me.filter, me)) continue;
            if (distanceKm(c, me) == null) continue; // a feed card always shows how far the account is
            r.add(c);
        }
        r.sort(Comparator.comparing((Acct c) -> !c.featured).thenComparing(c -> liveBetween(me.id, c.id) == null).thenComparingLong(c -> c.id));
        return r;
    }

    private Feed feedFor(Acct me, Acct c) { return me.feeds.computeIfAbsent(c.id, k -> { Feed f = new Feed(); f.id = id(); f.someoneId = c.id; f.created = now(); return f; }); }

    private JsonObject getFeeds(JsonObject p, Acct me) {
        JsonArray out = new JsonArray();
        if (me.agentFeedIds != null && !Boolean.TRUE.equals(bool(p, "appendMode"))) {
            for (long id : me.agentFeedIds) for (Feed f : me.feeds.values()) if (f.id == id && accounts.get(f.someoneId).active()) out.add(feedJson(f, me));
            me.agentFeedIds = null;
            return o("feedList", out, "skipsAd", true);
        }
        int max = cfg("feedPageSize", 20);
        for (Acct c : candidates(me)) { if (out.size() >= max) break; Feed f = feedFor(me, c); f.similarity = null; out.add(feedJson(f, me)); }
        return o("feedList", out, "skipsAd", true);
    }

    private JsonObject agentSearch(JsonObject p, Acct me) {
        List<String> words = words(req(str(p, "prompt"), "prompt"));
        JsonArray out = new JsonArray();
        List<Long> ids = new ArrayList<>();
        List<Object[]> scored = new ArrayList<>();
        for (Acct c : candidates(me)) {
            StringBuilder t = new StringBuilder();
            for (String k : new String[]{"firstName", "selfIntroText", "job", "school", "countryCode"}) t.append(' ').append(String.valueOf(str(c.profile, k)));
            c.interests.forEach(i -> t.append(' ').append(i));
            liveQuestions(c).forEach(q -> t.append(' ').append(str(q, "body")));
            String text = t.toString().toLowerCase(Locale.ROOT);
            long hits = words.stream().filter(text::contains).count();
            if (hits > 0) scored.add(new Object[]{c, (double) hits / words.size()});
        }
        scored.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        for (Object[] s : scored) {
            Feed f = feedFor(me, (Acct) s[0]);
            f.similarity = (Double) s[1];
            ids.add(f.id);
            out.add(feedJson(f, me));
        }
        me.agentFeedIds = ids;
        return o("feedList", out, "skipsAd", true);
    }

    static final Set<String> STOPWORDS = Set.of("the", "and", "for", "with", "who", "that", "near", "some", "someone", "likes", "like", "want", "looking",
            "hotel", "hotels", "stay", "place", "room", "find", "show", "please", "good", "nice", "best", "person", "people", "me", "my", "in", "at", "to", "of", "a", "an");

    /** Keywords of a free text: letters/digits runs of 2+ characters without common filler words. */
    private static List<String> words(String s) {
        List<String> r = new ArrayList<>();
        for (String w : s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (w.length() >= 2 && !STOPWORDS.contains(w)) r.add(w);
        if (r.isEmpty()) r.add(s.toLowerCase(Locale.ROOT).trim());
        return r;
    }

    private JsonObject addMatchreqApi(JsonObject p, Acct me) {
        long feedId = req(lng(p, "feedId"), "feedId");
        Feed f = null;
        for (Feed x : me.feeds.values()) if (x.id == feedId) f = x;
        if (f == null) throw err("Data Not Exists", "feed");
        Acct s = accounts.get(f.someoneId);
        if (!s.active() || blockedEither(me, s)) throw err("Logical Error", "unavailableAccount");
        f.hasRead = true;
        Mreq m = addMatchreq(me, s, arr(p, "answerList"));
        return o("matchreqId", m.id, "hasMatched", m.state == 1, "isMatched", m.state == 1, "matchedAccount", m.state == 1 ? matchedAccountJson(m, me) : null,
                "numChatKeysLeft", me.numChatKeysLeft);
    }

    /** A like from → to: becomes a match when to had already liked from. */
    private Mreq addMatchreq(Acct from, Acct to, JsonArray answers) {
        Mreq live = liveBetween(from.id, to.id);
        if (live != null && (live.state == 1 || live.from == from.id)) return live;
        if (live != null) { // to liked from before: both sides like → match
            live.state = 1;
            live.matchresTime = now();
            ev(live.from, "matchreqAccepted", "matchreqId", live.id);
            ev(live.to, "matchreqAccepted", "matchreqId", live.id);
            return live;
        }
        Mreq m = new Mreq();
        m.id = id(); m.from = from.id; m.to = to.id; m.created = now();
        m.expiry = m.created + 86400_000L * cfg("matchreqLifetimeDays", 7);
        m.answers = answersOf(answers, to);
        mreqs.put(m.id, m);
        to.showsLikesBadge = true;
        ev(to.id, "newMatchreq", "matchreqId", m.id);
        ev(to.id, "newBadges", "showsLikesBadge", true, "showsChatsBadge", to.showsChatsBadge);
        return m;
    }

    /** Answers as sent ({questionId, answerCode}, or {question:{id..}, answerCode}) → the wire form {question: Question, answerCode}. */
    private static JsonArray answersOf(JsonArray in, Acct to) {
        JsonArray out = new JsonArray();
        if (in != null) for (JsonElement e : in) {
            if (!e.isJsonObject()) continue;
            JsonObject a = e.getAsJsonObject();
            Long qid = lng(a, "questionId") != null ? lng(a, "questionId") : lng(obj(a, "question"), "id");
            JsonObject q = qid == null ? null : find(to.questions, "id", qid);
            if (q != null) out.add(o("question", q.deepCopy(), "questionId", qid, "answerCode", integer(a, "answerCode")));
        }
        return out;
    }

    private JsonObject revert(JsonObject p, Acct me) {
        long feedId = req(lng(p, "feedId"), "feedId");
        for (Feed f : me.feeds.values()) if (f.id == feedId) {
            me.disliked.remove(f.someoneId);
            Mreq m = liveBetween(me.id, f.someoneId);
            if (m != null && m.state == 0 && m.from == me.id) { m.state = 3; m.canceledTime = now(); ev(m.to, "matchreqCanceled", "matchreqId", m.id); }
            f.hasRead = false;
            return new JsonObject();
        }
        throw err("Data Not Exists", "feed");
    }

    private JsonObject likes(JsonObject p, Acct me, boolean received) {
        List<Mreq> l = mreqs.values().stream().filter(m -> m.state == 0 && (received ? m.to == me.id : m.from == me.id) && accounts.get(m.other(me.id)).active()
                && !blockedEither(me, accounts.get(m.other(me.id)))).sorted(Comparator.comparingLong((Mreq m) -> m.id).reversed()).collect(Collectors.toList());
        int total = l.size();
        Object[] page = page(l, m -> m.id, integer(p, "maxItems"), lng(p, "itemsBeforeMatchreqId"), lng(p, "itemsAfterMatchreqId"));
        @SuppressWarnings("unchecked") List<Mreq> items = (List<Mreq>) page[0];
        JsonArray out = new JsonArray();
        for (Mreq m : items) out.add(matchreqJson(m, me));
        JsonObject r = o("hasMoreItems", page[1], received ? "likeReceivedList" : "likeSentList", out);
        if (received) r.addProperty("totalNumLikesReceived", total);
        return r;
    }

    /**
     * Pages a list ordered newest first: "before X" = items after X in the list (older), "after X" = items before X (newer, the
     * ones nearest X). Returns {items, hasMoreItems}.
     */
    private static <T> Object[] page(List<T> newestFirst, java.util.function.ToLongFunction<T> id, Integer maxItems, Long before, Long after) {
        int max = maxItems == null || maxItems <= 0 ? 20 : maxItems;
        List<T> l;
        if (after != null) {
            List<T> newer = newestFirst.stream().filter(x -> id.applyAsLong(x) > after).collect(Collectors.toList());
            int from = Math.max(0, newer.size() - max);
            return new Object[]{newer.subList(from, newer.size()), from > 0};
        }
        l = before == null ? newestFirst : newestFirst.stream().filter(x -> id.applyAsLong(x) < before).collect(Collectors.toList());
        return new Object[]{new ArrayList<>(l.subList(0, Math.min(max, l.size()))), l.size() > max};
    }

    private JsonObject resMatchreq(JsonObject p, Acct me) {
        Mreq m = mreqOf(p, me);
        if (m.to != me.id) throw err("Logical Error", "notReceiver");
        if (m.state == 3) throw err("Logical Error", "matchreqHasCanceled");
        int code = req(integer(p, "matchresCode"), "matchresCode");
        if (m.state == 0 && code == 0) {
            m.state = 1;
            m.matchresTime = now();
            ev(m.from, "matchreqAccepted", "matchreqId", m.id);
            ev(m.to, "matchreqAccepted", "matchreqId", m.id);
        } else if (m.state == 0) {
            m.state = 2;
            ev(m.from, "matchreqRejected", "matchreqId", m.id);
        }
        return o("matchedAccount", m.state == 1 ? matchedAccountJson(m, me) : null);
    }

    private void cancel(Mreq m, long by) {
        if (m.state == 3 || m.state == 2) return;
        m.state = 3;
        m.canceledTime = now();
        ev(m.other(by), "matchreqCanceled", "matchreqId", m.id);
        ev(by, "matchreqCanceled", "matchreqId", m.id);
    }

    private void cancelBetween(Acct a, Acct b) { for (Mreq m : mreqs.values()) if ((m.from == a.id && m.to == b.id) || (m.from == b.id && m.to == a.id)) cancel(m, a.id); }

    private JsonObject report(JsonObject p, Acct me) {
        Acct s = someone(p, "someoneAccountId");
        long reportId = id(), reportedTime = now();
        me.disliked.add(s.id);
        cancelBetween(me, s);
        Set<Long> reporters = reportsAgainst.computeIfAbsent(s.id, k -> new HashSet<>());
        reporters.add(me.id);
        if (reporters.size() >= cfg("reportsToBlock", 3) && !s.blocked) { s.blocked = true; s.blockedTime = now(); }
        long meId = me.id;
        String name = s.firstName();
        Runnable handle = () -> {
            synchronized (WasApi.this) {
                Acct r = accounts.get(meId);
                if (r == null || r.deletedTime != null) return;
                JsonObject n = notif(r, 5, name, reportedTime, o("outcome", "Thank you. We reviewed your report about " + name + " and took action.", "reportId", reportId));
                ev(meId, "reportHandled", "notifId", lng(n, "id"), "reportId", reportId, "reportedTime", date(reportedTime).substring(0, 19), "someoneAccountFirstName", name);
            }
        };
        int delay = cfg("reportHandleDelaySec", 3);
        if (delay <= 0) handle.run(); else server.schedule(handle, delay * 1000L);
        return new JsonObject();
    }

    private JsonObject getSomeoneAccount(JsonObject p, Acct me) {
        Mreq m = mreqOf(p, me);
        Acct s = accounts.get(m.other(me.id));
        JsonObject sj = m.to == me.id ? obj(matchreqJson(m, me), "someoneAccount") : accountJson(s, me);
        return o("account", sj, "someoneAccount", sj, "myAccount", accountJson(me, me), "matchedAccount", matchedAccountJson(m, me));
    }

    // ------------------------------------------------------------------------------------------------ chats

    private List<Mreq> myMatches(Acct me) {
        return mreqs.values().stream().filter(m -> m.state == 1 && (m.from == me.id || m.to == me.id)).collect(Collectors.toList());
    }

    private JsonObject getNewMatches(Acct me) {
        JsonArray out = new JsonArray();
        myMatches(me).stream().filter(m -> m.msgs.isEmpty() && accounts.get(m.other(me.id)).active())
                .sorted(Comparator.comparingLong((Mreq m) -> m.matchresTime == null ? 0 : m.matchresTime).reversed())
                .forEach(m -> out.add(matchedAccountJson(m, me)));
        return o("newMatchList", out);
    }

    private JsonObject latestRow(Mreq m, Acct me) {
        Acct o = accounts.get(m.other(me.id));
        Msg last = m.msgs.isEmpty() ? null : m.msgs.get(m.msgs.size() - 1);
        long unread = m.msgs.stream().filter(c -> c.sender != me.id && c.readTime == null).count();
        return o("matchedAccount", matchedAccountJson(m, me), "chatmsgBody", last == null ? null : last.body != null ? last.body : last.photoUrl != null ? "[photo]" : null,
                "chatmsgCreationTime", date(last == null ? (m.matchresTime == null ? m.created : m.matchresTime) : last.created), "numUnreadChatmsgs", unread,
                "accountBlockedTime", dateOrNull(o.blocked ? o.blockedTime : null), "accountDeletedTime", dateOrNull(o.deletedTime));
    }

    private JsonObject getLatestChatmsgs(JsonObject p, Acct me) {
        JsonArray out = new JsonArray();
        if (lng(p, "matchreqId") != null) {
            Mreq m = mreqOf(p, me);
            if (m.state == 1) out.add(latestRow(m, me));
        } else {
            myMatches(me).stream().filter(m -> !m.msgs.isEmpty()).sorted(Comparator.comparingLong((Mreq m) -> m.lastChatTime).reversed()).forEach(m -> out.add(latestRow(m, me)));
        }
        return o("latestChatmsgList", out);
    }

    private JsonObject getChatmsgs(JsonObject p, Acct me) {
        Mreq m = mreqOf(p, me);
        List<Msg> newestFirst = new ArrayList<>(m.msgs);
        Collections.reverse(newestFirst);
        Object[] page = page(newestFirst, c -> c.id, integer(p, "maxItems"), lng(p, "itemsBeforeChatmsgId"), lng(p, "itemsAfterChatmsgId"));
        @SuppressWarnings("unchecked") List<Msg> items = new ArrayList<>((List<Msg>) page[0]);
        Collections.reverse(items);
        // reading marks the other side's messages read and tells the sender
        Long lastRead = null;
        for (Msg c : m.msgs) if (c.sender != me.id && c.readTime == null) { c.readTime = now(); lastRead = c.id; }
        if (lastRead != null) ev(m.other(me.id), "chatmsgsRead", "matchreqId", m.id, "lastChatmsgId", lastRead);
        JsonArray out = new JsonArray();
        for (Msg c : items) out.add(chatmsgJson(c, m, me));
        return o("hasMoreItems", page[1], "chatmsgList", out);
    }

    private JsonObject addChatmsg(JsonObject p, Acct me) {
        Mreq m = matchOf(p, me);
        Acct o = accounts.get(m.other(me.id));
        if (!o.active()) throw err("Logical Error", "matchreqHasCanceled");
        if (cfgBool("needsToEnableChat", false) && !m.chatEnabled.contains(me.id)) throw err("Logical Error", "chatNotEnabled");
        String body = str(p, "body");
        Long photo = lng(p, "photoFileId");
        if ((body == null || body.isEmpty()) && photo == null) throw badArg("body");
        Msg c = new Msg();
        c.id = id(); c.sender = me.id; c.created = now(); c.body = body; c.bodyToBeCopied = str(p, "bodyToBeCopied");
        c.autotranslated = Boolean.TRUE.equals(bool(p, "isAutotranslated"));
        if (c.autotranslated && me.numAutotransCharsLeft <= 0) throw err("Logical Error", "numAutotransCharsInsufficient");
        if (photo != null) { c.photoUrl = tempUrl(photo, me); c.photoColor = str(p, "photoAverageColor"); }
        if (c.autotranslated) me.numAutotransCharsLeft = Math.max(0, me.numAutotransCharsLeft - (integer(p, "bodySourceLength") != null ? integer(p, "bodySourceLength") : body == null ? 0 : body.length()));
        m.msgs.add(c);
        m.lastChatTime = c.created;
        o.showsChatsBadge = true;
        ev(o.id, "newChatmsg", "matchreqId", m.id, "chatmsgId", c.id, "senderAccountId", me.id, "receiverAccountId", o.id);
        ev(o.id, "newBadges", "showsLikesBadge", o.showsLikesBadge, "showsChatsBadge", true);
        ev(me.id, "newChatmsg", "matchreqId", m.id, "chatmsgId", c.id, "senderAccountId", me.id, "receiverAccountId", o.id);
        return o("userSuppliedUuid", str(p, "userSuppliedUuid"), "chatmsgId", c.id, "creationTime", date(c.created), "numAutotransCharsLeft", me.numAutotransCharsLeft,
                "photoUrl", c.photoUrl, "photoThumbnailUrl", c.photoUrl, "photoAverageColor", c.photoColor);
    }

    private JsonObject setMatchreq(JsonObject p, Acct me) {
        Mreq m = mreqOf(p, me);
        JsonObject at = m.autotransl.computeIfAbsent(me.id, k -> new JsonObject());
        for (String k : new String[]{"autotranslEnabled", "autotranslSourceLangCode", "autotranslTargetLangCode"}) if (el(p, k) != null) at.add(k, el(p, k));
        return new JsonObject();
    }

    private JsonObject enableChat(JsonObject p, Acct me) {
        Mreq m = matchOf(p, me);
        if (!m.chatEnabled.contains(me.id)) {
            if (cfgBool("needsToEnableChat", false)) {
                if (me.numChatKeysLeft <= 0) throw err("Logical Error", "notEnoughChatKeys");
                me.numChatKeysLeft--;
            }
            m.chatEnabled.add(me.id);
        }
        return o("numChatKeysLeft", me.numChatKeysLeft);
    }

    private JsonObject setNotifRead(JsonObject p, Acct me) {
        for (long id : ids(p, "notifIdList")) {
            JsonObject n = find(me.notifs, "id", id);
            if (n != null && !Boolean.TRUE.equals(bool(n, "hasRead"))) { n.addProperty("hasRead", true); n.addProperty("readTime", date(now())); }
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------------------------------------ self-promotion

    private JsonObject promoJson(Promo pr, Acct viewer) {
        return o("id", pr.id, "senderAccount", accountJson(accounts.get(pr.from), viewer), "creationTime", date(pr.created), "body", pr.body);
    }

    private JsonObject getSelfpromos(Acct me) {
        JsonArray out = new JsonArray();
        promos.values().stream().filter(pr -> reaches(accounts.get(pr.from), me) && !me.selfpromoRead.contains(pr.id))
                .sorted(Comparator.comparingLong((Promo pr) -> pr.created).reversed()).forEach(pr -> out.add(promoJson(pr, me)));
        return o("selfpromoList", out);
    }

    private JsonObject getSelfpromo(JsonObject p, Acct me) {
        Promo pr = promos.get(req(lng(p, "selfpromoId"), "selfpromoId"));
        if (pr == null || !accounts.get(pr.from).active()) throw err("Data Not Exists", "selfpromo");
        JsonObject j = promoJson(pr, me);
        JsonObject r = j.deepCopy();
        r.add("selfpromo", j);
        return r;
    }

    // ------------------------------------------------------------------------------------------------ video calls

    private Vcr vcrOf(JsonObject p, Acct me) {
        Vcr v = vcrs.get(req(lng(p, "videocallreqId"), "videocallreqId"));
        if (v == null || (v.from != me.id && v.to != me.id)) throw err("Data Not Exists", "videocallreq");
        return v;
    }

    private JsonObject addVideocallreq(JsonObject p, Acct me) {
        Mreq m = mreqOf(p, me);
        if (m.state != 1 || !accounts.get(m.other(me.id)).active()) throw err("Logical Error", "matchreqHasCanceled");
        Vcr v = new Vcr();
        v.id = id(); v.mreqId = m.id; v.from = me.id; v.to = m.other(me.id); v.created = now(); v.sdp = req(str(p, "sdp"), "sdp");
        vcrs.put(v.id, v);
        ev(v.to, "newVideocallreq", "matchreqId", m.id, "videocallreqId", v.id, "sdp", v.sdp);
        return o("videocallreqId", v.id);
    }

    private JsonObject getVideocallreq(JsonObject p, Acct me) {
        Vcr v = vcrOf(p, me);
        if (v.state >= 2) throw err("Logical Error", "hasCanceled");
        JsonObject vj = o("id", v.id, "videocallreqId", v.id, "matchreqId", v.mreqId, "senderAccountId", v.from, "receiverAccountId", v.to,
                "senderSdp", v.sdp, "sdp", v.sdp, "creationTime", date(v.created));
        return o("senderSdp", v.sdp, "videocallreq", vj);
    }

    private JsonObject resVideocallreq(JsonObject p, Acct me) {
        Vcr v = vcrOf(p, me);
        if (v.to != me.id) throw err("Logical Error", "notReceiver");
        if (v.state != 0) throw err("Logical Error", "hasCanceled");
        int code = req(integer(p, "videocallresCode"), "videocallresCode");
        if (code == 0) {
            v.state = 1;
            v.answerSdp = req(str(p, "sdp"), "sdp");
            ev(v.from, "videocallreqAccepted", "matchreqId", v.mreqId, "videocallreqId", v.id, "remoteSdp", v.answerSdp);
        } else {
            v.state = 2;
            ev(v.from, "videocallreqRejected", "matchreqId", v.mreqId, "videocallreqId", v.id);
        }
        return new JsonObject();
    }

    private JsonObject sendIceCandidates(JsonObject p, Acct me) {
        Vcr v = vcrOf(p, me);
        if (v.state >= 2) throw err("Logical Error", "hasCanceled");
        JsonArray cands = new JsonArray();
        for (JsonElement e : req(arr(p, "iceCandidateList"), "iceCandidateList")) {
            JsonObject c = e.isJsonPrimitive() ? parseObject(e.getAsString().getBytes(StandardCharsets.UTF_8)) : e.isJsonObject() ? e.getAsJsonObject() : null;
            if (c != null) cands.add(c);
        }
        ev(v.from == me.id ? v.to : v.from, "newIceCandidates", "videocallreqId", v.id, "remoteIceCandidates", cands);
        return new JsonObject();
    }

    // ------------------------------------------------------------------------------------------------ magazine & hotels

    private long article(long id) { if (!articles.containsKey(id)) throw err("Data Not Exists", "magarticle"); return id; }

    private JsonObject articleJson(JsonObject a, Acct me) {
        JsonObject j = a.deepCopy();
        long id = lng(a, "id");
        j.addProperty("hasRead", me.magRead.contains(id));
        j.addProperty("isBookmarked", me.magBookmarks.containsKey(id));
        j.add("bookmarkedTime", dateOrNull(me.magBookmarks.get(id)));
        return j;
    }

    private static <T> List<T> afterCursor(List<T> list, java.util.function.ToLongFunction<T> id, Long cursor) {
        if (cursor == null) return list;
        for (int i = 0; i < list.size(); i++) if (id.applyAsLong(list.get(i)) == cursor) return list.subList(i + 1, list.size());
        return new ArrayList<>();
    }

    private JsonObject getMagazine(JsonObject p, Acct me) {
        Integer cat = integer(p, "catCode");
        List<JsonObject> l = articles.values().stream().filter(a -> cat == null || cat < 0 || arr(a, "catCodes") == null || arr(a, "catCodes").contains(json(cat)))
                .sorted(Comparator.comparing((JsonObject a) -> str(a, "creationTime")).thenComparingLong(a -> lng(a, "id")).reversed()).collect(Collectors.toList());
        Long before = lng(p, "itemsBeforeMagarticleId");
        l = afterCursor(l, a -> lng(a, "id"), before);
        int max = cfg("magazinePageSize", 10);
        JsonArray out = new JsonArray();
        for (JsonObject a : l.subList(0, Math.min(max, l.size()))) out.add(articleJson(a, me));
        return o("hasMoreItems", l.size() > max, "hasReset", before == null, "magarticleList", out);
    }

    private JsonObject getMagarticlesBookmarked(JsonObject p, Acct me) {
        String kw = str(p, "keyword");
        String k = kw == null ? null : kw.toLowerCase(Locale.ROOT).trim();
        List<Long> l = me.magBookmarks.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey(Comparator.reverseOrder())))
                .map(Map.Entry::getKey).filter(id -> k == null || k.isEmpty() || (String.valueOf(str(articles.get(id), "title")) + " " + str(articles.get(id), "summary") + " "
                        + str(articles.get(id), "body") + " " + String.valueOf(arr(articles.get(id), "tags"))).toLowerCase(Locale.ROOT).contains(k)).collect(Collectors.toList());
        l = afterCursor(l, x -> x, lng(p, "itemsBeforeMagarticleId"));
        int max = cfg("magazinePageSize", 10);
        JsonArray out = new JsonArray();
        for (Long id : l.subList(0, Math.min(max, l.size()))) out.add(articleJson(articles.get(id), me));
        return o("hasMoreItems", l.size() > max, "magarticleList", out);
    }

    private JsonObject hotelJson(JsonObject h, Acct me) {
        JsonObject j = h.deepCopy();
        long id = lng(h, "hotelId");
        j.addProperty("isBookmarked", me.hotelBookmarks.containsKey(id));
        j.add("bookmarkedTime", dateOrNull(me.hotelBookmarks.get(id)));
        return j;
    }

    /** Hotels passing the filters, in the order the order codes ask: 0 star rating, 1 review rating, 2 number of reviews (all high first), 3 recommended (seed order). */
    private List<JsonObject> hotelsFiltered(Integer cat, JsonArray cities, Double minStar, Double minReview, JsonArray orders) {
        Predicate<JsonObject> ok = h -> (cat == null || cat < 0 || (arr(h, "catCodes") != null && arr(h, "catCodes").contains(json(cat))))
                && (cities == null || cities.size() == 0 || (cat != null && cat >= 0 && cat <= 3) || cities.contains(json(integer(h, "cityId"))))
                && (minStar == null || (dbl(h, "starRating") != null && dbl(h, "starRating") >= minStar))
                && (minReview == null || (dbl(h, "avgRating") != null && dbl(h, "avgRating") >= minReview));
        Comparator<JsonObject> cmp = null;
        List<Integer> codes = new ArrayList<>();
        if (orders != null) for (JsonElement e : orders) codes.add(e.getAsInt());
        if (codes.isEmpty()) codes.add(3);
        for (int c : codes) {
            Comparator<JsonObject> next;
            switch (c) {
                case 0: next = Comparator.comparingDouble((JsonObject h) -> dbl(h, "starRating") == null ? 0 : dbl(h, "starRating")).reversed(); break;
                case 1: next = Comparator.comparingDouble((JsonObject h) -> dbl(h, "avgRating") == null ? 0 : dbl(h, "avgRating")).reversed(); break;
                case 2: next = Comparator.comparingInt((JsonObject h) -> integer(h, "numReviews") == null ? 0 : integer(h, "numReviews")).reversed(); break;
                default: next = Comparator.comparingLong((JsonObject h) -> lng(h, "hotelId"));
            }
            cmp = cmp == null ? next : cmp.thenComparing(next);
        }
        cmp = cmp.thenComparingLong(h -> lng(h, "hotelId"));
        return hotels.values().stream().filter(ok).sorted(cmp).collect(Collectors.toList());
    }

    private JsonObject getAgodaHotels(JsonObject p, Acct me) {
        List<JsonObject> l = hotelsFiltered(integer(p, "catCode"), arr(p, "cityIdList"), dbl(p, "minStarRating"), dbl(p, "minReviewRating"), arr(p, "orderCodeList"));
        l = afterCursor(l, h -> lng(h, "hotelId"), lng(p, "itemsBeforeHotelId"));
        if (lng(p, "itemsBeforeHotelId") == null && me.stayChatHotelIds != null) { // the page the stay chat's answer is shown from
            List<Long> rec = me.stayChatHotelIds;
            me.stayChatHotelIds = null;
            l = new ArrayList<>(l);
            l.sort(Comparator.comparing(h -> !rec.contains(lng(h, "hotelId"))));
        }
        int max = cfg("hotelPageSize", 10);
        JsonArray out = new JsonArray();
        for (JsonObject h : l.subList(0, Math.min(max, l.size()))) out.add(hotelJson(h, me));
        return o("hasMoreItems", l.size() > max, "hotelList", out);
    }

    private JsonObject getAgodaHotelsBookmarked(JsonObject p, Acct me) {
        List<Long> l = me.hotelBookmarks.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey(Comparator.reverseOrder())))
                .map(Map.Entry::getKey).collect(Collectors.toList());
        l = afterCursor(l, x -> x, lng(p, "itemsBeforeHotelId"));
        int max = cfg("hotelPageSize", 10);
        JsonArray out = new JsonArray();
        for (Long id : l.subList(0, Math.min(max, l.size()))) out.add(hotelJson(hotels.get(id), me));
        return o("hasMoreItems", l.size() > max, "hotelList", out);
    }

    /** AI concierge stand-in: keyword match of the message over hotels' names, cities and overviews. */
    private JsonObject getStayChatResponse(JsonObject p, Acct me) {
        String msg = req(str(p, "userMessage"), "userMessage");
        List<String> w = words(msg);
        List<JsonObject> pool = hotelsFiltered(integer(p, "catCode"), arr(p, "cityIdList"), dbl(p, "minStarRating"), dbl(p, "minReviewRating"), null);
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject h : pool) {
            String text = (str(h, "hotelName") + " " + str(h, "cityName") + " " + str(h, "overview") + " " + str(h, "addressLine")).toLowerCase(Locale.ROOT);
            long n = w.stream().filter(text::contains).count();
            if (n > 0) hits.add(new Object[]{h, n});
        }
        hits.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        if (!hits.isEmpty()) { long best = (Long) hits.get(0)[1]; hits.removeIf(h -> (Long) h[1] < best); } // only the best-matching hotels
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Object[] h : hits.subList(0, Math.min(5, hits.size()))) { ids.add(lng((JsonObject) h[0], "hotelId")); names.add(str((JsonObject) h[0], "hotelName")); }
        me.stayChatHotelIds = ids;
        String answer = ids.isEmpty() ? "I couldn't find a hotel matching \"" + msg + "\". Try a city name such as Seoul, Busan or Jeju."
                : "I found " + ids.size() + " hotel" + (ids.size() > 1 ? "s" : "") + " for \"" + msg + "\": " + String.join(", ", names) + ".";
        LinkedHashSet<String> sugg = new LinkedHashSet<>();
        for (JsonObject h : hotels.values()) if (str(h, "cityName") != null) sugg.add("Hotels in " + str(h, "cityName"));
        return o("aiMessage", answer, "hasPerformedSearch", true, "recommendedHotelIds", ids, "suggestions", new ArrayList<>(sugg).subList(0, Math.min(3, sugg.size())));
    }

    /** Small HTML pages for the magazine's and hotels' source links. */
    synchronized StubServer.Resp page(String path) {
        try {
            long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith("/magazine/") && articles.containsKey(id)) {
                JsonObject a = articles.get(id);
                return StubServer.Resp.html(str(a, "title"), "<h1>" + esc(str(a, "title")) + "</h1><p><em>" + esc(str(a, "summary")) + "</em></p>" + str(a, "body")); // the body is h3/p markup
            }
            if (path.startsWith("/agoda/") && hotels.containsKey(id)) {
                JsonObject h = hotels.get(id);
                return StubServer.Resp.html(str(h, "hotelName"), "<h1>" + esc(str(h, "hotelName")) + "</h1><p>" + esc(str(h, "cityName")) + " · " + esc(str(h, "addressLine"))
                        + "</p><p>" + esc(str(h, "overview")) + "</p>");
            }
        } catch (NumberFormatException ignored) {}
        return null;
    }

    // ------------------------------------------------------------------------------------------------ games server REST

    /** POST <games host>/api/{rejectGame,cancelGame,inviteGame,acceptGame} {myAccountId, accessToken, matchreqId, gameName}. */
    synchronized StubServer.Resp gamesApi(String op, JsonObject b) {
        Acct me = accounts.get(lng(b, "myAccountId"));
        String token = str(b, "accessToken");
        if (me == null || me.token == null || !me.token.equals(token) || now() > me.tokenExp || !me.active())
            return StubServer.Resp.json(401, o("result", "error", "error", "Access Token Expired"));
        Mreq m = mreqs.get(lng(b, "matchreqId"));
        String game = str(b, "gameName");
        if (m == null || (m.from != me.id && m.to != me.id) || m.state != 1 || game == null)
            return StubServer.Resp.json(404, o("result", "error", "error", "Data Not Exists"));
        String display = game;
        for (String[] g : GAMES) if (g[0].equals(game)) display = g[1];
        long other = m.other(me.id);
        String gameUrl = server.gamesUrl() + "/" + game + "?matchreqId=" + m.id;
        switch (op) {
            case "rejectGame": gameEv(other, "gameRejected", "matchreqId", m.id, "gameName", game, "gameDisplayName", display); break;
            case "cancelGame": gameEv(other, "gameCancelled", "matchreqId", m.id, "gameName", game, "gameDisplayName", display, "senderName", me.firstName()); break;
            case "inviteGame": gameEv(other, "newGame", "matchreqId", m.id, "gameName", game, "gameDisplayName", display, "senderName", me.firstName(),
                    "gameUrl", gameUrl + "&invited=1&senderName=" + URLEncoder.encode(String.valueOf(me.firstName()), StandardCharsets.UTF_8)); break;
            case "acceptGame": gameEv(other, "gameAccepted", "matchreqId", m.id, "gameName", game, "gameDisplayName", display, "gameUrl", gameUrl); break;
            default: return StubServer.Resp.json(404, o("result", "error", "error", "Unknown operation"));
        }
        return StubServer.Resp.json(200, o("result", "ok"));
    }

    /** Games events go to "account_<id>_stg" when a client listens there (staging games server), else "account_<id>". */
    private void gameEv(long accountId, String event, Object... kv) {
        String ch = "account_" + accountId;
        JsonObject e = o(kv);
        e.addProperty("accountId", accountId); e.addProperty("event", event); events.add(e);
        server.ws.multicast(server.ws.hasSubscriber(ch + "_stg") ? ch + "_stg" : ch, event, o(kv));
    }
}
