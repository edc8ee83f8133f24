/*
 * Handles the getNewMatches reply for the chats view, which it reaches through outerRunnable, then
 * task, then chatsVRef. On success it hides the spinner, clears the retry flag and replaces
 * newMatches with the returned entries, caching each in CData as well. It then re-enables touches,
 * scrolls newMatchesRV to the top and refreshes the section. On an unsuccessful call it only
 * re-enables touches and sets needNewMatchesRefresh, so that the next handleSimpleDialogResult
 * reloads the list.
 */
package com.belmerel.kdating.control;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CMatchedAccount;

import java.util.ArrayList;

class CChatsV$7$1$1 extends CWebApiClient.CallApiListener {
    public final CChatsV$7$1 outerRunnable;

    public CChatsV$7$1$1(final CChatsV$7$1 outerRunnable) {
        this.outerRunnable = outerRunnable;
    }

    @Override
    public final void webApiClientApiOk(final Object response) {
        CChatsV self = (CChatsV)outerRunnable.task.chatsVRef.get();
        if (self == null || self.binding == null)
            return;
        CData cdata = CData.getInstance();
        CApiModel.GetNewMatchesOk apiResult = (CApiModel.GetNewMatchesOk)response;
        self.binding.newMatchesIndV.setVisibility(View.INVISIBLE);
        // Any earlier failure is superseded by this success, so a later dialog dismissal does not
        // reload again.
        self.needNewMatchesRefresh = false;
        // The list is replaced rather than merged, so matches no longer returned by the server
        // disappear; a null result list leaves it empty.
        if (self.newMatches == null)
            self.newMatches = new ArrayList<>();
        else
            self.newMatches.clear();
        if (apiResult.newMatchList != null) {
            for (CApiModel.MatchedAccount newMatch : apiResult.newMatchList) {
                cdata.addNewMatch(newMatch);
                self.newMatches.add(new CMatchedAccount(newMatch));
            }
        }
        // Clears the touch blocker that loadNewMatches installed while the request was pending.
        self.binding.newMatchesRV.setOnTouchListener(null);
        if (self.binding.newMatchesRV.getAdapter().getItemCount() > 0)
            self.binding.newMatchesRV.scrollToPosition(0);
        self.refreshNewMatchesView();
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CChatsV self = (CChatsV)outerRunnable.task.chatsVRef.get();
        if (self == null || self.binding == null)
            return;
        self.binding.newMatchesRV.setOnTouchListener(null);
        // The touch blocker is also removed on failure, otherwise the list would stay untouchable
        // until the next load.
        self.needNewMatchesRefresh = true;
    }
}
