package com.belmerel.kdating.control;

import android.view.View;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.model.CStayChatMsg;

/**
 * Runs one of several deferred {@code CStayV} actions, chosen by {@code action}.
 */
public final class StayChatRunnable implements Runnable {
    public final int action;
    public final Object target;

    /**
     * The type of target depends on action: actions 0, 1 and 2 need a StayChatViewTask, and
     * every other action needs a CStayV. Nothing checks this here, so a mismatch only shows up as
     * a ClassCastException when run executes.
     */
    public StayChatRunnable(final Object target, final int action) {
        super();
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() { switch(action) {
        case 0: // update the photos rotation
            {
                CStayV.updatePhotosRotation(((StayChatViewTask)target).stayV);
            }
            return;
        case 1: // add a "no results" AI message to the chat
            {
                final StayChatViewTask task = (StayChatViewTask)target;
                final CStayChatMsg noResultsMsg = new CStayChatMsg(CStayChatMsg.Role.AI, task.stayV.getContext().getString(AppResources.string.stay_chat_no_results_found));
                noResultsMsg.isSent = true;
                task.stayV.chatV.addChatMessage(noResultsMsg, true);
            }
            return;
        case 2: // toggle the chat expansion
            {
                ((StayChatViewTask)target).stayV.chatV.toggleExpansion(null, null);
            }
            return;
        // Any action value other than 0, 1 and 2 ends up here, negatives included.
        default: // hide catSelV
            {
                ((CStayV)target).catSelV.setVisibility(View.GONE);
            }
    }}
}
