/*
 * Undoes a drinking filter toggle when its web API call fails. The codes captured before the
 * change are restored in the cached account filter, and didChangeAccountFilter is broadcast. The
 * switch is then inverted back.
 */
package com.belmerel.kdating.activity;

import androidx.appcompat.widget.SwitchCompat;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CFiltersActivity$26 extends CWebApiClient.CallApiListener {
    /**
     * Drinking codes from before the toggle, written back on failure.
     */
    public final String drinkingCodes;
    public final WeakReference activityRef;
    public final SwitchCompat switchView;

    public CFiltersActivity$26(WeakReference weakReference, String codes, SwitchCompat switchCompat) {
        this.activityRef = weakReference;
        this.drinkingCodes = codes;
        this.switchView = switchCompat;
    }

    @Override
    public void webApiClientApiUnsuccessful() {
        CFiltersActivity filtersActivity = (CFiltersActivity) this.activityRef.get();
        // Without a valid activity and binding there is nothing to roll back, so the method
        // returns.
        if (CUtil.isActivityInvalid(filtersActivity) || filtersActivity.binding == null) {
            return;
        }
        filtersActivity.signinOk.accountFilter.drinkingCodes = this.drinkingCodes;
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        SwitchCompat switchCompat = this.switchView;
        // Inverts the switch's current state rather than setting a saved one.
        switchCompat.setChecked(!(switchCompat.isChecked()));
    }
}
