/*
 * Handles the getChatmsgs response for the newer-messages load. Each message is converted, added
 * to the flat list and its section, and the last-read id is updated. A new message is detected by
 * comparing against a snapshot of newestChatmsg taken before insertion. While the welcome view
 * shows, only a new message hides it and refreshes the list; otherwise the list is refreshed, $12
 * is posted if it was at its end, and a sound plays for new messages.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.model.CChatmsg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CChatActivity$24$1$1 extends CWebApiClient.CallApiListener {

    public final CChatActivity$24$1 parentRunnable;


    public CChatActivity$24$1$1(CChatActivity$24$1 parentRunnable) {

        this.parentRunnable = parentRunnable;
    }


    @Override
    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {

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

        CChatActivity activity = (CChatActivity) parentRunnable.task.activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        CApiModel.GetChatmsgsOk localApiOk = (CApiModel.GetChatmsgsOk) _localApiOk;

        // Both values are captured before the insertion loop: the snapshot to compare against, and
        // whether the last row was visible before new rows were added.
        CChatmsg newestChatmsg = activity.newestChatmsg;
        boolean isRvAtTheEnd = CUtil.isLastItemVisible(activity.binding.itemsRV);

        ArrayList<CChatmsg> insertedChatmsgs = new ArrayList<CChatmsg>();

        boolean isNewMessage = false;

        if (localApiOk.chatmsgList != null) {

            for (CApiModel.Chatmsg localApiChatmsg : localApiOk.chatmsgList) {

                CChatmsg chatmsg = new CChatmsg();
                chatmsg.readFromApiModel(localApiChatmsg, activity.getMatchedAccount().matchreqId);

                activity.addChatmsgToList(chatmsg);
                activity.insertChatmsgIntoSection(chatmsg);
                insertedChatmsgs.add(chatmsg);
            }

            CChatActivity.updateLastReadIdFromList(activity, insertedChatmsgs);

            // With no earlier newest message, any non-null list counts as new, even an empty one.
            if (newestChatmsg == null) {
                isNewMessage = true;
            }
            else {

                CChatmsg chatmsg = activity.newestChatmsg;

                if (chatmsg != null) {
                    // If the snapshot id is 100 and activity.newestChatmsg now has id 105, the
                    // message counts as new; an unchanged id of 100 does not.
                    if (chatmsg.id.compareTo(newestChatmsg.id) > 0) {
                        isNewMessage = true;
                    }
                }
            }
        }

        // While the welcome view shows and nothing is new, the list is not refreshed at all.
        if (activity.showingWelcome) {

            if (isNewMessage) {

                if (activity.showingWelcome) {

                    activity.showingWelcome = false;
                    activity.binding.welcomeV.setVisibility(View.INVISIBLE);
                    activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                }
            }
        }
        else {

            activity.binding.itemsRV.getAdapter().notifyDataSetChanged();

            if (isRvAtTheEnd) {

                // $12 is posted with a fresh weak reference, and only when the list was at its end
                // before the update.
                final WeakReference activityRef = new WeakReference(activity);
                CUtil.handler.post(new CChatActivity$12(activityRef));
            }

            if (isNewMessage) {

                CUtil.playAudioFile(AppResources.raw.app_new_chatmsg, 0, true, null);
            }
        }

        // Cleared on success whether or not any messages arrived.
        activity.newerLoadedId = null;
        activity.isPendingReload = false;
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

        // Only isPendingReload changes here; newerLoadedId keeps its value.
        activity.isPendingReload = true;
    }
}
