/*
 * Sends the user's own messenger id for a given messenger code as a chat message. It looks up the
 * signed-in account's messenger list, takes the first matching entry, fills a localized template
 * and sends it.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;
import java.util.Optional;

class CChatActivity$4 implements Runnable {
    /**
     * The messenger code to look up, and also the code used to pick the localized messenger name.
     */
    public final int messengerCode;
    public final WeakReference activityRef;

    public CChatActivity$4(int inMessengerCode, WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
        this.messengerCode = inMessengerCode;
    }

    @Override
    public final void run() {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        CAccount account = CData.getInstance().getMyAccount();
        // With no account or an empty messenger list there is nothing to share, so no message is
        // sent.
        if (account == null || CUtil.getNumItems(account.apiModel.messengerList) == 0) {
            return;
        }

        final int code = this.messengerCode;
        // Only the first entry accepted by MessengerCodeFilter for this code is used, even if
        // several entries match.
        Optional<CApiModel.AccountMessenger> messengerModel = account.apiModel.messengerList.stream().filter(new MessengerCodeFilter(code)).findFirst();

        if (messengerModel.isPresent()) {
            CApiModel.AccountMessenger messenger = messengerModel.get();
            String messengerStr = CUtil.getLocalizedMessengerCodeStr(activity, code);
            // Fills the {MESSENGER} and {ID} placeholders of the template; the same messenger id
            // is also passed to sendText as its own argument.
            String text = activity.getString(AppResources.string.my_messenger_id_is_x).replace("{MESSENGER}", messengerStr).replace("{ID}", messenger.messengerId);
            activity.sendText(text, messenger.messengerId, true);
        }
    }
}
