/*
 * Merges the reply to a getLatestChatmsgs request made for one match into the chats view. Every
 * returned entry is first cached in CData, whether or not the view still exists. If the view is
 * still bound, each entry either replaces the row with the same matchreqId in latestChatmsgs or is
 * inserted at the top, and mainRV is then notified. The view is reached only through the
 * WeakReference, so a pending call does not by itself keep the view reachable; the failure and
 * error callbacks just return true.
 */
package com.belmerel.kdating.control;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CChatsV$10 extends CWebApiClient.CallApiListener {
    /**
     * Weak reference to the CChatsV that issued the request; it is read again when the reply
     * arrives.
     */
    public final WeakReference chatsVRef;

    public CChatsV$10(final WeakReference chatsVRef) {
        this.chatsVRef = chatsVRef;
    }

    @Override
    public final boolean webApiClientApiFailure() {
        return true;
    }

    @Override
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        return true;
    }

    @Override
    public final void webApiClientApiOk(final Object apiResponse) {
        CData cdata = CData.getInstance();
        CApiModel.GetLatestChatmsgsOk apiResult = (CApiModel.GetLatestChatmsgsOk)apiResponse;
        CChatsV self = (CChatsV)chatsVRef.get();
        // The view was detached or torn down (onDetachedFromWindow sets binding to null), but the
        // entries are still cached so CData stays current.
        if (self == null || self.binding == null) {
            if (apiResult.latestChatmsgList != null) {
                for (CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg : apiResult.latestChatmsgList) {
                    cdata.addLatestChatmsg(latestChatmsg);
                }
            }
            return;
        }

        // process latestChatmsgList array.
        Integer chatmsgIndexToUpdate = null;
        if (apiResult.latestChatmsgList != null) {
            for (CApiModel.GetLatestChatmsgsOk.LatestChatmsg latestChatmsg : apiResult.latestChatmsgList) {
                // insert the chatmsg to local cache.
                cdata.addLatestChatmsg(latestChatmsg);

                // add the chatmsg to latestChatmsgs list of self if it was not there.
                boolean chatmsgExistsInSelf = false;
                // Counts the rows skipped before a match, so after the loop it holds the index of
                // the matching row when chatmsgExistsInSelf is true.
                int existingChatmsgIndex = 0;
                // The requesting code only sends this request while latestChatmsgs is non-null,
                // and the insert in the else branch relies on that.
                if (self.latestChatmsgs != null) {
                    for (CApiModel.GetLatestChatmsgsOk.LatestChatmsg ec : self.latestChatmsgs) {
                        // Rows are matched by matchreqId, which keeps at most one row per match in
                        // the list.
                        if (ec.matchedAccount.matchreqId.equals(latestChatmsg.matchedAccount.matchreqId)) {
                            chatmsgExistsInSelf = true;
                            break;
                        }
                        existingChatmsgIndex++;
                    }
                }
                if (chatmsgExistsInSelf) {
                    // replace the existing entry of this match in place.
                    self.latestChatmsgs.set(existingChatmsgIndex, latestChatmsg);
                    // Only the last replaced index is kept. The refresh below maps it to an
                    // adapter row by skipping the three section headers; for example, index 0
                    // becomes position 3. When nothing was replaced, the whole adapter is reloaded
                    // so that insertions at the top are shown.
                    chatmsgIndexToUpdate = existingChatmsgIndex;
                } else {
                    // add this chatmsg to the top position in the list.
                    self.latestChatmsgs.add(0, latestChatmsg);
                }
            }
        }

        // refresh the ui.
        if (chatmsgIndexToUpdate != null)
            self.binding.mainRV.getAdapter().notifyItemChanged(CChatsV.MainItemsRVAdapter.position_of_msgs_section_header + 1 + chatmsgIndexToUpdate);
        else
            self.binding.mainRV.getAdapter().notifyDataSetChanged();
    }
}
