/*
 * Listens for the set-account call that changes the marriage experience. Success only refreshes
 * the stored profile completion percent and broadcasts didChangeProfileCompletionPercent. An
 * unsuccessful call puts val$marriageExpCode back into the signed-in profile and onto
 * marriageExpTV. Neither path runs once the weakly held activity is gone, invalid or without a
 * binding.
 */
package com.belmerel.kdating.activity;

import android.view.View;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CEditProfileActivity$8 extends CWebApiClient.CallApiListener {
    public final WeakReference val$activityRef;
    public final Integer val$marriageExpCode;

    public CEditProfileActivity$8(WeakReference weakReference, Integer num) {
        this.val$activityRef = weakReference;
        this.val$marriageExpCode = num;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            // Any other response type throws AssertionError; without a percent in the response or
            // loaded sign-in data, nothing changes.
            if (obj instanceof CApiModel.SetAccountOk) {
                CApiModel.SetAccountOk setAccountOk = (CApiModel.SetAccountOk) obj;
                CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                if (signinOk != null && setAccountOk.profileCompletionPercent != null) {
                    signinOk.profileCompletionPercent = setAccountOk.profileCompletionPercent;
                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                    return;
                }
                return;
            }
            throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");
        }
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            CAccount myAccount = CData.getInstance().getMyAccount();
            // With no account loaded, neither the profile nor the label is touched.
            if (myAccount != null) {
                // The field is written unconditionally, so a null code clears it.
                myAccount.apiModel.profile.marriageExpCode = this.val$marriageExpCode;
                // A null code hides marriageExpTV with GONE; otherwise the code is shown through
                // CUtil.getLocalizedMarriageExpCodeStr and the label is made visible.
                if (this.val$marriageExpCode == null) {
                    activity.binding.marriageExpTV.setText(null);
                    activity.binding.marriageExpTV.setVisibility(View.GONE);
                    return;
                }
                activity.binding.marriageExpTV.setText(CUtil.getLocalizedMarriageExpCodeStr(activity, this.val$marriageExpCode));
                activity.binding.marriageExpTV.setVisibility(View.VISIBLE);
            }
        }
    }
}
