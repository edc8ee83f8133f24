/*
 * When the store reports a completed purchase, the product id is logged. If the self-promo screen
 * still exists and still has its binding, the purchased product's self-promo is sent.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

/**
 * Purchase listener holding the self-promo screen weakly.
 */
class SelfPromoPurchaseDelegate extends CStore.PurchaseListener
{
    /**
     * Held weakly so a pending purchase does not keep the screen alive, which means get() can
     * return null.
     */
    public final WeakReference<CSelfPromoActivity> activityRef;

    public SelfPromoPurchaseDelegate(WeakReference<CSelfPromoActivity> activityRef)
    {
        this.activityRef = activityRef;
    }

    @Override
    public final void storePurchaseOk(@androidx.annotation.NonNull String productId, @androidx.annotation.NonNull Object silentPurchase) {
        AppUtil.logDebugConcat("CSelfPromoActivity::onClickSendTV storePurchaseOk ", productId);
        CSelfPromoActivity pThis = activityRef.get();
        if (CUtil.isActivityInvalid(pThis)) {
            return;
        }
        if (pThis.binding == null) {
            return;
        }
        // A completed purchase starts sending at attempt 1, which allows two retries.
        pThis.sendSelfPromo(1, productId);
    }
}
