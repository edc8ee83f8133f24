/*
 * Handles success of the set-account call that removes the self-introduction video. It clears the
 * video URL and length from the signed-in profile, disables the preview and delete views with the
 * disabled background, and updates the profile completion percent when one is returned. No failure
 * callback is overridden here.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CEditProfileActivity$69 extends CWebApiClient.CallApiListener {
    public final WeakReference val$activityRef;

    public CEditProfileActivity$69(WeakReference weakReference) {
        this.val$activityRef = weakReference;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        // When the activity has been collected, is invalid or has no binding, the response is
        // ignored entirely, including the profile fields and the type check below.
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            if (obj instanceof CApiModel.SetAccountOk) {
                CApiModel.SetAccountOk setAccountOk = (CApiModel.SetAccountOk) obj;
                CAccount myAccount = CData.getInstance().getMyAccount();
                if (myAccount != null) {
                    myAccount.apiModel.profile.selfIntroVideoUrl = null;
                    myAccount.apiModel.profile.selfIntroVideoLen = null;
                    // Both views share one disabled background, while the upload path gives each
                    // view its own enabled background.
                    activity.binding.selfIntroVideoPreviewVG.setEnabled(false);
                    activity.binding.selfIntroVideoPreviewVG.setBackgroundResource(AppResources.drawable.activity_edit_profile_video_disabled_background);
                    activity.binding.selfIntroVideoDeleteVG.setEnabled(false);
                    activity.binding.selfIntroVideoDeleteVG.setBackgroundResource(AppResources.drawable.activity_edit_profile_video_disabled_background);
                    // Sign-in data is updated and didChangeProfileCompletionPercent is broadcast
                    // only when the response includes a percent and sign-in data is loaded.
                    if (setAccountOk.profileCompletionPercent != null) {
                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                        if (signinOk != null) {
                            signinOk.profileCompletionPercent = setAccountOk.profileCompletionPercent;
                            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            throw new AssertionError("!(apiOk instanceof CApiModel.SetAccountOk)");
        }
    }
}
