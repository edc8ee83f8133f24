/*
 * Keeps one OkHttp WebSocket open to an event server, answers the server's auth challenge,
 * subscribes to the signed-in account's channels, and turns incoming multicast JSON events into
 * local messages and calls on the visible activity. setup picks the URL and key, builds the client
 * and starts a 5-second reconnect timer; connect sets shouldConnect and starts a handshake; onOpen
 * publishes the socket in webSocketRef and starts a 15-second text ping timer; onClosed and
 * onFailure clear it again. webSocketRef, connected and shouldConnect are shared by OkHttp
 * callback threads, both Timer threads and the CUtil.handler thread, so socket swaps use
 * compare-and-set and timer creation and removal go through lock. setup must run before connect;
 * after shutdown, connect refuses until setup runs again.
 */
package com.belmerel.kdating;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.inloop.localmessagemanager.LocalMessageManager;

import com.belmerel.kdating.CApiModel.AccountLang;
import com.belmerel.kdating.CApiModel.AccountProfile;
import com.belmerel.kdating.CApiModel.SigninOk;
import com.belmerel.kdating.CMiscTypes.IosIceCandidate;
import com.belmerel.kdating.CMiscTypes.IosSessionDescription;
import com.belmerel.kdating.activity.CBaseActivity;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener instance is passed to every newWebSocket call, so callbacks from old, losing or
 * closing sockets all arrive here too; each callback compares its socket argument with
 * webSocketRef before changing shared state.
 */
public class CEventWssClient extends WebSocketListener {

    // singleton
    public abstract static class Singleton
    {
        /**
         * Holder idiom: the instance is created when the nested class is first initialized, which
         * the JVM does once, on the first getInstance call.
         */
        public static final CEventWssClient instance = new CEventWssClient();
    }

    /**
     * Returns the shared instance; all the connection state below lives on it, so every caller
     * sees the same socket, flags and timers.
     */
    public static CEventWssClient getInstance()
    {
        return Singleton.instance;
    }

    /**
     * Set by setup from CNativeLib according to CConstants.systemCode; connect refuses to run
     * while this is null.
     */
    public String wssUrl;
    /**
     * Set by setup together with wssUrl; only used as the secret suffix when answering an authReq
     * challenge in onMessage.
     */
    public String accessKey;
    /**
     * Built by setup and set to null by shutdown; connect treats null as not set up and returns
     * without opening anything.
     */
    public OkHttpClient httpClient;

    // the last websocket reference (null for no connection)
    public final AtomicReference webSocketRef = new AtomicReference(null);
    /**
     * True from the moment onOpen accepts a socket until onClosed, onFailure, disconnect or
     * shutdown clears it. The ping task, the reconnect timer, sendJsonMessage and subscribe all
     * read it, hence volatile.
     */
    public volatile boolean connected;
    // timer to check the connection and re-connect
    public final AtomicReference reconnectTimerRef = new AtomicReference(null);

    /**
     * Whether a connection is wanted: set by connect, cleared by disconnect and shutdown. The
     * reconnect timer only reconnects while it is true, and onOpen closes a freshly opened socket
     * when it has become false during the handshake.
     */
    public volatile boolean shouldConnect;
    // timer to send ping to the server
    public final AtomicReference pingTimerRef = new AtomicReference(null);
    // for synchronized blocks
    public final Object lock = new Object();

    /**
     * Returns null instead of throwing for any bad input: "12a", " 5" (whitespace is not trimmed)
     * and null all fail and are logged with the caller tag from; a leading sign is accepted, so
     * "-5" gives -5. Every event handler treats null as drop the event.
     */
    public static BigInteger parseBigInteger(String str, String from)
    {
        try
        {
            return new BigInteger(str);
        }
        catch (Exception ex)
        {
            CUtil.logError("CEventWssClient::parseBigInteger failed from <" + from + "> error: " + ex + " for value: " + str);

            return null;
        }
    }

    /**
     * Case-insensitive match only on the two words, so "TRUE" gives true, while "1", "yes" or null
     * give null and a logged error; callers drop the event on null.
     */
    public static Boolean parseBoolean(String str, String from)
    {
        if("true".equalsIgnoreCase(str))
            return true;
        else if("false".equalsIgnoreCase(str))
            return false;
        else
        {
            CUtil.logError("CEventWssClient::parseBoolean failed from <" + from + "> invalid boolean value: " + str);

            return null;
        }
    }

    /**
     * Integer.valueOf rejects anything outside the int range, so "2147483648" is logged and
     * returns null, as do "" and null.
     */
    public static Integer parseInteger(String str, String from)
    {
        try
        {
            return Integer.valueOf(str);
        }
        catch (Exception ex)
        {
            CUtil.logError("CEventWssClient::parseInteger failed from <" + from + "> error: " + ex + " for value: " + str);

            return null;
        }
    }

    /**
     * Gson maps the JSON text onto IosSessionDescription; malformed JSON makes fromJson throw,
     * which is logged and turned into null so the video-call handlers can drop the event.
     */
    public static IosSessionDescription parseIosSessionDescription(String str, String from)
    {
        Gson gson = new Gson();

        try
        {
            return gson.fromJson(str, IosSessionDescription.class);
        }
        catch (Exception ex)
        {
            CUtil.logError("CEventWssClient::parseIosSessionDescription failed from <" + from + "> error: " + ex);

            return null;
        }
    }

    // Method to establish the connection
    public void connect()
    {
        // Set before the early returns, so a call made while a socket already exists still
        // re-enables reconnection after an earlier disconnect.
        shouldConnect = true;

        // A live socket is kept; a second connect does not open a parallel one.
        if (connected)
        {
            CUtil.logDebug("CEventWssClient::connect alreadyConnected");

            return;
        }

        // webSocketRef is only filled in onOpen, so a non-null value means an opened socket. A
        // handshake still in progress is not recorded anywhere, so two connect calls before onOpen
        // both start handshakes and onOpen's compare-and-set closes the losing one.
        Object webSocketRefObj = webSocketRef.get();

        if (webSocketRefObj != null)
        {
            if (webSocketRefObj instanceof WebSocket)
            {
                CUtil.logDebug("CEventWssClient::connect webSocketAlreadyExists");

                return;
            }

            // A value of any other type is dropped so the connect below can proceed and a later
            // onOpen can store its socket.
            CUtil.logError("CEventWssClient::connect webSocketRef contains invalid object of type: " + webSocketRefObj.getClass().getName());
            // reset just the custom reference object
            webSocketRef.set(null);
        }

        // Covers both before the first setup and after shutdown, which nulls httpClient.
        if ((httpClient == null) || (wssUrl == null))
        {
            CUtil.logError("CEventWssClient::connect called before setup or after shutdown.");

            return;
        }

        CUtil.logDebug("CEventWssClient::connect attempting to connect to " + wssUrl);
        Request request = new Request.Builder().url(wssUrl).build();
        // The returned socket is deliberately not stored; it becomes current only when OkHttp
        // calls onOpen on this listener from its own thread, and a failed handshake ends in
        // onFailure instead.
        httpClient.newWebSocket(request, this);
    }

    /**
     * Stops wanting a connection but leaves the reconnect timer running, so a later connect
     * resumes automatic reconnection; shutdown is the call that also stops that timer and releases
     * the client.
     */
    public void disconnect()
    {
        CUtil.logDebug("CEventWssClient::disconnect called");

        // Cleared first so that the reconnect timer does not reopen the socket, and so that a
        // handshake finishing in onOpen after this point is closed instead of kept.
        shouldConnect = false;

        // Atomically get the current WebSocket and replace it with null
        WebSocket webSocket = (WebSocket) webSocketRef.getAndSet(null);

        // Null means no socket was ever opened or it was already cleared by onClosed, onFailure or
        // shutdown, which also stopped pinging.
        if (webSocket == null)
        {
            CUtil.logDebug("CEventWssClient::disconnect WebSocket already null");

            return;
        }

        CUtil.logDebug("CEventWssClient::disconnect closing WebSocket");
        // 1000 is the normal-closure code. OkHttp later calls onClosed for this socket; its
        // compare-and-set then fails because the reference is already null, so nothing is cleared
        // twice.
        webSocket.close(1000, "Client initiated disconnect");
        connected = false;
        // stop ping after closing
        stopPing();
    }

    /**
     * Sends a map as one JSON text frame; nested HashMaps become nested objects, so {"subscribe":
     * {"channel": "account_42"}} is produced from two maps. Returns false when not connected, when
     * conversion throws, or when OkHttp refuses to queue the text, for example after the socket
     * started closing. True only means the frame was queued, not that the server received it.
     */
    public final boolean sendJsonMessage(HashMap requestMap)
    {
        WebSocket webSocket = (WebSocket) webSocketRef.get();
        // Both checks are needed: onOpen sets webSocketRef before connected, and disconnect clears
        // the reference before connected.
        if ((webSocket == null) || !connected)
        {
            CUtil.logDebug("CEventWssClient::sendJsonMessage WebSocket not connected or null.");

            return false;
        }

        String jsonMessage;
        try
        {
            JSONObject jsonObject = new JSONObject(requestMap);
            jsonMessage = jsonObject.toString();
        }
        catch (Exception ex)
        {
            CUtil.logError("CEventWssClient::sendJsonMessage error: " + ex);

            return false;
        }

        // WebSocket.send only queues the text; delivery happens on OkHttp's writer thread.
        return webSocket.send(jsonMessage);
    }

    // Helper methods for ping functionality
    public final void stopPing()
    {
        // Shares lock with the ping start in onOpen, so the check-then-create there and this
        // removal cannot interleave and leave a second timer running.
        synchronized (lock)
        {
            // getAndSet lets only one caller cancel a given timer; cancel stops future runs, purge
            // drops cancelled tasks from the queue, and a run already in progress still finishes.
            Timer t = (Timer) pingTimerRef.getAndSet(null);

            if (t != null)
            {
                CUtil.logDebug("CEventWssClient::stopPing stopping ping timer.");
                t.cancel();
                t.purge();
            }
        }
    }

    // IMPLEMENTATION OF OKHTTP'S WEBSOCKET CALLBACKS

    // Called when the WebSocket has been accepted by the remote peer and is ready to send and receive messages
    @Override
    public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response)
    {
        // Called on an OkHttp thread once the handshake succeeded; the socket has to be published
        // here, because connect never stores it.
        CUtil.logInfo("CEventWssClient::onOpen connection established. Response: " + response.code());

        // Loops only when the compare-and-set fails but the reference is found null right
        // afterwards, meaning another socket was cleared in between, so this one gets another
        // chance to become current.
        while (true)
        {
            // set the new WebSocket if no other one is set
            if (webSocketRef.compareAndSet(null, webSocket))
            {
                // Set before the shouldConnect check, so for a moment an unwanted socket looks
                // connected; the check below undoes both fields.
                connected = true;

                // start ping
                synchronized (lock)
                {
                    // Checked under lock so it cannot race with the ping timer start or stop; a
                    // disconnect or shutdown issued while the handshake was pending found
                    // webSocketRef still null and could not close this socket itself.
                    if (!shouldConnect)
                    {
                        // disconnect() or shutdown() ran while the handshake was pending, so this
                        // socket is not kept.
                        CUtil.logDebug("CEventWssClient::onOpen connection no longer wanted, closing.");
                        // compare-and-set rather than set, so a socket that has already replaced
                        // this one is not wiped out.
                        webSocketRef.compareAndSet(webSocket, null);
                        connected = false;
                        webSocket.close(1000, "Client initiated disconnect");
                    }
                    else if (pingTimerRef.get() != null)
                    {
                        // A timer left over from an earlier socket is reused; its task always
                        // reads the current webSocketRef, so it pings whichever socket is current.
                        CUtil.logDebug("CEventWssClient::startPing pingTimer already running.");
                    }
                    else
                    {
                        CUtil.logDebug("CEventWssClient::startPing starting ping timer.");

                        // A Timer owns one background thread; the name makes it identifiable in
                        // thread dumps.
                        final Timer timer = new Timer("EventWssPingTimer");
                        pingTimerRef.set(timer);

                        // First ping runs immediately (delay 0), then every 15000 ms. It is the
                        // text "ping", not a WebSocket ping frame, because setup disables OkHttp's
                        // own pings; the server's "pong" reply is absorbed in onMessage. The task
                        // re-reads connected and webSocketRef on each run, so after a close it
                        // simply sends nothing.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                if (connected)
                                {
                                    WebSocket webSocket = (WebSocket) webSocketRef.get();

                                    if (webSocket != null)
                                    {
                                        webSocket.send("ping");
                                    }
                                }
                            }
                        }, 0, 15000L); // 15 seconds
                    }
                }

                CUtil.handler.post(
                        new Runnable() {
                            public void run() {
                            }
                        }
                );

                // The socket is now current and pinging, so the retry loop ends.
                break;
            }

            // if the CAS failed, another open operation was triggered. We close this newly opened one to avoid having two active connections.
            if (webSocketRef.get() != null)
            {
                // Another socket won the race and is already current; this duplicate is closed so
                // only one connection stays active. Its later onClosed does not touch webSocketRef
                // because its compare-and-set no longer matches.
                webSocket.close(1000, "Stale connection attempt");
                break;
            }

            // at this point, webSocketRef.get() is null again (someone closed), so we loop to try setting it again.
        }
    }

    // Called when a text (type String) message has been received on this WebSocket
    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String message)
    {

        // ignore messages from a WebSocket that is no longer the current one
        Object webSocketRefObj = webSocketRef.get();
        // The same listener serves every socket, so text still arriving on an old or losing socket
        // is dropped here rather than processed twice.
        if (webSocket != webSocketRefObj)
        {
            return;
        }

        // Keep-alive text from the server is answered with the text "pong"; it is not JSON and
        // must be handled before the parse below.
        if ("ping".equals(message))
        {
            CUtil.logDebug("CEventWssClient received ping, sending pong.");
            webSocket.send("pong");

            return;
        }

        // Reply to this client's own ping timer; nothing else to do.
        if ("pong".equals(message))
        {
            CUtil.logDebug("CEventWssClient received pong.");

            return;
        }

        JSONObject messageObject;
        try
        {
            // Any other text that is not a JSON object is logged and dropped.
            messageObject = new JSONObject(message);
        }
        catch (JSONException ex)
        {
            CUtil.logError("CEventWssClient didReceiveText error: " + ex);

            return;
        }

        // A message carrying an authReq object is handled only as an auth challenge; any multicast
        // object in the same message is ignored.
        JSONObject authReqObject = messageObject.optJSONObject("authReq");

        if (authReqObject != null)
        {
            // optString returns "" for a missing key, which the blank check below rejects.
            String question = authReqObject.optString("question");

            if (CUtil.isEmptyStr(question, true))
            {
                CUtil.logDebug("CEventWssClient::authReqAction invalid param");

                return;
            }

            // The answer is the MD5 of the question, an underscore and accessKey; for question
            // "abc" the hashed string is "abc_" followed by the key, and the question is echoed
            // back next to the answer.
            String answer = question + "_" + accessKey;
            answer = CUtil.getMD5(answer);

            if (answer == null)
            {
                CUtil.logError("CEventWssClient::authReqAction failed to generate MD5 answer.");

                return;
            }

            HashMap authResMap = new HashMap();
            authResMap.put("question", question);
            authResMap.put("answer", answer);

            HashMap requestMap = new HashMap();
            requestMap.put("authRes", authResMap);

            // Subscriptions are sent only after the authRes frame was queued, and without waiting
            // for the server to confirm it. For account id 42 the channel is "account_42", plus
            // "account_42_stg" when CConstants.isGamesServerStg() holds; a null account id means
            // no subscriptions.
            if (sendJsonMessage(requestMap))
            {
                CData data = CData.getInstance();
                BigInteger myAccountId = data.getMyAccountId();

                if (myAccountId != null)
                {
                    String channel = "account_" + myAccountId;
                    subscribe(channel);

                    if (CConstants.isGamesServerStg())
                    {
                        subscribe(channel + "_stg");
                    }
                }
            }
        }
        else
        {
            // Every other JSON object must carry a multicast object with a non-blank channel and
            // event; anything else is logged and dropped.
            JSONObject multicastObject = messageObject.optJSONObject("multicast");

            if (multicastObject == null)
            {
                AppUtil.logDebugConcat("CEventWssClient didReceiveText received unhandled message structure: ", message);

                return;
            }

            String channel = multicastObject.optString("channel");
            String event = multicastObject.optString("event");

            if (CUtil.isEmptyStr(channel, true) || CUtil.isEmptyStr(event, true))
            {
                CUtil.logDebug("CEventWssClient::multicastAction invalid param");

                return;
            }

            // The "any" channel carries account-wide counters that are stored on the SigninOk from
            // CData; only its two event names are handled.
            if (channel.equals("any"))
            {
                if (event.equals("numAutotransCharsLeft"))
                {
                    try
                    {
                        // optString also returns the text of numbers and nested objects, so a
                        // numeric count like 1000 becomes "1000", and a multipliers object arrives
                        // here as JSON text and is parsed again below.
                        String numCharsStr = multicastObject.optString("numAutotransCharsLeft");
                        String multipliersStr = multicastObject.optString("autotransCharLimitMultipliers");

                        if (CUtil.isEmptyStr(numCharsStr, true) || CUtil.isEmptyStr(multipliersStr, true))
                        {
                            CUtil.logError("CEventWssClient::onEventNumAutotransCharsLeft invalid param");

                            return;
                        }

                        long numChars;
                        try
                        {
                            // The count must be a whole number: "12.5" fails to parse and the
                            // event is dropped with the stored count unchanged.
                            numChars = Long.parseLong(numCharsStr);
                        }
                        catch (NumberFormatException e)
                        {
                            CUtil.logError("CEventWssClient::onEventNumAutotransCharsLeft Invalid numAutotransCharsLeft format: " + e.getMessage());
                            return;
                        }

                        CData data = CData.getInstance();
                        SigninOk signinOk = data.getSigninOk();

                        // Sign-in data is needed to find the account's languages; without it the
                        // event is dropped silently.
                        if (signinOk == null || signinOk.account == null || signinOk.account.langList == null)
                        {
                            return;
                        }

                        JSONObject multipliers;
                        try
                        {
                            multipliers = new JSONObject(multipliersStr);
                        }
                        catch (JSONException e)
                        {
                            CUtil.logError("CEventWssClient::onEventNumAutotransCharsLeft Failed to parse autotransCharLimitMultipliers: " + e.getMessage());
                            return;
                        }

                        List<AccountLang> langList = signinOk.account.langList;
                        // Sorts the account's own langList in place, so the new order stays on
                        // SigninOk: higher langLevelCode first, ties by lower displayWeight.
                        // Example: A(level 3, weight 2), B(level 3, weight 1), C(level 5, weight
                        // 9) become C, B, A, and C's langCode is the primary language.
                        Collections.sort(langList, (lang1, lang2) -> {
                            if (!lang1.langLevelCode.equals(lang2.langLevelCode))
                            {
                                return Integer.compare(lang2.langLevelCode, lang1.langLevelCode);
                            }

                            return Integer.compare(lang1.displayWeight, lang2.displayWeight);
                        });

                        // An empty list leaves nothing to choose a multiplier by, so the count is
                        // not updated.
                        if (langList.isEmpty())
                        {
                            return;
                        }

                        String primaryLang = langList.get(0).langCode;
                        if (primaryLang == null)
                        {
                            return;
                        }

                        // start with the default multiplier; an entry listing the primary language overrides it
                        double multiplier;

                        // The "default" object with a numeric multiplier is required; if it is
                        // missing, the whole event is dropped rather than assuming 1.
                        try
                        {
                            multiplier = multipliers.getJSONObject("default").getDouble("multiplier");
                        }
                        catch (JSONException e)
                        {
                            CUtil.logError("CEventWssClient::onEventNumAutotransCharsLeft Failed to get default multiplier: " + e.getMessage());
                            return;
                        }

                        // Every other key is expected to be an object holding a lang_codes array
                        // and a multiplier. If the primary language appears under several keys,
                        // the one iterated last wins; entries that are not shaped like that throw
                        // and are skipped.
                        Iterator<String> keys = multipliers.keys();

                        while (keys.hasNext())
                        {
                            String key = keys.next();
                            if ("default".equals(key))
                            {
                                continue;
                            }

                            try
                            {
                                JSONObject multObj = multipliers.getJSONObject(key);
                                JSONArray langCodes = multObj.getJSONArray("lang_codes");

                                for (int i = 0; i < langCodes.length(); i++)
                                {
                                    if (primaryLang.equals(langCodes.getString(i)))
                                    {
                                        multiplier = multObj.getDouble("multiplier");
                                        break;
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                // continue searching
                            }
                        }

                        // Calculate final value with bounds checking
                        double finalValue = numChars * multiplier;

                        // check bounds before conversion
                        if (finalValue > Long.MAX_VALUE || Double.isInfinite(finalValue) || Double.isNaN(finalValue))
                        {
                            // NaN, infinity and anything above the long range all collapse to
                            // Long.MAX_VALUE, which the int clamp below then reduces to
                            // Integer.MAX_VALUE.
                            CUtil.logWarn("CEventWssClient::onEventNumAutotransCharsLeft Calculated value exceeds Long.MAX_VALUE, using Long.MAX_VALUE");
                            numChars = Long.MAX_VALUE;
                        }
                        else if (finalValue < 0)
                        {
                            // A negative count or multiplier would give a negative product; it is
                            // stored as 0 instead.
                            CUtil.logWarn("CEventWssClient::onEventNumAutotransCharsLeft Calculated value is negative, using 0");
                            numChars = 0;
                        }
                        else
                        {
                            // The cast truncates toward zero, so 1000.9 becomes 1000.
                            numChars = (long) finalValue;
                        }

                        // Additional safety check for int bounds
                        signinOk.numAutotransCharsLeft = (int) Math.min(numChars, Integer.MAX_VALUE);

                        // The payload is null; receivers read the new value from SigninOk, which
                        // was just updated.
                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNumAutotransCharsLeft, null);
                    }
                    catch (Exception e)
                    {
                        // Catches anything not handled above, such as a throwing comparator or a
                        // null langCode list element, so the event is dropped and logged instead
                        // of leaving the listener callback with an exception.
                        CUtil.logError("CEventWssClient::onEventNumAutotransCharsLeft Error: " + e.getMessage());
                        CUtil.logException(e);
                    }
                }
                else if (event.equals("numChatKeysLeft"))
                {
                    try
                    {
                        // All three values are required; they are parsed as doubles, so "10" and
                        // "10.0" are both accepted.
                        String numKeysStr = multicastObject.optString("numChatKeysLeft");
                        String koreanMaleMultStr = multicastObject.optString("koreanMaleMultiplier");
                        String nonKoreanFemaleMultStr = multicastObject.optString("nonKoreanFemaleMultiplier");

                        if (CUtil.isEmptyStr(numKeysStr, true) ||
                                CUtil.isEmptyStr(koreanMaleMultStr, true) ||
                                CUtil.isEmptyStr(nonKoreanFemaleMultStr, true))
                        {
                            CUtil.logError("CEventWssClient::onEventNumChatKeysLeft invalid param");

                            return;
                        }

                        double numKeys, koreanMaleMult, nonKoreanFemaleMult;
                        try
                        {
                            numKeys = Double.parseDouble(numKeysStr);
                            koreanMaleMult = Double.parseDouble(koreanMaleMultStr);
                            nonKoreanFemaleMult = Double.parseDouble(nonKoreanFemaleMultStr);
                        }
                        catch (NumberFormatException e)
                        {
                            CUtil.logError("CEventWssClient::onEventNumChatKeysLeft Invalid number format in chat keys parameters: " + e.getMessage());
                            return;
                        }

                        CData data = CData.getInstance();
                        SigninOk signinOk = data.getSigninOk();
                        // The profile decides which multiplier applies; without it the event is
                        // dropped.
                        if (signinOk == null || signinOk.account == null || signinOk.account.profile == null)
                        {
                            return;
                        }

                        AccountProfile profile = signinOk.account.profile;
                        double finalKeys = numKeys;
                        // Country "KR" with genderCode 1 or 3 uses koreanMaleMultiplier; any other
                        // country with genderCode 0 or 2 uses nonKoreanFemaleMultiplier; every
                        // other combination keeps the raw count. Example: 10 keys, "KR",
                        // genderCode 1, multiplier 1.5 give 15; "KR" with genderCode 0 stays 10.
                        if ("KR".equals(profile.countryCode) &&
                                (1 == profile.genderCode || 3 == profile.genderCode))
                        {
                            finalKeys *= koreanMaleMult;
                        }
                        else if (!"KR".equals(profile.countryCode) &&
                                (0 == profile.genderCode || 2 == profile.genderCode))
                        {
                            finalKeys *= nonKoreanFemaleMult;
                        }

                        // The cast truncates toward zero and saturates: 7.9 becomes 7, NaN becomes
                        // 0, and 1e12 becomes Integer.MAX_VALUE.
                        signinOk.numChatKeysLeft = (int) finalKeys;

                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNumChatKeysLeft, null);
                    }
                    catch (Exception e)
                    {
                        CUtil.logError("CEventWssClient::onEventNumChatKeysLeft Error: " + e.getMessage());
                        CUtil.logException(e);
                    }
                }
                else
                {
                    // Unknown events on the "any" channel are ignored.
                    CUtil.logDebug("CEventWssClient::multicastAction invalid event: " + event);

                    return;
                }
            }
            else
            {
                // Every other channel must be an account channel; its id is taken from the channel
                // name, not from the event body.
                if (!channel.startsWith("account_"))
                {
                    CUtil.logError("CEventWssClient::multicastAction invalid param");

                    return;
                }

                // substring(8) drops the eight characters of "account_", and a trailing "_stg" is
                // removed too, so "account_42_stg" and "account_42" both give id 42; an id that is
                // not an integer drops the event.
                String channelAccountIdStr = channel.substring(8);

                if (channelAccountIdStr.endsWith("_stg"))
                {
                    channelAccountIdStr = channelAccountIdStr.substring(0, channelAccountIdStr.length() - 4);
                }

                BigInteger channelAccountId = CEventWssClient.parseBigInteger(channelAccountIdStr, "multicastAction - channelAccountId");

                if (channelAccountId == null)
                {
                    return;
                }

                if (event.equals("newMatchreq"))
                {
                    // newMatchreq
                    CData data = CData.getInstance();
                    BigInteger myAccountId = data.getMyAccountId();

                    // Only match requests on this device's own account channel are handled; the
                    // same id check is repeated for matchreqAccepted below.
                    if ((myAccountId == null) || !CUtil.equals(channelAccountId, myAccountId))
                    {
                        return;
                    }

                    String matchreqIdStr = multicastObject.optString("matchreqId");

                    if (CUtil.isEmptyStr(matchreqIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventNewMatchreq invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventNewMatchreq");

                    if (matchreqId == null)
                    {
                        return;
                    }

                    CData data1 = CData.getInstance();
                    SigninOk signinOk = data1.getSigninOk();
                    if (signinOk != null)
                    {
                        // The likes badge flag is turned on locally before any listener hears of
                        // the request.
                        signinOk.showsLikesBadge = true;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    // The sound is played before the local message is sent; the payload carries
                    // the channel account id and the request id.
                    CUtil.playAudioFile(R.raw.app_new_matchreq, 500L, true, null);
                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewMatchreq, dataMap);
                } // newMatchreq
                else if (event.equals("matchreqCanceled"))
                {
                    // matchreqCanceled
                    String matchreqIdStr = multicastObject.optString("matchreqId");

                    if (CUtil.isEmptyStr(matchreqIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventMatchreqCanceled invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventMatchreqCanceled");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssMatchreqCanceled, dataMap);
                } // matchreqCanceled
                else if (event.equals("matchreqAccepted"))
                {
                    // matchreqAccepted
                    CData data = CData.getInstance();
                    BigInteger myAccountId = data.getMyAccountId();

                    if ((myAccountId == null) || !CUtil.equals(channelAccountId, myAccountId))
                    {
                        return;
                    }

                    String matchreqIdStr = multicastObject.optString("matchreqId");

                    if (CUtil.isEmptyStr(matchreqIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventMatchreqAccepted invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventMatchreqAccepted");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    // The activity lookup, the match dialog and the local message all run in one
                    // Runnable on CUtil.handler, in that order, so receivers get the message after
                    // the dialog call; without a live CBaseActivity only the message is sent.
                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.showMatchDialogActivity(matchreqId);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssMatchreqAccepted, dataMap);
                                }
                            }
                    );
                } // matchreqAccepted
                else if (event.equals("matchreqRejected"))
                {
                    // matchreqRejected
                    String matchreqIdStr = multicastObject.optString("matchreqId");

                    if (CUtil.isEmptyStr(matchreqIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventMatchreqRejected invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventMatchreqRejected");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);
                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssMatchreqRejected, dataMap);
                } // matchreqRejected
                else if (event.equals("newChatmsg"))
                {
                    // newChatmsg
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String chatmsgIdStr = multicastObject.optString("chatmsgId");
                    String senderAccountIdStr = multicastObject.optString("senderAccountId");
                    String receiverAccountIdStr = multicastObject.optString("receiverAccountId");

                    // All four ids are required and must parse; one bad value drops the whole
                    // event.
                    if (CUtil.isEmptyStr(matchreqIdStr, true) ||
                            CUtil.isEmptyStr(chatmsgIdStr, true) ||
                            CUtil.isEmptyStr(senderAccountIdStr, true) ||
                            CUtil.isEmptyStr(receiverAccountIdStr, true)
                    )
                    {
                        CUtil.logDebug("CEventWssClient::onEventNewChatmsg invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventNewChatmsg - matchreqId");
                    BigInteger chatmsgId = CEventWssClient.parseBigInteger(chatmsgIdStr, "onEventNewChatmsg - chatmsgId");
                    BigInteger senderAccountId = CEventWssClient.parseBigInteger(senderAccountIdStr, "onEventNewChatmsg - senderAccountId");
                    BigInteger receiverAccountId = CEventWssClient.parseBigInteger(receiverAccountIdStr, "onEventNewChatmsg - receiverAccountId");

                    if ((matchreqId == null) || (chatmsgId == null) || (senderAccountId == null) || (receiverAccountId == null))
                    {
                        return;
                    }

                    CData data = CData.getInstance();
                    SigninOk signinOk = data.getSigninOk();
                    if (signinOk != null)
                    {
                        // Sets the chats badge flag before broadcasting, as newMatchreq does for
                        // likes.
                        signinOk.showsChatsBadge = true;
                    }

                    // The two-key map from createParamMap is extended with the message, sender and
                    // receiver ids, so receivers find all five ids in one map.
                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    dataMap.put("chatmsgId", chatmsgId);
                    dataMap.put("senderAccountId", senderAccountId);
                    dataMap.put("receiverAccountId", receiverAccountId);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewChatmsg, dataMap);
                } // newChatmsg
                else if (event.equals("chatmsgsRead"))
                {
                    // chatmsgsRead
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String lastChatmsgIdStr = multicastObject.optString("lastChatmsgId");

                    // Both ids are required; lastChatmsgId marks how far the conversation was read
                    // and is added to the common two-key payload.
                    if (CUtil.isEmptyStr(matchreqIdStr, true) || CUtil.isEmptyStr(lastChatmsgIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventChatmsgsRead invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventChatmsgsRead - matchreqId");
                    BigInteger lastChatmsgId = CEventWssClient.parseBigInteger(lastChatmsgIdStr, "onEventChatmsgsRead - lastChatmsgId");

                    if ((matchreqId == null) || (lastChatmsgId == null))
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    dataMap.put("lastChatmsgId", lastChatmsgId);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssChatmsgsRead, dataMap);
                } // chatmsgsRead
                else if (event.equals("typingStatus"))
                {
                    // typingStatus
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String typingAccountIdStr = multicastObject.optString("typingAccountId");
                    String isTypingStr = multicastObject.optString("isTyping");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) || CUtil.isEmptyStr(typingAccountIdStr, true) || CUtil.isEmptyStr(isTypingStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventTypingStatus invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventTypingStatus - matchreqId");
                    BigInteger typingAccountId = CEventWssClient.parseBigInteger(typingAccountIdStr, "onEventTypingStatus - typingAccountId");
                    // isTyping must be a case-insensitive "true" or "false"; anything else drops
                    // the event.
                    Boolean isTyping = CEventWssClient.parseBoolean(isTypingStr, "onEventTypingStatus - isTypingStr");

                    if ((matchreqId == null) || (typingAccountId == null) || (isTyping == null))
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    dataMap.put("typingAccountId", typingAccountId);
                    dataMap.put("isTyping", isTyping);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssTypingStatus, dataMap);
                } // typingStatus
                else if (event.equals("newOnlineTime"))
                {
                    // newOnlineTime
                    String onlineTime = multicastObject.optString("onlineTime");

                    // onlineTime is forwarded as the raw string; it is not parsed or checked for
                    // format here.
                    if (CUtil.isEmptyStr(onlineTime, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventNewOnlineTime invalid param");

                        return;
                    }

                    HashMap dataMap = new HashMap();

                    dataMap.put("channelAccountId", channelAccountId);
                    dataMap.put("onlineTime", onlineTime);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewOnlineTime, dataMap);
                } // newOnlineTime
                else if (event.equals("newBadges"))
                {
                    // newBadges
                    String showsLikesBadgeStr = multicastObject.optString("showsLikesBadge");
                    String showsChatsBadgeStr = multicastObject.optString("showsChatsBadge");

                    // Both flags are required and must be true or false, even when only one of
                    // them changed.
                    if (CUtil.isEmptyStr(showsLikesBadgeStr, true) || CUtil.isEmptyStr(showsChatsBadgeStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventNewBadges invalid param");

                        return;
                    }

                    Boolean showsLikesBadge = CEventWssClient.parseBoolean(showsLikesBadgeStr, "onEventNewBadges - showsLikesBadge");
                    Boolean showsChatsBadge = CEventWssClient.parseBoolean(showsChatsBadgeStr, "onEventNewBadges - showsChatsBadge");

                    if ((showsLikesBadge == null) || (showsChatsBadge == null))
                    {
                        return;
                    }

                    CData data = CData.getInstance();
                    SigninOk signinOk = data.getSigninOk();

                    if (signinOk == null)
                    {
                        return;
                    }

                    // A local message goes out only if at least one stored flag actually changed;
                    // stored (true, false) with incoming (true, false) sends nothing.
                    boolean isBadgeUiUpdateNeeded = false;

                    if (!CUtil.equals(signinOk.showsLikesBadge, showsLikesBadge))
                    {
                        signinOk.showsLikesBadge = showsLikesBadge;
                        isBadgeUiUpdateNeeded = true;
                    }

                    if (!CUtil.equals(signinOk.showsChatsBadge, showsChatsBadge))
                    {
                        signinOk.showsChatsBadge = showsChatsBadge;
                        isBadgeUiUpdateNeeded = true;
                    }

                    if (isBadgeUiUpdateNeeded)
                    {
                        HashMap dataMap = new HashMap();

                        dataMap.put("channelAccountId", channelAccountId);
                        dataMap.put("showsLikesBadge", showsLikesBadge);
                        dataMap.put("showsChatsBadge", showsChatsBadge);

                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewBadges, dataMap);
                    }
                } // newBadges
                else if (event.equals("newVideocallreq"))
                {
                    // newVideocallreq
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String videocallreqIdStr = multicastObject.optString("videocallreqId");
                    // The sdp field may be a JSON string or a nested object, since optString
                    // returns the object's JSON text either way; parseIosSessionDescription then
                    // maps it.
                    String iosSdpStr = multicastObject.optString("sdp");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) || CUtil.isEmptyStr(videocallreqIdStr, true) || CUtil.isEmptyStr(iosSdpStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventNewVideocallreq invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventNewVideocallreq - matchreqId");
                    BigInteger videocallreqId = CEventWssClient.parseBigInteger(videocallreqIdStr, "onEventNewVideocallreq - videocallreqId");
                    IosSessionDescription iosSdp = CEventWssClient.parseIosSessionDescription(iosSdpStr, "onEventNewVideocallreq - sdp");

                    if ((matchreqId == null) || (videocallreqId == null) || (iosSdp == null))
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    dataMap.put("videocallreqId", videocallreqId);
                    dataMap.put("iosSdp", iosSdp);

                    // Posted so the activity lookup and its eventWssNewVideocallreq call run on
                    // CUtil.handler's thread; the activity call happens before the local message,
                    // and the numbered debug logs trace each step.
                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CUtil.logDebug("CEventWssClient::onEventNewVideocallreq 01");

                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        String activityClassName = baseActivity.getClass().getName();
                                        CUtil.logDebug("CEventWssClient::onEventNewVideocallreq 02 activityClassName: " + activityClassName);

                                        CUtil.logDebug("CEventWssClient::onEventNewVideocallreq 03");
                                        baseActivity.eventWssNewVideocallreq(dataMap);
                                    }

                                    CUtil.logDebug("CEventWssClient::onEventNewVideocallreq 04");

                                    CUtil.logDebug("CEventWssClient::onEventNewVideocallreq 05");
                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewVideocallreq, dataMap);

                                    CUtil.logDebug("CEventWssClient::onEventNewVideocallreq 06");
                                }
                            }
                    );
                } // newVideocallreq
                else if (event.equals("videocallreqCanceled"))
                {
                    // videocallreqCanceled
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String videocallreqIdStr = multicastObject.optString("videocallreqId");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) || CUtil.isEmptyStr(videocallreqIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventVideocallreqCanceled invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventVideocallreqCanceled - matchreqId");
                    BigInteger videocallreqId = CEventWssClient.parseBigInteger(videocallreqIdStr, "onEventVideocallreqCanceled - videocallreqId");

                    if ((matchreqId == null) || (videocallreqId == null))
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    dataMap.put("videocallreqId", videocallreqId);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssVideocallreqCanceled, dataMap);
                } // videocallreqCanceled
                else if (event.equals("videocallreqAccepted"))
                {
                    // videocallreqAccepted
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String videocallreqIdStr = multicastObject.optString("videocallreqId");
                    String iosRemoteSdpStr = multicastObject.optString("remoteSdp");

                    // The three fields are required; the remote session description is parsed as
                    // in newVideocallreq, and the event is dropped if it does not map.
                    if (CUtil.isEmptyStr(matchreqIdStr, true) || CUtil.isEmptyStr(videocallreqIdStr, true) || CUtil.isEmptyStr(iosRemoteSdpStr, false))
                    {
                        CUtil.logDebug("CEventWssClient::onEventVideocallreqAccepted invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventVideocallreqAccepted - matchreqId");
                    BigInteger videocallreqId = CEventWssClient.parseBigInteger(videocallreqIdStr, "onEventVideocallreqAccepted - videocallreqId");
                    IosSessionDescription iosRemoteSdp = CEventWssClient.parseIosSessionDescription(iosRemoteSdpStr, "onEventVideocallreqAccepted - remoteSdp");

                    if ((matchreqId == null) || (videocallreqId == null) || (iosRemoteSdp == null))
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    dataMap.put("videocallreqId", videocallreqId);
                    dataMap.put("iosRemoteSdp", iosRemoteSdp);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssVideocallreqAccepted, dataMap);
                } // videocallreqAccepted
                else if (event.equals("videocallreqRejected"))
                {
                    // videocallreqRejected
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String videocallreqIdStr = multicastObject.optString("videocallreqId");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) || CUtil.isEmptyStr(videocallreqIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventVideocallreqRejected invalid param");

                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventVideocallreqRejected - matchreqId");
                    BigInteger videocallreqId = CEventWssClient.parseBigInteger(videocallreqIdStr, "onEventVideocallreqRejected - videocallreqId");

                    if ((matchreqId == null) || (videocallreqId == null))
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);

                    dataMap.put("videocallreqId", videocallreqId);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssVideocallreqRejected, dataMap);
                } // videocallreqRejected
                else if (event.equals("newIceCandidates"))
                {
                    // newIceCandidates
                    String videocallreqIdStr = multicastObject.optString("videocallreqId");
                    // The candidate list must be a JSON array; unlike the other video-call events,
                    // the payload is keyed by videocallreqId instead of matchreqId.
                    String iosRemoteIceCandidatesStr = multicastObject.optString("remoteIceCandidates");

                    if (CUtil.isEmptyStr(videocallreqIdStr, true) || CUtil.isEmptyStr(iosRemoteIceCandidatesStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventNewIceCandidates invalid param");

                        return;
                    }

                    BigInteger videocallreqId = CEventWssClient.parseBigInteger(videocallreqIdStr, "onEventNewIceCandidates - videocallreqId");

                    if (videocallreqId == null)
                    {
                        return;
                    }

                    Gson gson = new Gson();
                    List iosRemoteIceCandidateList;

                    try
                    {
                        // Parse json to iosRemoteIceCandidateList
                        iosRemoteIceCandidateList = gson.fromJson(iosRemoteIceCandidatesStr, new TypeToken<List<IosIceCandidate>>(){}.getType());
                    }
                    catch (Exception e)
                    {
                        CUtil.logError("CEventWssClient::onEventNewIceCandidates invalid param");

                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "videocallreqId", channelAccountId, videocallreqId);

                    dataMap.put("iosRemoteIceCandidateList", iosRemoteIceCandidateList);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewIceCandidates, dataMap);
                } // newIceCandidates
                else if (event.equals("videocallVisibilityChanged"))
                {
                    // videocallVisibilityChanged
                    String videocallreqIdStr = multicastObject.optString("videocallreqId");
                    String isVideoDisabledStr = multicastObject.optString("isVideoDisabled");

                    if (CUtil.isEmptyStr(videocallreqIdStr, true) || CUtil.isEmptyStr(isVideoDisabledStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventVideocallVisibilityChanged invalid param");

                        return;
                    }

                    BigInteger videocallreqId = CEventWssClient.parseBigInteger(videocallreqIdStr, "onEventVideocallVisibilityChanged - videocallreqId");
                    // isVideoDisabled must be a case-insensitive true or false; anything else
                    // drops the event.
                    Boolean isVideoDisabled = CEventWssClient.parseBoolean(isVideoDisabledStr, "onEventVideocallVisibilityChanged - isVideoDisabled");

                    if ((videocallreqId == null) || (isVideoDisabled == null))
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "videocallreqId", channelAccountId, videocallreqId);

                    dataMap.put("isVideoDisabled", isVideoDisabled);

                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssVideocallVisibilityChanged, dataMap);
                } // videocallVisibilityChanged
                else if (event.equals("newSelfpromo"))
                {
                    // newSelfpromo
                    String selfpromoIdStr = multicastObject.optString("selfpromoId");

                    if (CUtil.isEmptyStr(selfpromoIdStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventNewSelfpromo invalid param");

                        return;
                    }

                    BigInteger selfpromoId = CEventWssClient.parseBigInteger(selfpromoIdStr, "onEventNewSelfpromo - selfpromoId");

                    if (selfpromoId == null)
                    {
                        return;
                    }

                    // Only the channel account id and the new selfpromoId are sent; the activity
                    // gets the same map before the local message.
                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "selfpromoId", channelAccountId, selfpromoId);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssNewSelfpromo(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewSelfpromo, dataMap);
                                }
                            }
                    );
                } // newSelfpromo
                else if (event.equals("reportHandled"))
                {
                    // reportHandled
                    String notifIdStr = multicastObject.optString("notifId");
                    String reportIdStr = multicastObject.optString("reportId");
                    String reportedTimeStr = multicastObject.optString("reportedTime");
                    String someoneAccountFirstName = multicastObject.optString("someoneAccountFirstName");

                    // reportedTimeStr and someoneAccountFirstName are checked with false as the
                    // second argument, unlike the two ids.
                    if (CUtil.isEmptyStr(notifIdStr, true) || CUtil.isEmptyStr(reportIdStr, true) || CUtil.isEmptyStr(reportedTimeStr, false) || CUtil.isEmptyStr(someoneAccountFirstName, false))
                    {
                        CUtil.logDebug("CEventWssClient::onEventReportHandled invalid param");

                        return;
                    }

                    BigInteger notifId = CEventWssClient.parseBigInteger(notifIdStr, "onEventReportHandled - notifId");
                    BigInteger reportId = CEventWssClient.parseBigInteger(reportIdStr, "onEventReportHandled - reportId");

                    if ((notifId == null) || (reportId == null))
                    {
                        return;
                    }

                    // The time must parse with CUtil.getDateFromXmlDateTimeStr; null drops the
                    // event, and receivers get a Date rather than the string.
                    Date reportedTime = CUtil.getDateFromXmlDateTimeStr(reportedTimeStr);

                    if (reportedTime == null)
                    {
                        CUtil.logError("CEventWssClient::onEventReportHandled invalid param");

                        return;
                    }

                    // Here createParamMap starts with the notification and report ids, and the
                    // channel account id is added afterwards.
                    HashMap dataMap = AppUtil.createParamMap("notifId", "reportId", notifId, reportId);

                    dataMap.put("channelAccountId", channelAccountId);
                    dataMap.put("reportedTime", reportedTime);
                    dataMap.put("someoneAccountFirstName", someoneAccountFirstName);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssReportHandled(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssReportHandled, dataMap);
                                }
                            }
                    );
                } // reportHandled
                else if (event.equals("subsCanceled"))
                {
                    // subsCanceled
                    HashMap dataMap = new HashMap();

                    dataMap.put("channelAccountId", channelAccountId);

                    // Acts only when the channel belongs to this device's account; other
                    // subscribed channels' cancellations are ignored without logging.
                    boolean isItMyMsg = AppUtil.isMyAccountId(channelAccountId);

                    if (isItMyMsg)
                    {
                        CData data = CData.getInstance();
                        // The premium product info is reset before the local message goes out, so
                        // the reset has already run when receivers are called.
                        data.didChangePremiumProductIdInfo(null, null);
                        // send intent
                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssSubsCanceled, dataMap);
                    }
                } // subsCanceled
                else if (event.equals("newGame"))
                {
                    // newGame requires all five fields including senderName and gameUrl; the other
                    // game events below require different subsets, so check each before adding a
                    // field.
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String gameName = multicastObject.optString("gameName");
                    String gameDisplayName = multicastObject.optString("gameDisplayName");
                    String senderName = multicastObject.optString("senderName");
                    String gameUrl = multicastObject.optString("gameUrl");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) ||
                            CUtil.isEmptyStr(gameName, true) ||
                            CUtil.isEmptyStr(gameDisplayName, true) ||
                            CUtil.isEmptyStr(senderName, true) ||
                            CUtil.isEmptyStr(gameUrl, true))
                    {
                        CUtil.logError("CEventWssClient::onEventNewGame invalid param");
                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventNewGame - matchreqId");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);
                    dataMap.put("gameName", gameName);
                    dataMap.put("gameDisplayName", gameDisplayName);
                    dataMap.put("senderName", senderName);
                    dataMap.put("gameUrl", gameUrl);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssNewGame(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssNewGame, dataMap);
                                }
                            }
                    );
                }
                else if (event.equals("gameAccepted"))
                {
                    // gameAccepted needs no senderName but does need gameUrl.
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String gameName = multicastObject.optString("gameName");
                    String gameDisplayName = multicastObject.optString("gameDisplayName");
                    String gameUrl = multicastObject.optString("gameUrl");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) ||
                            CUtil.isEmptyStr(gameName, true) ||
                            CUtil.isEmptyStr(gameDisplayName, true) ||
                            CUtil.isEmptyStr(gameUrl, true))
                    {
                        CUtil.logError("CEventWssClient::onEventGameAccepted invalid param");
                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventGameAccepted - matchreqId");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);
                    dataMap.put("gameName", gameName);
                    dataMap.put("gameDisplayName", gameDisplayName);
                    dataMap.put("gameUrl", gameUrl);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssGameAccepted(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssGameAccepted, dataMap);
                                }
                            }
                    );
                }
                else if (event.equals("gameRejected"))
                {
                    // gameRejected requires only the request id and the two game names.
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String gameName = multicastObject.optString("gameName");
                    String gameDisplayName = multicastObject.optString("gameDisplayName");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) ||
                            CUtil.isEmptyStr(gameName, true) ||
                            CUtil.isEmptyStr(gameDisplayName, true))
                    {
                        CUtil.logError("CEventWssClient::onEventGameRejected invalid param");
                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventGameRejected - matchreqId");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);
                    dataMap.put("gameName", gameName);
                    dataMap.put("gameDisplayName", gameDisplayName);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssGameRejected(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssGameRejected, dataMap);
                                }
                            }
                    );
                }
                else if (event.equals("gameCancelled"))
                {
                    // gameCancelled requires senderName but not gameUrl.
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String gameName = multicastObject.optString("gameName");
                    String gameDisplayName = multicastObject.optString("gameDisplayName");
                    String senderName = multicastObject.optString("senderName");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) ||
                            CUtil.isEmptyStr(gameName, true) ||
                            CUtil.isEmptyStr(gameDisplayName, true) ||
                            CUtil.isEmptyStr(senderName, true))
                    {
                        CUtil.logError("CEventWssClient::onEventGameCancelled invalid param");
                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventGameCancelled - matchreqId");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);
                    dataMap.put("gameName", gameName);
                    dataMap.put("gameDisplayName", gameDisplayName);
                    dataMap.put("senderName", senderName);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssGameCancelled(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssGameCancelled, dataMap);
                                }
                            }
                    );
                }
                else if (event.equals("gameExpired"))
                {
                    // gameExpired requires opponentName and role in addition to the request id and
                    // game names.
                    String matchreqIdStr = multicastObject.optString("matchreqId");
                    String gameName = multicastObject.optString("gameName");
                    String gameDisplayName = multicastObject.optString("gameDisplayName");
                    String opponentName = multicastObject.optString("opponentName");
                    String role = multicastObject.optString("role");

                    if (CUtil.isEmptyStr(matchreqIdStr, true) ||
                            CUtil.isEmptyStr(gameName, true) ||
                            CUtil.isEmptyStr(gameDisplayName, true) ||
                            CUtil.isEmptyStr(opponentName, true) ||
                            CUtil.isEmptyStr(role, true))
                    {
                        CUtil.logError("CEventWssClient::onEventGameExpired invalid param");
                        return;
                    }

                    BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventGameExpired - matchreqId");
                    if (matchreqId == null)
                    {
                        return;
                    }

                    HashMap dataMap = AppUtil.createParamMap("channelAccountId", "matchreqId", channelAccountId, matchreqId);
                    dataMap.put("gameName", gameName);
                    dataMap.put("gameDisplayName", gameDisplayName);
                    dataMap.put("opponentName", opponentName);
                    dataMap.put("role", role);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssGameExpired(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssGameExpired, dataMap);
                                }
                            }
                    );
                }
                else if (event.equals("showPopup"))
                {
                    // popupType
                    String popupType = multicastObject.optString("popupType");

                    // Only popupType is required; every other field is added only when present and
                    // non-blank.
                    if (CUtil.isEmptyStr(popupType, true))
                    {
                        CUtil.logError("CEventWssClient::onEventServerPopup invalid param");
                        return;
                    }

                    HashMap dataMap = new HashMap();
                    dataMap.put("channelAccountId", channelAccountId);
                    dataMap.put("popupType", popupType);

                    // matchreqId
                    String matchreqIdStr = multicastObject.optString("matchreqId");

                    // Unlike most handlers, a matchreqId that fails to parse is left out of the
                    // payload instead of dropping the popup.
                    if (!CUtil.isEmptyStr(matchreqIdStr, true))
                    {
                        BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventServerPopup - matchreqId");

                        if (matchreqId != null)
                            dataMap.put("matchreqId", matchreqId);
                    }

                    // title
                    String title = multicastObject.optString("title");

                    if (!CUtil.isEmptyStr(title, true))
                        dataMap.put("title", title);

                    // body
                    String body = multicastObject.optString("body");

                    if (!CUtil.isEmptyStr(body, true))
                        dataMap.put("body", body);

                    // titleColorName
                    String titleColorName = multicastObject.optString("titleColorName");

                    if (!CUtil.isEmptyStr(titleColorName, true))
                        dataMap.put("titleColorName", titleColorName);

                    CUtil.handler.post(
                            new Runnable() {
                                public void run() {
                                    CApp app = CApp.getInstance();
                                    CBaseActivity baseActivity = app.getForegroundOrLiveActivity(CBaseActivity.class);

                                    if (baseActivity != null)
                                    {
                                        baseActivity.eventWssShowPopup(dataMap);
                                    }

                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssShowPopup, dataMap);
                                }
                            }
                    );
                } // showPopup
                else if (event.equals("clientWarning"))
                {
                    // clientWarning
                    String warningCodeStr = multicastObject.optString("warningCode");
                    // warningLevelCode is not checked for blank here, but parseInteger turns ""
                    // into null, so it is required in effect.
                    String warningLevelCodeStr = multicastObject.optString("warningLevelCode");

                    // matchreqId
                    String matchreqIdStr = multicastObject.optString("matchreqId");

                    if (CUtil.isEmptyStr(warningCodeStr, true))
                    {
                        CUtil.logDebug("CEventWssClient::onEventClientWarning invalid param");

                        return;
                    }

                    Integer warningCode = CEventWssClient.parseInteger(warningCodeStr, "onEventClientWarning - warningCode");

                    if (warningCode == null)
                    {
                        return;
                    }

                    Integer warningLevelCode = CEventWssClient.parseInteger(warningLevelCodeStr, "onEventClientWarning - warningLevelCode");

                    if (warningLevelCode == null)
                    {
                        return;
                    }

                    HashMap dataMap = new HashMap();

                    dataMap.put("channelAccountId", channelAccountId);
                    dataMap.put("warningCode", warningCode);
                    dataMap.put("warningLevelCode", warningLevelCode);

                    // matchreqId is optional; a malformed one is left out instead of dropping the
                    // warning.
                    if (!CUtil.isEmptyStr(matchreqIdStr, true))
                    {
                        BigInteger matchreqId = CEventWssClient.parseBigInteger(matchreqIdStr, "onEventClientWarning - matchreqId");

                        if (matchreqId != null)
                            dataMap.put("matchreqId", matchreqId);
                    }

                    // send intent
                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.eventWssClientWarning, dataMap);
                } // clientWarning
                else
                {
                    // Unknown event names on account channels are logged and ignored.
                    CUtil.logDebug("CEventWssClient::multicastAction invalid event: " + event);

                    return;
                }
            }
        }
    }

    // Called when a binary (okio.ByteString) message has been received on this WebSocket.
    // We don't expect binary from our server.
    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes)
    {
        // Binary frames are only logged with their size; nothing is parsed or forwarded.
        CUtil.logDebug("CEventWssClient::onMessage binary withSize: " + bytes.size());
    }

    // Called when the WebSocket close handshake has completed and transport resources can be reclaimed
    @Override
    public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason)
    {
        // Runs after the close handshake for any socket, including old or losing ones, so only the
        // current socket may clear shared state.
        AppUtil.logDebugConcat("CEventWssClient::onClosed reason: ", reason);

        // atomically remove the reference to this closed WebSocket, if it exists
        while(true)
        {
            // compare-and-set clears the reference only if this socket is still current, so a
            // stale socket's close never removes a newer one; connected and the ping timer are
            // reset only in that case.
            if (webSocketRef.compareAndSet(webSocket, null))
            {
                connected = false;
                // stop ping on close
                stopPing();

                break; // Successfully updated
            }

            // check if the reference is still the one we try to remove (in case of another operation)
            if (webSocketRef.get() != webSocket)
                break; // The reference was already changed/removed by another thread
            // if it's still our old reference but CAS failed, loop again
        }
    }

    // Called when the remote peer has indicated that no more incoming messages will be transmitted
    @Override
    public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason)
    {
        // Answering the server's close with a close completes the handshake, which leads OkHttp to
        // call onClosed; connected stays true until then.
        CUtil.logDebug("CEventWssClient::onClosing reason: " + reason);

        // initiate the closing handshake in response to the remote peer's close.
        webSocket.close(1000, null);
    }

    // Called when the WebSocket fails to connect (e.g. rejected by server) or disconnects abruptly. The response might be null
    @Override
    public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response)
    {
        // Handshake errors and broken connections both end here; clearing the reference is what
        // lets the reconnect timer see no socket and start a new connect on its next run while
        // shouldConnect is set.
        CUtil.logDebug("CEventWssClient::onFailure reason: " + t);

        // atomically remove the reference to this failed WebSocket, if it exists
        while(true)
        {
            // Same guarded clear as onClosed: a failure on a stale or never-published socket
            // leaves the current one untouched.
            if (webSocketRef.compareAndSet(webSocket, null))
            {
                connected = false;
                // stop ping on failure
                stopPing();

                break; // Successfully updated
            }

            // Check if the reference is still the one we try to remove
            if (webSocketRef.get() != webSocket)
                break; // The reference was already changed/removed by another thread
            // If it's still our old reference but CAS failed, loop again
        }
    }

    /**
     * Call once before connect; calling it again replaces the URL, key and client, but the
     * reconnect timer is kept, because the lock block returns when one already runs.
     */
    public void setup(@NonNull Context context)
    {
        // systemCode 0 selects the stg URL and key from CNativeLib; every other value selects the
        // prd pair.
        if (CConstants.systemCode.intValue() == 0)
        {
            wssUrl = CNativeLib.getEventWssUrlStg();
            accessKey = CNativeLib.getEventWssAccessKeyStg();
        }
        else // prd
        {
            wssUrl = CNativeLib.getEventWssUrlPrd();
            accessKey = CNativeLib.getEventWssAccessKeyPrd();
        }

        // OkHttpClient manages connection pooling and timeouts
        httpClient = new OkHttpClient.Builder()
                .pingInterval(0, TimeUnit.SECONDS) // a custom ping timer is used instead
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // The return inside this block only skips creating a second timer; the URL, key and client
        // above have already been replaced.
        synchronized (lock)
        {
            if (reconnectTimerRef.get() != null)
            {
                CUtil.logDebug("CEventWssClient::startReconnection reconnectionTimer already running.");

                return;
            }

            CUtil.logDebug("CEventWssClient::startReconnection starting reconnection timer.");

            // The timer thread first runs at once, then every 5000 ms; it only reads flags and
            // posts work to CUtil.handler, so connect itself runs on that handler's thread.
            final Timer timer = new Timer("EventWssReconnectTimer");
            reconnectTimerRef.set(timer);

            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Nothing happens until connect has set shouldConnect, so calling setup alone
                    // opens no connection.
                    if (!connected && shouldConnect)
                    {
                        Object webSocketRefObj = webSocketRef.get();

                        if (webSocketRefObj == null)
                        {
                            CUtil.handler.post(
                                    new Runnable() {
                                        public void run() {
                                            // Re-checked on the handler thread, because a socket
                                            // may have opened or a disconnect may have happened
                                            // between the timer check and this Runnable running.
                                            if (!connected && shouldConnect)
                                            {
                                                Object webSocketRefObj = webSocketRef.get();

                                                if (webSocketRefObj != null)
                                                {
                                                    // A real socket appeared in the meantime, so no new
                                                    // handshake is started.
                                                    if (webSocketRefObj instanceof WebSocket)
                                                        return;

                                                    CUtil.logError("CEventWssClient reconnection handler found invalid websocket type: " +  webSocketRefObj.getClass().getName());
                                                    // Reset just the custom reference object
                                                    while(true)
                                                    {
                                                        if (webSocketRef.compareAndSet((WebSocket) webSocketRefObj, null))
                                                            break;

                                                        if (webSocketRef.get() != webSocketRefObj)
                                                            break;
                                                    }
                                                }

                                                CUtil.logDebug("CEventWssClient reconnection timer triggering connect().");
                                                // connect sets shouldConnect again and starts a
                                                // handshake; until onOpen runs, webSocketRef stays
                                                // null, so a handshake slower than 5 s can make the
                                                // next tick start another one, which onOpen then
                                                // closes as a duplicate.
                                                connect();
                                            }
                                        }
                                    }
                            );
                        }
                        else
                        {
                            // A published socket means the connection is already up or closing;
                            // the next tick checks again.
                            if (webSocketRefObj instanceof WebSocket) // all good
                                return;

                            CUtil.logError("CEventWssClient reconnection timer found invalid websocket type: " + webSocketRefObj.getClass().getName());
                        }
                    }
                }
            }, 0, 5000);
        }
    }

    /**
     * Order matters: the flag is cleared first so neither timer nor onOpen revives the connection,
     * both timers are stopped, the socket is closed, then the client is released so a later
     * connect refuses until setup runs again.
     */
    public void shutdown()
    {
        CUtil.logDebug("CEventWssClient::shutdown initiated");

        shouldConnect = false;

        // stop ping
        stopPing();

        // stop reconnection timer
        synchronized (lock)
        {
            // Same pattern as stopPing: getAndSet lets only one caller cancel the timer, and
            // clearing the reference lets a later setup create a new one.
            Timer t = (Timer) reconnectTimerRef.getAndSet(null);

            if (t != null)
            {
                CUtil.logDebug("CEventWssClient::stopReconnection stopping reconnection timer.");
                t.cancel();
                t.purge();
            }
        }

        // disconnect existing client
        WebSocket webSocket = (WebSocket) webSocketRef.getAndSet(null);

        if (webSocket != null)
        {
            // The close handshake is started here; the resulting onClosed finds the reference
            // already null and changes nothing.
            webSocket.close(1000, "Client shutting down");
        }

        // release OkHttpClient resources
        if (httpClient != null)
        {
            // Shuts down the executor OkHttp's dispatcher uses for async calls, such as the
            // handshake started by newWebSocket; the client is then dropped so connect reports it
            // was called after shutdown.
            httpClient.dispatcher().executorService().shutdown();
            httpClient = null;
        }

        connected = false;
        CUtil.logDebug("CEventWssClient::shutdown completed");
    }

    /**
     * Sends {"subscribe": {"channel": channel}}; used after the auth reply in onMessage, and
     * quietly does nothing while not connected. The result of sendJsonMessage is not reported, so
     * a failed send is not retried.
     */
    public void subscribe(@NonNull String channel)
    {
        if ((webSocketRef.get() == null) || !connected)
        {
            AppUtil.logDebugConcat("CEventWssClient::subscribe called while not connected. Channel: ", channel);

            return;
        }

        HashMap subscribeMap = new HashMap();

        subscribeMap.put("channel", channel);

        HashMap requestMap = new HashMap();

        requestMap.put("subscribe", subscribeMap);

        sendJsonMessage(requestMap);
    }

    /**
     * Mirror of subscribe with the unsubscribe key; it needs an open socket too, and a channel
     * name that was never subscribed is sent unchanged.
     */
    public void unsubscribe(@NonNull String channel)
    {
        if ((webSocketRef.get() == null) || !connected)
        {
            AppUtil.logDebugConcat("CEventWssClient::subscribe called while not connected. Channel: ", channel);

            return;
        }

        HashMap unsubscribeMap = new HashMap();

        unsubscribeMap.put("channel", channel);

        HashMap requestMap = new HashMap();

        requestMap.put("unsubscribe", unsubscribeMap);

        sendJsonMessage(requestMap);
    }
}
