/*
 * Handles a call that marks a notification read. Success broadcasts that the unread count changed.
 * An unsuccessful call looks the notification up in CData and sets its hasRead back to false.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.math.BigInteger;

class CBaseActivity$17 extends CWebApiClient.CallApiListener{
    public final BigInteger val$notifId;

    public CBaseActivity$17(BigInteger notifId) {
        this.val$notifId = notifId;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiOk(Object result) {
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeNumUnreadNotifs);
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiUnsuccessful() {
        // Boolean.TRUE is passed as getNotif's second argument. If no notification is found,
        // nothing is reverted.
        CApiModel.Notif notif = CData.getInstance().getNotif(this.val$notifId, Boolean.TRUE);
        if (notif != null) {
            notif.hasRead = Boolean.FALSE;
        }
    }
}
