/*
 * Opens the profile of the other person in a match request on the foreground or live
 * CBaseActivity, and does nothing when there is no such activity. When the cached data holds both
 * the matched account and that person's account, CProfileActivity starts at once. Otherwise the
 * activity fetches the account through its API call, with showProfileActivity as the follow-up
 * action.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.safedk.android.utils.Logger;

import java.math.BigInteger;

class CBaseActivity$6 implements Runnable {

    public final BigInteger matchreqId;

    public CBaseActivity$6(BigInteger bigInteger) {
        this.matchreqId = bigInteger;
    }

    @Override
    public final void run() {
        CBaseActivity topActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (topActivity != null) {
            CData data = CData.getInstance();
            CApiModel.MatchedAccount matchedAccount = data.getMatchedAccountByMatchreqId(this.matchreqId);
            if (matchedAccount != null) {
                CApiModel.Account account = data.getAccountByAccountId(matchedAccount.someoneAccountId);
                if (account != null) {
                    CProfileActivity.Options options = new CProfileActivity.Options(account, null, true, true);
                    Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
                    intent.putExtra("options", options);
                    startActivityLogged(topActivity, intent);
                    CProfileActivity.overridePendingTransition(topActivity, true);
                    return;
                }
            }
            // Reached when either cached lookup returns null, so the profile opens only after the
            // fetch.
            topActivity.callGetSomeoneAccountApi(this.matchreqId, CBaseActivity.ActionAfterGetSomeoneAccount.showProfileActivity, false, false, true, null, null);
        }
    }

    /**
     * Logs a fixed call marker before starting; a null intent is logged but never started.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
