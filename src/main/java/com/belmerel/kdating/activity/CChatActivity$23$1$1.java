/*
 * Handles the getChatmsgs response for the timer-driven load of older messages. Each returned
 * message is converted and added to the activity's flat list and to its section, and the last-read
 * id is updated. The top loading indicator is then hidden, and the list is refreshed and scrolled
 * to a position measured back from its end. The activity is reached through the task's weak
 * reference, so every callback first returns if it is gone, invalid or has no binding. Both the
 * success path and the unsuccessful path reset the activity's loading flags.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CChatmsg;

import java.math.BigInteger;
import java.util.ArrayList;

class CChatActivity$23$1$1 extends CWebApiClient.CallApiListener {

    /**
     * Leads back to the $23 task, which holds the weak activity reference, the request parameters
     * and both scroll offsets.
     */
    public final CChatActivity$23$1 parentRunnable;


    public CChatActivity$23$1$1(CChatActivity$23$1 parentRunnable) {

        this.parentRunnable = parentRunnable;
    }


    @Override
    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {

        // When the activity is gone, false is returned without calling handleApiError, whose
        // result is otherwise passed straight back to the client.
        CChatActivity activity = (CChatActivity) parentRunnable.task.activityRef.get();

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

        CChatActivity$23 ctimerTimerTask = parentRunnable.task;

        CChatActivity activity = (CChatActivity) ctimerTimerTask.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        CApiModel.GetChatmsgsOk localApiOk = (CApiModel.GetChatmsgsOk) _localApiOk;

        // The same match request id is passed to readFromApiModel for every returned message.
        BigInteger matchedAccountMatchreqId = activity.options.matchedAccount.matchreqId;

        ArrayList<CChatmsg> insertedChatmsgs = new ArrayList<CChatmsg>();
        boolean anyDataUpdated = false;

        // A null list is treated like an empty one: nothing is inserted and anyDataUpdated stays
        // false, but the indicator and the flags below are still reset.
        if (localApiOk.chatmsgList != null) {

            for (CApiModel.Chatmsg localApiChatmsg : localApiOk.chatmsgList) {

                CChatmsg chatmsg = new CChatmsg();
                chatmsg.readFromApiModel(localApiChatmsg, matchedAccountMatchreqId);

                // Each message goes into both the flat list and its section, and insertedChatmsgs
                // collects it for updateLastReadIdFromList.
                activity.addChatmsgToList(chatmsg);
                activity.insertChatmsgIntoSection(chatmsg);
                insertedChatmsgs.add(chatmsg);

                anyDataUpdated = true;
            }
        }

        // Called even when nothing was inserted, with an empty list.
        CChatActivity.updateLastReadIdFromList(activity, insertedChatmsgs);

        if (activity.topLoadingShown) {

            activity.topLoadingShown = false;
            activity.binding.topLoadingVG.setVisibility(View.GONE);
            activity.binding.topLoadingIndV.setVisibility(View.INVISIBLE);
        }

        if (anyDataUpdated) {

            activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
            // Scroll to the position counted back from the end of the list
            LinearLayoutManager layoutManager = (LinearLayoutManager) activity.binding.itemsRV.getLayoutManager();
            // With 50 items and bottomOffset 10 the target is 39; with bottomOffset 60 it is -11
            // and is clamped to 0. scrollOffset is the pixel distance from the list's start edge
            // passed to scrollToPositionWithOffset.
            int newPosition = activity.binding.itemsRV.getAdapter().getItemCount() - 1;
            newPosition -= ctimerTimerTask.bottomOffset;
            if (newPosition < 0) {
                newPosition = 0;
            }
            layoutManager.scrollToPositionWithOffset(newPosition, ctimerTimerTask.scrollOffset);
        }

        // isFetchingOlder is set only when the server reports no more items; hasMoreItems true
        // leaves it as it was.
        if (!localApiOk.hasMoreItems) {
            activity.isFetchingOlder = true;
        }

        // These three resets happen whether or not any message arrived.
        activity.oldestLoadedId = null;
        activity.isSending = false;
        activity.isLoadingOlder = false;
    }


    @Override
    public void webApiClientApiUnsuccessful() {

        CChatActivity activity = (CChatActivity) parentRunnable.task.activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        if (activity.topLoadingShown) {

            activity.topLoadingShown = false;
            activity.binding.topLoadingVG.setVisibility(View.GONE);
            activity.binding.topLoadingIndV.setVisibility(View.INVISIBLE);
        }

        // On an unsuccessful call isSending is set to true, while the success path sets it to
        // false; isLoadingOlder is cleared in both.
        activity.isSending = true;
        activity.isLoadingOlder = false;
    }
}
