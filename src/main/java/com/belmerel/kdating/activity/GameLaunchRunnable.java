/*
 * Runs one of two actions for the game screen, chosen by kind, from a JSON string. Kind 0 reads
 * "url" and opens it in a Custom Tab that shows the page title; any parse or launch error is
 * logged and swallowed. Other kinds read the optional "action" and "gameName" fields and store the
 * game name on the activity if none is set yet. They then either finish the activity or send it to
 * the games root URL, carrying over the matchreqId query parameter of the current page.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CUtil;
import com.safedk.android.utils.Logger;


import org.json.JSONObject;

public final class GameLaunchRunnable implements Runnable{
    private final CGameActivity activity;
    private final String data;
    private final int kind;

    public GameLaunchRunnable(CGameActivity activity, String data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // getString throws JSONException when "url" is missing, and the catch
                        // below logs it.
                        String url = json.getString("url");

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                                .setShowTitle(true);
                        CustomTabsIntent intent = builder.build();

                        Uri uri = Uri.parse(url);
                        GameLaunchRunnable.launchCustomTabUrl(intent, activity, uri);
                    } catch (Exception e) {
                        CUtil.logException(e);
                    }
                }
                return;
            }
            default: {
                String action = null;
                String gameName2 = null;
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // optString with a null fallback leaves a missing key as null, and a parse
                        // failure leaves both values null. Example: {"action":"close"} finishes,
                        // while {} with matchMode on navigates to the games URL plus "/".
                        action = json.optString("action", null);
                        gameName2 = json.optString("gameName", null);
                    } catch (Exception e) {
                        CUtil.logException(e);
                    }
                }
                // The name is stored only once; a later message never overwrites a name already
                // set.
                if (activity.gameName2 == null) {
                    if (gameName2 != null) {
                        activity.gameName2 = gameName2;
                    }
                }

                // Finishes on an exit or close action, or whenever matchMode is off, whatever the
                // action.
                if ("exit".equals(action) || "close".equals(action) || !activity.matchMode) {
                    activity.finish();
                    CGameActivity.overridePendingTransition(activity, false);
                } else {
                    String navigateTo = CConstants.getGamesUrl() + "/";
                    final String currentUrl = activity.currentUrl;
                    if (currentUrl != null) {
                        Uri uri = Uri.parse(currentUrl);
                        String matchreqId = uri.getQueryParameter("matchreqId");
                        if (matchreqId != null) {
                            // Example: a current URL with ?matchreqId=42 gives the games URL
                            // followed by "/?matchreqId=42".
                            navigateTo = navigateTo + "?matchreqId=" + matchreqId;
                        }
                    }
                    activity.navigateToGameUrl(navigateTo);
                }
                return;
            }
        }
    }

    /**
     * Logs the call, then launches the Custom Tab; a null uri returns without launching.
     */
    public static void launchCustomTabUrl(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        customTabsIntent.launchUrl(context, uri);
    }
}
