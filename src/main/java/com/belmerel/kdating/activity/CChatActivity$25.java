/*
 * Listener for the getChatmsgs call that syncs read status. Every outcome clears isReadSyncing
 * while the activity still exists. On success it builds message objects, updates the last-read id,
 * then copies each of the user's own messages' hasRead flag onto the local message with the same
 * id, refreshing the list once if any flag changed. Errors with reason "Logical Error" go to
 * handleApiError; other errors and failures are only logged and reported as handled.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CChatmsg;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;

class CChatActivity$25 extends CWebApiClient.CallApiListener {


    public final WeakReference activityRef;


    public CChatActivity$25(WeakReference activityRef) {

        this.activityRef = activityRef;
    }


    @Override
    public boolean webApiClientApiFailure() {

        // Returns true after clearing the flag; false is returned only when the activity is gone.
        CChatActivity activity = (CChatActivity) activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return false;
        }

        activity.isReadSyncing = false;
        CUtil.logDebug("CChatActivity::syncReadStatusFromServer - API call failed");
        return true;
    }


    @Override
    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {

        CChatActivity activity = (CChatActivity) activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return false;
        }

        activity.isReadSyncing = false;

        if (CUtil.equals(errorReason, "Logical Error")) {
            return CChatActivity.handleApiError(activity, errorReason, errorExtra, false);
        }
        else {
            AppUtil.logDebugConcat("CChatActivity::syncReadStatusFromServer - API error: ", errorReason);
        }

        return true;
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

        // Cleared before the early returns below, so a missing account id or list still ends the
        // sync.
        activity.isReadSyncing = false;

        CApiModel.GetChatmsgsOk localApiOk = (CApiModel.GetChatmsgsOk) _localApiOk;

        CData data = CData.getInstance();
        BigInteger myAccountId = data.getMyAccountId();

        if (myAccountId == null) {
            return;
        }

        if (localApiOk.chatmsgList == null) {
            return;
        }

        // These server copies are never added to the activity's lists; they are used only for
        // updateLastReadIdFromList and the comparison below.
        ArrayList<CChatmsg> chatmsgs = new ArrayList<CChatmsg>();
        boolean hasReadStatusChanges = false;

        BigInteger matchedAccountMatchreqId = activity.options.matchedAccount.matchreqId;

        for (CApiModel.Chatmsg localApiChatmsg : localApiOk.chatmsgList) {
            
            CChatmsg chatmsg = new CChatmsg();
            chatmsg.readFromApiModel(localApiChatmsg, matchedAccountMatchreqId);
            
            chatmsgs.add(chatmsg);
        }

        CChatActivity.updateLastReadIdFromList(activity, chatmsgs);

        // Copy the read flag of own messages from the server copies to the local ones
        for (CChatmsg serverChatmsg : chatmsgs) {

            // Matching is by id, so messages without one are skipped on both sides.
            if (serverChatmsg.id == null) {
                continue;
            }

            // Only messages the current account sent have their read flag copied.
            if (!serverChatmsg.senderAccountId.equals(myAccountId)) {
                continue;
            }

            // A linear scan for each server message: 20 server messages against 500 local ones can
            // take up to 10,000 comparisons.
            for (CChatmsg localChatmsg : activity.chatmsgs) {

                if (localChatmsg.id == null) {
                    continue;
                }

                if (!localChatmsg.id.equals(serverChatmsg.id)) {
                    continue;
                }

                // Only a differing flag counts as a change, so an unchanged sync causes no
                // refresh.
                if (localChatmsg.hasRead != serverChatmsg.hasRead) {

                    localChatmsg.hasRead = serverChatmsg.hasRead;
                    hasReadStatusChanges = true;
                }

                // Only the first local message with a matching id is updated.
                break;
            }
        }

        // One notifyDataSetChanged covers all the changed flags.
        if (hasReadStatusChanges) {

            CUtil.logDebug("CChatActivity::syncReadStatusFromServer - Read status synchronized from server");
            activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void webApiClientApiUnsuccessful() {

        CChatActivity activity = (CChatActivity) activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        activity.isReadSyncing = false;
        CUtil.logDebug("CChatActivity::syncReadStatusFromServer - API call unsuccessful");
    }
}
