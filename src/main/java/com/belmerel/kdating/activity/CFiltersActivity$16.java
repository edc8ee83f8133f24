/*
 * When the web API call that carries this listener fails, it undoes a gender filter change. The
 * previous gender codes given to the constructor are written back into the cached account filter,
 * and a didChangeAccountFilter message is broadcast. The switch is then flipped back by inverting
 * its current checked state.
 */
package com.belmerel.kdating.activity;

import androidx.appcompat.widget.SwitchCompat;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CFiltersActivity$16 extends CWebApiClient.CallApiListener {
    public final String genderCodes;
    public final WeakReference activityRef;
    public final SwitchCompat switchView;

    public CFiltersActivity$16(WeakReference weakReference, String codes, SwitchCompat switchCompat) {
        this.activityRef = weakReference;
        this.genderCodes = codes;
        this.switchView = switchCompat;
    }

    @Override
    public void webApiClientApiUnsuccessful() {
        CFiltersActivity filtersActivity = (CFiltersActivity) this.activityRef.get();
        // Nothing is restored if the activity is invalid or its view binding is null.
        if (CUtil.isActivityInvalid(filtersActivity) || filtersActivity.binding == null) {
            return;
        }
        filtersActivity.signinOk.accountFilter.genderCodes = this.genderCodes;
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        SwitchCompat switchCompat = this.switchView;
        // Inverts whatever the switch shows now, rather than setting a stored state.
        switchCompat.setChecked(!(switchCompat.isChecked()));
    }
}
