/*
 * Listens for the set-account call that changes the relationship status. Success only refreshes
 * the profile completion percent. An unsuccessful call writes val$relStatusCode back into the
 * signed-in profile and shows it on relStatusTV. Both paths reach the activity through a weak
 * reference and do nothing once it is gone, invalid or without a binding.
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

class CEditProfileActivity$7 extends CWebApiClient.CallApiListener {
    public final WeakReference val$activityRef;
    public final Integer val$relStatusCode;

    public CEditProfileActivity$7(WeakReference weakReference, Integer num) {
        this.val$activityRef = weakReference;
        this.val$relStatusCode = num;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            // Any other response type throws AssertionError; a missing percent or missing sign-in
            // data leaves everything unchanged.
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
            if (myAccount != null) {
                // The profile field is written even when val$relStatusCode is null, which clears
                // it.
                myAccount.apiModel.profile.relStatusCode = this.val$relStatusCode;
                // A null code hides the label with GONE so it takes no space; a non-null code is
                // shown as the localized text from CUtil.getLocalizedRelStatusCodeStr.
                if (this.val$relStatusCode == null) {
                    activity.binding.relStatusTV.setText(null);
                    activity.binding.relStatusTV.setVisibility(View.GONE);
                    return;
                }
                activity.binding.relStatusTV.setText(CUtil.getLocalizedRelStatusCodeStr(activity, this.val$relStatusCode));
                activity.binding.relStatusTV.setVisibility(View.VISIBLE);
            }
        }
    }
}
