/*
 * Handles a finished store purchase by asking the chat screen that is currently active to record
 * chat keys for the purchased product.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;

class CChatActivity$3 extends CStore.PurchaseListener {
    @Override
    public final void storePurchaseOk(String productId, Object purchase) {
        CUtil.logDebug("CChatActivity::onClickUnlockVG storePurchaseOk " + productId);
        // If no chat screen is active, the purchase result is only logged here and no key request
        // is made.
        CChatActivity activity = CChatActivity.getActiveActivity();
        if (activity == null) {
            return;
        }
        // The product id is passed as the key argument and the attempt count starts at 1, which
        // the key-request listener's retry limit of 3 counts from.
        activity.requestGotChatKeys(1, productId);
    }

    public CChatActivity$3() {}
}
