/*
 * Handles a self-promo fetch. On success it turns the API result into a CSelfpromo, adds it to
 * CData, and hands it to CSelfPromoDialogActivity.showAfterLoading with the foreground or live
 * CBaseActivity and its selfPromoDialogLauncher. Errors and failures return true and do nothing
 * else.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CSelfpromo;

class CBaseActivity$15 extends CWebApiClient.CallApiListener{
    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        return true;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiFailure() {
        return true;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiOk(Object result) {
        CApiModel.GetSelfpromoOk getSelfpromoOk = (CApiModel.GetSelfpromoOk) result;
        CSelfpromo selfpromo = new CSelfpromo();
        selfpromo.readFromApiModel(getSelfpromoOk);
        // The promo is stored before the activity lookup, so it stays cached even when no screen
        // can show it.
        CData.getInstance().addSelfpromo(selfpromo);
        CBaseActivity activeActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (activeActivity == null) {
            return;
        }
        CSelfPromoDialogActivity.showAfterLoading(activeActivity, activeActivity.selfPromoDialogLauncher, selfpromo);
    }

    /**
     * The listener captures nothing; all its data comes from the API result.
     */
    public CBaseActivity$15() {}
}
