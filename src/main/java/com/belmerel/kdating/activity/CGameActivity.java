/*
 * Shows the games website in a WebView, opened through startFromGameUrl or startFromMatchreqId.
 * These put a "startMode" extra that onCreate reads to choose and load the first URL. Any URL on
 * the games scheme and host gets the account id, access token and language added by
 * withAccountParams. The page calls native code through the "NativeGameBridge" JavaScript object,
 * and native code calls the page through sendNativeEvent. Between onResume and onPause, websocket
 * messages about rejected or expired invites go to the page and may show a dialog. A close button
 * appears only on the lobby page, and leaving asks the server to cancel the current match request.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityGameBinding;
import com.safedk.android.utils.Logger;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class CGameActivity extends CBaseActivity {

    /**
     * Registered as "NativeGameBridge" in onCreate. WebView calls these methods on a background
     * thread, so each resolves the activity through a weak reference and posts its work to the UI
     * thread, doing nothing once the activity is gone. gameClose and openUrl both pass the page's
     * string on, with 1 and 0 as the last argument; openGold ignores its argument.
     */
    public class GameWebBridge {
        public final WeakReference activityRef = new WeakReference( CGameActivity.this);

        @JavascriptInterface
        public void gameClose(String data) {
            final CGameActivity activity = (CGameActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new GameLaunchRunnable(activity, data, 1));
        }

        @JavascriptInterface
        public void openGold(String data) {
            final CGameActivity activity = (CGameActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new DeferredTask(activity, 1));
        }

        @JavascriptInterface
        public void openUrl(String data) {
            final CGameActivity activity = (CGameActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new GameLaunchRunnable(activity, data, 0));
        }
    }

    /**
     * Keeps the close button in step with the loaded page and ends the activity when the main page
     * fails to load.
     */
    public class CustomWebViewClient extends WebViewClient {
        CustomWebViewClient(CGameActivity cGameActivity) {
        }

        @Override // android.webkit.WebViewClient
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // Hidden at each page start, so it stays hidden until onPageFinished or a history
            // update decides from the new URL.
            if (CGameActivity.this.binding != null) {
                CGameActivity.this.binding.closeVG.setVisibility(View.INVISIBLE);
            }
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            CGameActivity.updateCloseButton(CGameActivity.this);
        }

        @Override // android.webkit.WebViewClient
        public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
            // Also re-checked on history updates, because the URL can change without a new page
            // load finishing.
            super.doUpdateVisitedHistory(webView, str, z);
            CGameActivity.updateCloseButton(CGameActivity.this);
        }

        @Override // android.webkit.WebViewClient
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only main-frame failures close the screen; failed images, scripts or frames inside
            // the page are just passed to the default handler.
            if (webResourceRequest.isForMainFrame()) {
                CUtil.logError("CGameActivity::onReceivedError: " + ((Object) webResourceError.getDescription()));
                CGameActivity.this.finish();
                CGameActivity.overridePendingTransition(CGameActivity.this, false);
            }
        }

        @Override // android.webkit.WebViewClient
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // Only server errors close the screen: a main-frame 503 finishes the activity, while a
            // 404 page stays on screen.
            if (webResourceRequest.isForMainFrame() && webResourceResponse.getStatusCode() >= 500) {
                CUtil.logError("CGameActivity::onReceivedHttpError: " + webResourceResponse.getStatusCode());
                CGameActivity.this.finish();
                CGameActivity.overridePendingTransition(CGameActivity.this, false);
            }
        }

        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Every navigation, including one to another host, is loaded in this WebView instead
            // of an external app. Returning true drops the original request, since loadUrl starts
            // its own. These loads do not go through withAccountParams.
            webView.loadUrl(webResourceRequest.getUrl().toString());
            return true;
        }
    }

    /**
     * Set in onResume and cleared only in onDestroy, so it stays set while the activity is paused
     * or stopped. It is weak, so this static field does not keep a destroyed activity alive.
     */
    public static WeakReference visibleRef;
    public ActivityGameBinding binding;
    /**
     * The last URL loaded from native code, with account parameters added. In-page navigation does
     * not update it. The message handler reads its matchreqId query to ignore events for other
     * matches.
     */
    public String currentUrl = null;
    /**
     * First path segment of the game URL. It stays null for a start by matchreqId, and cancelGame
     * does nothing while it is null.
     */
    public String gameName2 = null;
    /**
     * True after a matchreqId start, an invite or navigateToGameUrl; false after a gameUrl start
     * or navigateToLobby.
     */
    public boolean matchMode = false;
    /**
     * Added to the local message manager in onResume and removed in onPause, so events arrive only
     * while the activity is in the foreground. It handles the rejected and expired game-invite
     * ids; any other id falls through both checks and is ignored.
     */
    public final LocalMessageCallback messageCallback = new LocalMessageCallback() {
        private final WeakReference activityRef = new WeakReference(CGameActivity.this);

        @Override // eu.inloop.localmessagemanager.LocalMessageCallback
        public void handleMessage(LocalMessage localMessage) {
            final CGameActivity cGameActivity = (CGameActivity) this.activityRef.get();
            if (CUtil.isActivityInvalid(cGameActivity)) {
                return;
            }
            int id = localMessage.getId();
            final Map map = (Map) localMessage.getObject();
            if (id == CMiscTypes.LocalMessageId.eventWssGameRejected) {
                // game invite was rejected
                if (map == null || !AppUtil.isMyAccountId((BigInteger) map.get("channelAccountId"))) {
                    return;
                }
                BigInteger matchreqId = (BigInteger) map.get("matchreqId");
                final String gameDisplayName = (String) map.get("gameDisplayName");
                if (matchreqId == null || gameDisplayName == null) {
                    return;
                }
                // A loaded matchreqId must equal the event's: with "matchreqId=42" loaded, an
                // event for 43 is ignored. No loaded URL or no such query accepts the event.
                String loadedUrl = cGameActivity.currentUrl;
                if (loadedUrl != null) {
                    String queryParameter = Uri.parse(loadedUrl).getQueryParameter("matchreqId");
                    if (queryParameter != null && !queryParameter.equals(matchreqId.toString())) {
                        return;
                    }
                }
                // The page learns of the rejection first, with no payload; the native dialog
                // follows.
                cGameActivity.sendNativeEvent("gameRejected", null);
                // The name falls back to an empty string when the matched account, its profile or
                // the first name is missing, so the text still fills.
                String someoneName = "";
                CApiModel.MatchedAccount matchedAccountByMatchreqId = CData.getInstance().getMatchedAccountByMatchreqId(matchreqId);
                if (matchedAccountByMatchreqId != null) {
                    CApiModel.Account accountByAccountId = CData.getInstance().getAccountByAccountId(matchedAccountByMatchreqId.someoneAccountId);
                    CApiModel.AccountProfile accountProfile = accountByAccountId != null ? accountByAccountId.profile : null;
                    if (accountProfile != null && accountProfile.firstName != null) {
                        someoneName = accountProfile.firstName;
                    }
                }
                String title = cGameActivity.getString(AppResources.string.game_invite_rejected_title);
                String descTemplate = cGameActivity.getString(AppResources.string.game_invite_rejected_desc);
                // Both placeholders are swapped in the localized text; an absent placeholder
                // leaves the text unchanged.
                String desc = descTemplate.replace("{SOMEONE_NAME}", someoneName).replace("{GAME_NAME}", gameDisplayName);
                final ArrayList<CSimpleDialogActivity.ButtonItem> buttonList = new ArrayList<>();
                CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                buttonItem.title = cGameActivity.getString(AppResources.string.dismiss);
                buttonItem.titleColor = cGameActivity.getColor(AppResources.color.neutral4Color);
                buttonItem.titleFontSize = 13.0f;
                buttonItem.autoDismissOnTouch = true;
                buttonList.add(buttonItem);
                CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                options.iconImage = AppResources.drawable.app_iconset_games_26x26;
                options.iconBgrColorId = AppResources.color.gamesIconBgrColor;
                options.dialogTitle = title;
                options.dialogTitleColor = cGameActivity.getColor(AppResources.color.accent2Color);
                options.dialogDesc = desc;
                options.buttonItemList = buttonList;
                options.autoDismissOnTouchBgr = true;
                Intent intent = new Intent(CApp.getInstance(), (Class<?>) CSimpleDialogActivity.class);
                intent.putExtra("options", options);
                // Opened through the activity's launcher with a slide-up transition; the dialog
                // closes on a button tap or a background tap.
                cGameActivity.defaultActivityLauncher.launch(intent);
                CSimpleDialogActivity.overridePendingTransition(cGameActivity, true);
                return;
            }
            if (id == CMiscTypes.LocalMessageId.eventWssGameExpired) {
                // game invite expired
                if (map == null || !AppUtil.isMyAccountId((BigInteger) map.get("channelAccountId"))) {
                    return;
                }
                BigInteger matchreqId = (BigInteger) map.get("matchreqId");
                String gameDisplayName = (String) map.get("gameDisplayName");
                String opponentName = (String) map.get("opponentName");
                String role = (String) map.get("role");
                // Unlike the rejected case, this event also needs opponentName and role; any
                // missing field drops the event before the page is told.
                if (matchreqId == null || gameDisplayName == null || opponentName == null || role == null) {
                    return;
                }
                String loadedUrl = cGameActivity.currentUrl;
                if (loadedUrl != null) {
                    String queryParameter = Uri.parse(loadedUrl).getQueryParameter("matchreqId");
                    if (queryParameter != null && !queryParameter.equals(matchreqId.toString())) {
                        return;
                    }
                }
                // A failure while building the JSON is logged and the role check below still runs.
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put("matchreqId", matchreqId.toString());
                    cGameActivity.sendNativeEvent("gameExpired", eventData);
                } catch (Exception exception) {
                    CUtil.logException(exception);
                }
                // Only the inviter sees a dialog; any other role gets just the page event.
                if (role.equals("inviter")) {
                    String title = cGameActivity.getString(AppResources.string.game_invite_expired_title);
                    String desc = cGameActivity.getString(AppResources.string.game_invite_expired_desc)
                            .replace("{SOMEONE_NAME}", opponentName).replace("{GAME_NAME}", gameDisplayName);
                    ArrayList<CSimpleDialogActivity.ButtonItem> buttonList = new ArrayList<>();
                    CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                    buttonItem.title = cGameActivity.getString(AppResources.string.dismiss);
                    buttonItem.titleColor = cGameActivity.getColor(AppResources.color.neutral4Color);
                    buttonItem.titleFontSize = 13.0f;
                    buttonItem.autoDismissOnTouch = true;
                    buttonList.add(buttonItem);
                    CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                    options.iconImage = AppResources.drawable.app_iconset_games_26x26;
                    options.iconBgrColorId = AppResources.color.gamesIconBgrColor;
                    options.dialogTitle = title;
                    options.dialogTitleColor = cGameActivity.getColor(AppResources.color.accent2Color);
                    options.dialogDesc = desc;
                    options.buttonItemList = buttonList;
                    options.autoDismissOnTouchBgr = true;
                    Intent intent = new Intent(CApp.getInstance(), (Class<?>) CSimpleDialogActivity.class);
                    intent.putExtra("options", options);
                    cGameActivity.defaultActivityLauncher.launch(intent);
                    CSimpleDialogActivity.overridePendingTransition(cGameActivity, true);
                }
            }
        }
    };
    /**
     * Acts only on taps on the close button while the activity and its binding are valid. It sends
     * the cancel request, then finishes with the slide-down transition without waiting for the
     * reply.
     */
    public final CUtil.SingleClickListener closeClickListener = new CUtil.SingleClickListener() {
        private final WeakReference activityRef;

        {
            this.activityRef = new WeakReference(CGameActivity.this);
        }

        @Override // com.belmerel.kdating.CUtil.SingleClickListener
        public void onSingleClick(View view) {
            CGameActivity cGameActivity = (CGameActivity) this.activityRef.get();
            if (CUtil.isActivityInvalid(cGameActivity) || cGameActivity.binding == null || view != cGameActivity.binding.closeVG) {
                return;
            }
            cGameActivity.cancelGame();
            cGameActivity.finish();
            CGameActivity.overridePendingTransition(cGameActivity, false);
        }
    };

    /**
     * Sends a POST (Volley method 1) to the games "/api/cancelGame" endpoint with account id,
     * access token, matchreqId and game name. It needs gameName2, a binding, a matchreqId query in
     * the WebView's current URL (not currentUrl), sign-in data and an account id; any missing one
     * returns quietly. A non-numeric matchreqId makes Long.parseLong throw, which is logged and
     * sends nothing.
     */
    public final void cancelGame() {
        String str = gameName2;
        if (str == null || binding == null) {
            return;
        }
        String url = binding.webV.getUrl();
        if (url != null) {
            String queryParameter = Uri.parse(url).getQueryParameter("matchreqId");
            if (queryParameter == null) {
                return;
            }
            CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
            if (signinOk == null) {
                return;
            }
            BigInteger myAccountId = CData.getInstance().getMyAccountId();
            if (myAccountId == null) {
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("myAccountId", myAccountId.longValue());
                jSONObject.put("accessToken", signinOk.accessToken);
                jSONObject.put("matchreqId", Long.parseLong(queryParameter));
                jSONObject.put("gameName", str);
                String cancelUrl = CConstants.getGamesUrl() + "/api/cancelGame";
                // A separate queue without cache is built and started for this single request.
                // Both the success and error callbacks stop it, so its threads end after the
                // reply.
                BasicNetwork basicNetwork = new BasicNetwork(new HurlStack());
                RequestQueue requestQueue = new RequestQueue(new NoCache(), basicNetwork);
                requestQueue.start();
                requestQueue.add(new JsonObjectRequest(1, cancelUrl, jSONObject, response -> {
                    requestQueue.stop();
                }, error -> {
                    requestQueue.stop();
                }));
            } catch (Exception e) {
                CUtil.logException(e);
            }
        }
    }

    /**
     * Returns null when no activity has been resumed since the last onDestroy, or when the
     * referenced activity was collected.
     */
    @Nullable
    public static CGameActivity getVisibleActivity() {
        WeakReference<CGameActivity> visibleRef;
        // Copying the static field into a local means get() runs on the same reference even if
        // onDestroy clears the field in between.
        if (CGameActivity.visibleRef == null || (visibleRef = CGameActivity.visibleRef) == null) {
            return null;
        }
        return visibleRef.get();
    }

    /**
     * If the invited game is already the first path segment of the WebView URL, the page receives
     * a "newGame" event. Otherwise the invite URL is loaded. For game "chess", matchreqId 7 and
     * sender "a b": gamesUrl + "/chess?matchreqId=7&invited=1&senderName=a+b", then account
     * parameters are added.
     */
    public void handleWebInvite(@Nullable  String gameName, long matchreqId, @Nullable  String senderName) {
        if (CGameActivity.this.binding == null) {
            return;
        }
        String path = "";
        String url = CGameActivity.this.binding.webV.getUrl();
        if (url != null) {
            path = Uri.parse(url).getPath();
        }
        String activePath = "";
        // An empty or "/" path leaves activePath empty, which never matches, so the lobby always
        // loads the invite URL.
        if (path != null && !path.isEmpty() && !path.equals("/")) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    activePath = segment;
                    break;
                }
            }
        }
        if (gameName != null && !activePath.isEmpty() && activePath.equals(gameName)) {
            // the invited game is already open, let the page handle it
            try {
                JSONObject settingsObj = new JSONObject();
                settingsObj.put("gameName", gameName);
                settingsObj.put("matchreqId", String.valueOf(matchreqId));
                if (senderName != null) {
                    settingsObj.put("senderName", senderName);
                }
                sendNativeEvent("newGame", settingsObj);
            }
            catch (Exception exception) {
                CUtil.logException(exception);
            }
            return;
        }
        try {
            // A null game name gives an empty segment, so the invite URL points at the games root.
            String invitedGameName = gameName != null ? gameName : "";
            String encodedSenderName = "";
            if (senderName != null) {
                // URLEncoder turns spaces into '+' and encodes other reserved characters; UTF-8 is
                // always supported, so the catch below does not run for this charset.
                encodedSenderName = URLEncoder.encode(senderName, "UTF-8");
            }
            String invGameUrl = CConstants.getGamesUrl() + "/" + invitedGameName + "?matchreqId=" + matchreqId + "&invited=1&senderName=" + encodedSenderName;
            navigateToGameUrl(invGameUrl);
            CGameActivity.this.matchMode = true;
        }
        catch (UnsupportedEncodingException exception) {
            CUtil.logException(exception);
        }
    }

    /**
     * True when the WebView's current path is null, empty or "/", whatever its host; false before
     * any URL is loaded.
     */
    public boolean isOnLobbyPage() {
        if (CGameActivity.this.binding == null) {
            return false;
        }
        String url = CGameActivity.this.binding.webV.getUrl();
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path == null || path.isEmpty() || path.equals("/");
    }

    /**
     * Returns the first non-empty segment: gamesUrl + "/chess/room" gives "chess" when the games
     * URL has no path of its own. A URL with no segments, or one that makes parsing throw, gives
     * null.
     */
    public static String firstPathSegment(String url) {
        try {
            java.util.List segments = Uri.parse(url).getPathSegments();
            for (int i = 0; i < segments.size(); i++) {
                String seg = (String) segments.get(i);
                if (!seg.isEmpty()) {
                    return seg;
                }
            }
            return null;
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Reports whether an instance has been resumed and not yet destroyed, not whether it is in the
     * foreground now.
     */
    public static boolean isVisible() {
        WeakReference<CGameActivity> visibleRef;
        if (CGameActivity.visibleRef == null || (visibleRef = CGameActivity.visibleRef) == null) {
            return false;
        }
        return visibleRef.get() != null;
    }

    /**
     * The binding must be non-null here. gameName2 comes from the raw URL, while currentUrl and
     * the WebView get the copy with account parameters.
     */
    public void navigateToGameUrl(@NonNull String gameUrl) {
        CGameActivity.this.matchMode = true;
        CGameActivity.this.gameName2 = CGameActivity.firstPathSegment(gameUrl);
        String url = CGameActivity.withAccountParams(gameUrl);
        CGameActivity.this.currentUrl = url;
        CGameActivity.this.binding.webV.loadUrl(url);
    }

    /**
     * navigateToGameUrl sets matchMode to true, so it is reset afterwards. gameName2 becomes null
     * unless the games base URL has a path.
     */
    public void navigateToLobby() {
        navigateToGameUrl(CConstants.getGamesUrl() + "/");
        matchMode = false;
    }

    /**
     * true slides the incoming screen up from the bottom; false leaves the incoming screen still
     * while this one slides down. Callers use it right after startActivity or finish.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean visible) {
        if (visible) {
            activity.overridePendingTransition(AppResources.anim.slide_in_from_bottom, AppResources.anim.nothing);
        } else {
            activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_bottom);
        }
    }

    /**
     * With name "gameExpired" and {"matchreqId":"42"} the script is window.__nativeGameEvent &&
     * window.__nativeGameEvent('gameExpired', '{"matchreqId":"42"}'). The && guard avoids a script
     * error when the page has not defined the handler. Null or empty data sends only the name, and
     * the page receives the payload as a string to parse.
     */
    public final void sendNativeEvent(String name, @Nullable JSONObject data) {
        if (CGameActivity.this.binding == null) {
            return;
        }
        StringBuilder script = new StringBuilder();
        script.append("window.__nativeGameEvent && window.__nativeGameEvent('" + name + "'");
        if (data != null && data.length() > 0) {
            // Backslashes are escaped before quotes; the other order would double the backslash
            // added for a quote and end the string early. "it's" becomes "it\'s".
            String escapedJson = data.toString().replace("\\", "\\\\").replace("'", "\\'");
            script.append(", '").append(escapedJson).append("'");
        }
        script.append(")");
        CGameActivity.this.binding.webV.evaluateJavascript(script.toString(), null);
    }

    @Override
    public void onBackPressed() {
        // As the task root it falls back to the default back handling, with no cancel request.
        // Otherwise it leaves like the close button. Back never walks the WebView history.
        if (isTaskRoot()) {
            super.onBackPressed();
            return;
        }
        cancelGame();
        finish();
        CGameActivity.overridePendingTransition(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CGameActivity.this.binding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(CGameActivity.this.binding.getRoot());
        // If setup returns false, nothing else is wired and no URL is loaded.
        if (!setup(CGameActivity.this.binding.rootVG, CGameActivity.this.binding.rootVG, false)) {
            return;
        }
        CGameActivity.this.binding.closeVG.setOnClickListener(CGameActivity.this.closeClickListener);
        // JavaScript and the bridge are set up before any load, so the first page can already call
        // NativeGameBridge.
        CGameActivity.this.binding.webV.getSettings().setJavaScriptEnabled(true);
        CGameActivity.this.binding.webV.addJavascriptInterface(new GameWebBridge(), "NativeGameBridge");
        CGameActivity.this.binding.webV.setWebViewClient(new CustomWebViewClient(this));
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing intent, a missing extra or an unknown startMode finishes the activity right
        // away.
        String startMode = intent.getStringExtra("startMode");
        if ("matchreqId".equals(startMode)) {
            String matchreqId = intent.getStringExtra("matchreqId");
            if (matchreqId == null) {
                finish();
                return;
            }
            // matchreqId "42" loads gamesUrl + "/?matchreqId=42" plus account parameters.
            // gameName2 stays null, so cancelGame skips this match.
            String gameUrl = CConstants.getGamesUrl() + "/?matchreqId=" + matchreqId;
            gameUrl = CGameActivity.withAccountParams(gameUrl);
            CGameActivity.this.matchMode = true;
            CGameActivity.this.currentUrl = gameUrl;
            CGameActivity.this.binding.webV.loadUrl(gameUrl);
            return;
        }
        if ("gameUrl".equals(startMode)) {
            String gameUrl = intent.getStringExtra("gameUrl");
            if (gameUrl == null) {
                finish();
                return;
            }
            CGameActivity.this.matchMode = false;
            CGameActivity.this.gameName2 = CGameActivity.firstPathSegment(gameUrl);
            gameUrl = CGameActivity.withAccountParams(gameUrl);
            CGameActivity.this.currentUrl = gameUrl;
            CGameActivity.this.binding.webV.loadUrl(gameUrl);
            return;
        }
        finish();
    }

    /**
     * Clearing binding makes late WebView, bridge and message callbacks return early; clearing the
     * static reference makes isVisible false.
     */
    @Override
    public void onDestroy() {
        CGameActivity.visibleRef = null;
        CGameActivity.this.binding = null;
        super.onDestroy();
    }

    /**
     * Paired with addListener in onResume, so the callback is never registered twice.
     */
    @Override
    public void onPause() {
        LocalMessageManager.getInstance().removeListener(CGameActivity.this.messageCallback);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume points the static reference at this instance.
        CGameActivity.visibleRef = new WeakReference(CGameActivity.this);
        LocalMessageManager.getInstance().addListener(CGameActivity.this.messageCallback);
    }

    /**
     * The Intent is built with the application context but started through the given context. The
     * slide-up transition runs only when that context is an AppCompatActivity.
     */
    public static void startFromGameUrl(@NonNull Context context, @NonNull String gameUrl) {
        Intent intent = new Intent(CApp.getInstance(), CGameActivity.class);
        intent.putExtra("startMode", "gameUrl");
        intent.putExtra("gameUrl", gameUrl);
        safedkStartActivity(context, intent);
        if (context instanceof AppCompatActivity) {
            CGameActivity.overridePendingTransition((AppCompatActivity)context, true);
        }
    }

    public static void startFromIndex(CBaseActivity activity) {
        // Opens the games lobby.
        startFromGameUrl(activity, CConstants.getGamesUrl() + "/");
    }

    public static void startFromMatchreqId(@NonNull Context context, @NonNull BigInteger matchreqId) {
        Intent intent = new Intent(CApp.getInstance(), CGameActivity.class);
        intent.putExtra("startMode", "matchreqId");
        intent.putExtra("matchreqId", matchreqId.toString());
        safedkStartActivity(context, intent);
        if (context instanceof AppCompatActivity) {
            CGameActivity.overridePendingTransition((AppCompatActivity)context, true);
        }
    }

    /**
     * Adds parameters only when signed in, with an account id, and the URL has the games scheme
     * and host. "&" is used if a '?' is already present. gamesUrl + "/chess" becomes gamesUrl +
     * "/chess?accountId=5&accessToken=T&langCode=en"; URLs on other hosts come back unchanged.
     */
    public static String withAccountParams(String url) {
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        BigInteger myAccountId = CData.getInstance().getMyAccountId();
        String langCode = CData.getInstance().getAppLangCode();
        if (signinOk != null && myAccountId != null && CGameActivity.isGamesOrigin(url)) {
            String separator = url.contains("?") ? "&" : "?";
            url = url + separator + "accountId=" + myAccountId.toString() + "&accessToken=" + signinOk.accessToken;
            if (langCode != null) {
                url = url + "&langCode=" + langCode;
            }
        }
        return url;
    }

    /**
     * Compares scheme and host without regard to case and ignores the port. A relative URL has no
     * host or scheme and gives false.
     */
    private static boolean isGamesOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri games = Uri.parse(CConstants.getGamesUrl());
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(games.getHost())
                && scheme.equalsIgnoreCase(games.getScheme());
    }

    // the close button is only shown on the games lobby page
    public static void updateCloseButton(CGameActivity activity) {
        if (activity.binding == null) {
            return;
        }
        // No URL yet keeps the button hidden.
        String url = activity.binding.webV.getUrl();
        if (url == null) {
            activity.binding.closeVG.setVisibility(View.INVISIBLE);
            return;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        String gamesHost = android.net.Uri.parse(CConstants.getGamesUrl()).getHost();
        // Unlike isGamesOrigin, this checks only the host, with case counted, and not the scheme.
        if (gamesHost != null && gamesHost.equals(uri.getHost())) {
            String path = uri.getPath();
            boolean isOnLobbyPage = path == null || path.isEmpty() || path.equals("/");
            // 0 and 4 are View.VISIBLE and View.INVISIBLE; invisible keeps the button's layout
            // space.
            activity.binding.closeVG.setVisibility(isOnLobbyPage ? 0 : 4);
        } else {
            activity.binding.closeVG.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Logs the call, skips a null intent and otherwise starts the activity from the given context.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
