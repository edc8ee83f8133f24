/*
 * Handles the response of a fetch for another user's account. It stores the account and the
 * matched account in CData, then, if a CBaseActivity is in the foreground or live, opens the
 * screen chosen by the captured action type. That screen is a profile, a match dialog, a chat, or
 * a video call response dialog. Each is opened through an Intent carrying an "options" extra and
 * followed by that screen's pending transition. Errors and failures return true and do nothing
 * else.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.math.BigInteger;

class CBaseActivity$14 extends CWebApiClient.CallApiListener{
    public final int val$actionType;
    public final boolean val$fromLikes;
    public final CMiscTypes.IosSessionDescription val$iosRemoteSdp;
    public final BigInteger val$videocallreqId;

    /**
     * fromLikes is passed twice to the profile options. videocallreqId and iosRemoteSdp are read
     * only for the video call response action and may be null for the others.
     */
    public CBaseActivity$14(int actionType, boolean fromLikes, BigInteger videocallreqId, CMiscTypes.IosSessionDescription iosRemoteSdp) {
        this.val$actionType = actionType;
        this.val$fromLikes = fromLikes;
        this.val$videocallreqId = videocallreqId;
        this.val$iosRemoteSdp = iosRemoteSdp;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        return true;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiFailure() {
        return true;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiOk(Object result) {
        CApiModel.GetSomeoneAccountOk getSomeoneAccountOk = (CApiModel.GetSomeoneAccountOk) result;
        // Caching happens before the activity lookup, so the accounts are kept even when no screen
        // is available to show them.
        CData instance = CData.getInstance();
        instance.addAccount(getSomeoneAccountOk.account);
        instance.addMatchedAccount(getSomeoneAccountOk.matchedAccount);
        CBaseActivity activeActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (activeActivity != null) {
            CUtil.logDebug(activeActivity.classNameForLog + "::callGetSomeoneAccountApi webApiClientApiOk 02");
            CApiModel.MatchedAccount matchedAccount = getSomeoneAccountOk.matchedAccount;
            // Checked for every actionType except 0, which never uses matchedAccount; the
            // throw comes after caching.
            if (matchedAccount == null && this.val$actionType != CBaseActivity.ActionAfterGetSomeoneAccount.showProfileActivity) {
                throw new AssertionError(activeActivity.classNameForLog + "::callGetSomeoneAccountApi showChatActivity - getSomeoneAccountOk.matchedAccount is null.");
            }
            // The branches compare against ActionAfterGetSomeoneAccount constants. A value that
            // matches none of them caches and logs but opens nothing.
            int actionType = this.val$actionType;
            if (actionType == CBaseActivity.ActionAfterGetSomeoneAccount.showProfileActivity) {
                // A CMainActivity launches the profile through its
                // profileActivityLauncherForLikesV, and the return keeps the startActivity path
                // below from also running. Any other activity opens the profile with plain
                // startActivity.
                if (activeActivity instanceof CMainActivity) {
                    CMainActivity mainActivity = (CMainActivity) activeActivity;
                    CProfileActivity.Options options = new CProfileActivity.Options(getSomeoneAccountOk.account, null, this.val$fromLikes, this.val$fromLikes);
                    Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
                    intent.putExtra("options", options);
                    mainActivity.profileActivityLauncherForLikesV.launch(intent);
                    CProfileActivity.overridePendingTransition(activeActivity, true);
                    return;
                }
                CProfileActivity.Options options = new CProfileActivity.Options(getSomeoneAccountOk.account, null, this.val$fromLikes, this.val$fromLikes);
                Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
                intent.putExtra("options", options);
                activeActivity.startActivity(intent);
                CProfileActivity.overridePendingTransition(activeActivity, true);
            } else if (actionType == CBaseActivity.ActionAfterGetSomeoneAccount.showMatchDialogActivity) {
                CUtil.logDebug(activeActivity.classNameForLog + "::callGetSomeoneAccountApi webApiClientApiOk showMatchDialogActivity");
                // getSomeoneAccountOk.matchedAccount is the same value as the local
                // matchedAccount, which the check above has already required to be non-null.
                CMatchDialogActivity.Options options = new CMatchDialogActivity.Options(getSomeoneAccountOk.matchedAccount, getSomeoneAccountOk.account, activeActivity.classNameForLog + "::callGetSomeoneAccountApi webApiClientApiOk showMatchDialogActivity");
                Intent intent = new Intent(CApp.getInstance(), CMatchDialogActivity.class);
                intent.putExtra("options", options);
                activeActivity.matchDialogLauncher.launch(intent);
                CMatchDialogActivity.overridePendingTransition(activeActivity, true);
            } else if (actionType == CBaseActivity.ActionAfterGetSomeoneAccount.showChatActivity) {
                // The chat receives the checked matchedAccount together with the other user's
                // account.
                CChatActivity.Options options = new CChatActivity.Options(matchedAccount, getSomeoneAccountOk.account, activeActivity.classNameForLog + "::callGetSomeoneAccountApi webApiClientApiOk showChatActivity");
                Intent intent = new Intent(CApp.getInstance(), CChatActivity.class);
                intent.putExtra("options", options);
                activeActivity.chatActivityLauncher.launch(intent);
                CChatActivity.overridePendingTransition(activeActivity, true);
            } else if (actionType == CBaseActivity.ActionAfterGetSomeoneAccount.showVideocallResDialogActivity) {
                // Both video call values are required only on this path. A null one throws
                // AssertionError before any screen opens, but after the accounts were already
                // cached.
                BigInteger videocallreqId = this.val$videocallreqId;
                if (videocallreqId == null) {
                    throw new AssertionError(activeActivity.classNameForLog + "::videocallreqId is null.");
                }
                CMiscTypes.IosSessionDescription iosRemoteSdp = this.val$iosRemoteSdp;
                if (iosRemoteSdp == null) {
                    throw new AssertionError(activeActivity.classNameForLog + "::iosRemoteSdp is null.");
                }
                // The dialog gets both accounts, the request id, and the remote session
                // description captured when this listener was built.
                CVideoResDialogActivity.Options options = new CVideoResDialogActivity.Options(matchedAccount, getSomeoneAccountOk.account, videocallreqId, iosRemoteSdp);
                Intent intent = new Intent(CApp.getInstance(), CVideoResDialogActivity.class);
                intent.putExtra("options", options);
                activeActivity.videoResDialogLauncher.launch(intent);
                CVideoResDialogActivity.overridePendingTransition(activeActivity, true);
            }
        }
    }
}
