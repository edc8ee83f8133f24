/*
 * Opens the chat for a match request on the foreground or live CBaseActivity. A chat that is
 * already open for the same match is left as it is, while a chat for another match is finished
 * with its closing transition first. If both the matched account and the other account are cached,
 * CChatActivity is launched through the activity's chatActivityLauncher. If either lookup is null,
 * the activity fetches the account through its API call, with showChatActivity as the follow-up.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;

import java.math.BigInteger;

class CBaseActivity$8 implements Runnable {

    public final BigInteger matchreqId;

    public CBaseActivity$8(BigInteger bigInteger) {
        this.matchreqId = bigInteger;
    }

    @Override
    public final void run() {
        CBaseActivity topActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (topActivity != null) {
            CChatActivity activity = CChatActivity.getActiveActivity();
            if (activity != null) {
                // BigInteger.equals compares values, so a chat already open for this id stops the
                // runnable without reopening anything.
                if (activity.getMatchedAccount().matchreqId.equals(this.matchreqId)) {
                    return;
                }
                activity.finish();
                CChatActivity.overridePendingTransition(activity, false);
            }
            CData data = CData.getInstance();
            CApiModel.MatchedAccount matchedAccount = data.getMatchedAccountByMatchreqId(this.matchreqId);
            if (matchedAccount != null) {
                CApiModel.Account account = data.getAccountByAccountId(matchedAccount.someoneAccountId);
                if (account != null) {
                    CChatActivity.Options options = new CChatActivity.Options(matchedAccount, account, topActivity.classNameForLog + "::didTouchPushNotif newChatmsg");
                    Intent intent = new Intent(CApp.getInstance(), CChatActivity.class);
                    intent.putExtra("options", options);
                    topActivity.chatActivityLauncher.launch(intent);
                    CChatActivity.overridePendingTransition(topActivity, true);
                    return;
                }
            }
            topActivity.callGetSomeoneAccountApi(this.matchreqId, CBaseActivity.ActionAfterGetSomeoneAccount.showChatActivity, false, false, false, null, null);
        }
    }
}
