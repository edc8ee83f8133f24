/*
 * Handles a successful cancelMatchreq reply, which handleSimpleSheetResult requests when the user
 * chooses unmatch. If the view still exists, it records the matchreqId as canceled in CData and
 * broadcasts didCancelMatchreq with that id. The view's own localMessageListener receives the
 * broadcast and removes the match from both newMatches and latestChatmsgs.
 */
package com.belmerel.kdating.control;

import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;

class CChatsV$6 extends CWebApiClient.CallApiListener {
    public final WeakReference chatsVRef;
    public final BigInteger matchreqId;

    public CChatsV$6(final WeakReference chatsVRef, final BigInteger matchreqId) {
        this.chatsVRef = chatsVRef;
        this.matchreqId = matchreqId;
    }

    @Override
    public final void webApiClientApiOk(final Object response) {
        CChatsV self = (CChatsV)chatsVRef.get();
        // If the view is gone, neither the CData record nor the broadcast happens.
        if (self == null || self.binding == null)
            return;
        CData cdata = CData.getInstance();
        cdata.addCanceledMatchreqId(matchreqId);
        HashMap<String, Object> messageData = new HashMap<>();
        messageData.put("matchreqId", matchreqId);
        // notify listeners that the match request was canceled.
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didCancelMatchreq, messageData);
    }
}
