/*
 * Handles the full getLatestChatmsgs reply for the chats view, which it reaches through
 * outerRunnable, then task, then chatsVRef. Every returned entry is cached in CData even when the
 * view is gone. When the view is bound, latestChatmsgs is rebuilt in reply order, the spinner is
 * hidden and the messages section is refreshed. On an unsuccessful call, needMessagesRefresh is
 * set so that the next handleSimpleDialogResult reloads the list.
 */
package com.belmerel.kdating.control;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;

import java.util.ArrayList;

class CChatsV$9$1$1 extends CWebApiClient.CallApiListener {
    public final CChatsV$9$1 outerRunnable;

    public CChatsV$9$1$1(final CChatsV$9$1 outerRunnable) {
        this.outerRunnable = outerRunnable;
    }

    @Override
    public final void webApiClientApiOk(final Object response) {
        CData cdata = CData.getInstance();
        CApiModel.GetLatestChatmsgsOk apiResult = (CApiModel.GetLatestChatmsgsOk)response;
        CChatsV self = (CChatsV)outerRunnable.task.chatsVRef.get();
        // Caching still happens for a detached view, so other screens reading CData see the new
        // messages.
        if (self == null || self.binding == null) {
            if (apiResult.latestChatmsgList != null) {
                for (CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg : apiResult.latestChatmsgList) {
                    cdata.addLatestChatmsg(latestChatmsg);
                }
            }
            return;
        }
        self.binding.messagesIndV.setVisibility(View.INVISIBLE);
        self.needMessagesRefresh = false;
        // Unlike the single-match merge in CChatsV$10, this replaces the whole list.
        if (self.latestChatmsgs == null)
            self.latestChatmsgs = new ArrayList<>();
        else
            self.latestChatmsgs.clear();
        if (apiResult.latestChatmsgList != null) {
            for (CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg : apiResult.latestChatmsgList) {
                cdata.addLatestChatmsg(latestChatmsg);
                self.latestChatmsgs.add(latestChatmsg);
            }
        }
        // refreshMessagesView switches the empty state on or off and also reloads mainRV, since
        // the message rows sit directly in that adapter.
        self.refreshMessagesView();
        self.binding.mainRV.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CChatsV self = (CChatsV)outerRunnable.task.chatsVRef.get();
        if (self == null || self.binding == null)
            return;
        // Unlike the other two sections, no touch blocker was installed for messages, so only the
        // flag is set.
        self.needMessagesRefresh = true;
    }
}
