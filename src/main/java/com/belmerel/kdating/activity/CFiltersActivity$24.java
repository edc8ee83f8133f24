/*
 * Undoes a marriage expectation filter toggle after its web API call fails. The codes held from
 * before the change are put back into the cached account filter, and didChangeAccountFilter is
 * broadcast. The switch's checked state is then inverted.
 */
package com.belmerel.kdating.activity;

import androidx.appcompat.widget.SwitchCompat;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CFiltersActivity$24 extends CWebApiClient.CallApiListener {
    /**
     * Pre-change codes, restored into the cache on failure.
     */
    public final String marriageExpCodes;
    public final WeakReference activityRef;
    public final SwitchCompat switchView;

    public CFiltersActivity$24(WeakReference weakReference, String codes, SwitchCompat switchCompat) {
        this.activityRef = weakReference;
        this.marriageExpCodes = codes;
        this.switchView = switchCompat;
    }

    @Override
    public void webApiClientApiUnsuccessful() {
        CFiltersActivity filtersActivity = (CFiltersActivity) this.activityRef.get();
        // Rollback is skipped when the activity is invalid or its view binding is null.
        if (CUtil.isActivityInvalid(filtersActivity) || filtersActivity.binding == null) {
            return;
        }
        filtersActivity.signinOk.accountFilter.marriageExpCodes = this.marriageExpCodes;
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        SwitchCompat switchCompat = this.switchView;
        // Flips whatever state the switch shows now.
        switchCompat.setChecked(!(switchCompat.isChecked()));
    }
}
