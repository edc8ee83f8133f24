/*
 * Listener for the call that cancels the current match request. On success it records the match
 * request id in CData's canceled ids and broadcasts didCancelMatchreq with that id under
 * "matchreqId". It then finishes the activity and applies its exit transition. Errors go to
 * handleApiError while the activity is still valid.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

class CChatActivity$29 extends CWebApiClient.CallApiListener {


    public final WeakReference activityRef;


    public CChatActivity$29(WeakReference activityRef) {

        this.activityRef = activityRef;
    }


    @Override
    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {

        CChatActivity activity = (CChatActivity) activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return false;
        }

        if (activity.binding == null) {
            return false;
        }

        return CChatActivity.handleApiError(activity, errorReason, errorExtra, false);
    }


    @Override
    public void webApiClientApiOk(Object _localApiOk) {

        CChatActivity activity = (CChatActivity) activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        // The id is read from the options before finish, and the same value is used for the record
        // and the broadcast.
        BigInteger canceledMatchreqId = activity.options.matchedAccount.matchreqId;
        CData.getInstance().addCanceledMatchreqId(canceledMatchreqId);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("matchreqId", canceledMatchreqId);

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didCancelMatchreq, map);

        // The transition override is applied right after finish, passing false.
        activity.finish();
        CChatActivity.overridePendingTransition(activity, false);
    }
}
