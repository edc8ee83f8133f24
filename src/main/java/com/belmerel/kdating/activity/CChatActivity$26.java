/*
 * Listener for sending one chat message, holding the pending local message. On success it clears
 * sendingInProgress, drops the upload context and stores the remaining autotranslation character
 * count. If the response's userSuppliedUuid matches, it copies the server fields onto the message,
 * puts its section row back in, broadcasts didAddChatmsg, plays a sound and updates
 * autotranslation. An unsuccessful call marks the message as failed. The error
 * numAutotransCharsInsufficient zeroes the count and turns autotranslation off.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.model.CChatmsg;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class CChatActivity$26 extends CWebApiClient.CallApiListener {

    public final WeakReference activityRef;
    /**
     * The pending message created locally; it is matched to the response and to the list entries
     * by userSuppliedUuid.
     */
    public final CChatmsg chatmsg;
    /**
     * Passed as the last argument of handleApiError, and on success stops the
     * insufficient-characters dialog from being shown.
     */
    public final boolean reportErrors;

    public CChatActivity$26(WeakReference activityRef, CChatmsg chatmsg, boolean reportErrors) {

        this.activityRef = activityRef;
        this.chatmsg = chatmsg;
        this.reportErrors = reportErrors;
    }


    @Override
    public boolean webApiClientApiFailure() {

        // Returns true without touching the activity or the message.
        return true;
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

        if (CUtil.equals(errorReason, "Logical Error")
                && CUtil.equals(errorExtra, "numAutotransCharsInsufficient"))
        {
            CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();

            // With no sign-in data the error is returned as unhandled, so the count is not zeroed.
            if (signinOk == null) {
                return false;
            }

            // The count is zeroed before autotranslation is turned off and the dialog is shown,
            // and the error is reported as handled.
            signinOk.numAutotransCharsLeft = 0;
            activity.deactivateAutotransl();

            CChatActivity.showAutotransInsufficientDialog(activity);
            return true;
        }

        return CChatActivity.handleApiError(activity, errorReason, errorExtra, true);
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

        // Done before the sign-in check, so these run even when signinOk is missing.
        activity.sendingInProgress = false;
        dropUploadingContext();

        CData data = CData.getInstance();
        CApiModel.SigninOk signinOk = data.getSigninOk();

        if (signinOk == null) {
            return;
        }

        CApiModel.AddChatmsgOk localApiOk = (CApiModel.AddChatmsgOk) _localApiOk;

        // A null count in the response keeps the stored value.
        if (localApiOk.numAutotransCharsLeft != null) {
            signinOk.numAutotransCharsLeft = localApiOk.numAutotransCharsLeft;
        }

        // If the uuids differ, only the flags and the character count above are updated.
        if (CUtil.equals(chatmsg.userSuppliedUuid, localApiOk.userSuppliedUuid)) {

            chatmsg.id = localApiOk.chatmsgId;
            chatmsg.creationTime = localApiOk.creationTime;
            chatmsg.photoUrl = localApiOk.photoUrl;
            chatmsg.photoAverageColor = localApiOk.photoAverageColor;

            // With lastReadId 120, a new id of 118 is marked read; an id of 121 is left as it is.
            if (activity.lastReadId != null) {
                if (activity.lastReadId.compareTo(chatmsg.id) >= 0) {
                    chatmsg.hasRead = Boolean.TRUE;
                }
            }

            CChatmsg sectionChatmsg = null;

            // Searches from the end of the list, so the last entry with the uuid is used. Inside
            // the loop the local chatmsg hides the field, which is why the field is written
            // this.chatmsg.
            for (int index = activity.chatmsgs.size() - 1; index >= 0; --index) {

                CChatmsg chatmsg = activity.chatmsgs.get(index);

                if (CUtil.equals(chatmsg.userSuppliedUuid, this.chatmsg.userSuppliedUuid)) {

                    sectionChatmsg = chatmsg;
                    break;
                }
            }

            boolean isRvAtTheEnd = false;
            boolean anyModification = false;

            if (sectionChatmsg != null) {

                // The list entry may be a different object from this.chatmsg, so id and creation
                // time are copied over; the photo fields are not.
                sectionChatmsg.id = this.chatmsg.id;
                sectionChatmsg.creationTime = this.chatmsg.creationTime;

                // Remove the pending item so the confirmed message can be inserted again
                for (CChatActivity.Section section : activity.sections) {

                    Iterator<CChatActivity.SectionItem> iterator = section.items.iterator();

                    while (iterator.hasNext()) {

                        CChatActivity.SectionItem item = iterator.next();

                        // Only the first matching item is removed, in the first section that has
                        // one.
                        if (CUtil.equals(item.chatmsg.userSuppliedUuid, this.chatmsg.userSuppliedUuid)) {

                            iterator.remove();
                            anyModification = true;
                            break;
                        }
                    }

                    if (anyModification) {
                        break;
                    }
                }

                // Checked after the item is removed but before the adapter is notified.
                if (anyModification) {
                    isRvAtTheEnd = CUtil.isLastItemVisible(activity.binding.itemsRV);
                }
            }

            if (anyModification) {

                // this.chatmsg, now carrying the server id and time, is inserted in place of the
                // removed item.
                activity.insertChatmsgIntoSection(this.chatmsg);
                activity.binding.itemsRV.getAdapter().notifyDataSetChanged();

                if (isRvAtTheEnd) {

                    final WeakReference activityRef = new WeakReference(activity);
                    CUtil.handler.post(new CChatActivity$12(activityRef));
                }
            }

            // A message with an upload context still gets a list refresh when no section item was
            // moved.
            if (chatmsg.uploadingContextId != null) {

                if (!anyModification) {
                    activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
                }
            }

            Map<String, Object> map = new HashMap<String, Object>();
            // Listeners receive the confirmed message under the key "chatmsg".
            map.put("chatmsg", this.chatmsg);

            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didAddChatmsg, map);

            CUtil.playAudioFile(AppResources.raw.app_new_chatmsg, 0, true, null);

            // If autotranslation is unavailable, the dialog appears only when reportErrors is
            // false and the message was autotranslated. Otherwise autotranslation is re-enabled
            // when the matched account has it turned on.
            if (activity.isAutotranslUnavailable()) {

                if (reportErrors || !chatmsg.isAutotranslated) {
                    return;
                }

                CChatActivity.showAutotransInsufficientDialog(activity);
            }
            else if (activity.options.matchedAccount.autotranslEnabled) {

                CChatActivity.enableAutotranslation(activity);
            }
        }
    }


    /** A photo's uploading context is dropped once the response arrives, whether it succeeded or not. */
    private void dropUploadingContext() {
        // The context is looked up by the message's uploadingContextId; nothing is removed when no
        // context matches.
        CChatActivity.UploadingContext uploadingContext = CChatActivity.findUploadingContextById(chatmsg.uploadingContextId);
        if (uploadingContext != null) {
            CChatActivity.removeUploadingContext(uploadingContext);
        }
    }


    @Override
    public void webApiClientApiUnsuccessful() {

        CChatActivity activity = (CChatActivity) activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        activity.sendingInProgress = false;
        dropUploadingContext();

        // The message stays in the list and is only flagged as failed before the refresh.
        chatmsg.hasFailedToSend = Boolean.TRUE;
        activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
    }
}
