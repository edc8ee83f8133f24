/*
 * Handles the getSelfpromos reply for the chats view, which it reaches through outerRunnable, then
 * task, then chatsVRef. On success it hides the spinner, clears needSelfpromosRefresh and rebuilds
 * selfpromos. Each received model is turned into a CSelfpromo with readFromApiModel and cached in
 * CData. It then re-enables touches, scrolls to the top and refreshes the section. On an
 * unsuccessful call it re-enables touches and sets needSelfpromosRefresh, so that the next
 * handleSimpleDialogResult reloads the list.
 */
package com.belmerel.kdating.control;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CSelfpromo;

import java.util.ArrayList;

class CChatsV$8$1$1 extends CWebApiClient.CallApiListener {
    public final CChatsV$8$1 outerRunnable;

    public CChatsV$8$1$1(final CChatsV$8$1 outerRunnable) {
        this.outerRunnable = outerRunnable;
    }

    @Override
    public final void webApiClientApiOk(final Object apiResponse) {
        CChatsV self = (CChatsV)outerRunnable.task.chatsVRef.get();
        if (self == null || self.binding == null)
            return;
        CData cdata = CData.getInstance();
        CApiModel.GetSelfpromosOk apiResult = (CApiModel.GetSelfpromosOk)apiResponse;
        self.binding.selfpromosIndV.setVisibility(View.INVISIBLE);
        self.needSelfpromosRefresh = false;
        // Existing entries are dropped, so selfpromos mirrors only the latest reply; a null result
        // list leaves it empty.
        if (self.selfpromos == null)
            self.selfpromos = new ArrayList<>();
        else
            self.selfpromos.clear();
        if (apiResult.selfpromoList != null) {
            for (CApiModel.SelfpromoReceived selfpromoReceived : apiResult.selfpromoList) {
                CSelfpromo selfpromo = new CSelfpromo();
                selfpromo.readFromApiModel(selfpromoReceived);
                cdata.addSelfpromo(selfpromo);
                self.selfpromos.add(selfpromo);
            }
        }
        // Clears the touch blocker that loadSelfpromos installed while the request was pending.
        self.binding.selfpromosRV.setOnTouchListener(null);
        if (self.binding.selfpromosRV.getAdapter().getItemCount() > 0)
            self.binding.selfpromosRV.scrollToPosition(0);
        self.refreshSelfpromosView();
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CChatsV self = (CChatsV)outerRunnable.task.chatsVRef.get();
        if (self == null || self.binding == null)
            return;
        self.binding.selfpromosRV.setOnTouchListener(null);
        // Marks the list for a reload after the error dialog is dismissed.
        self.needSelfpromosRefresh = true;
    }
}
