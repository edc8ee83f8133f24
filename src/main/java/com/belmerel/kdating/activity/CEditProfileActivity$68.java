/*
 * Completes a self-introduction video upload that goes through the set-account call, tracking
 * progress on a shared UploadingContext. On success it saves the returned video URL and the
 * requested length into the signed-in profile, enables the preview and delete views, and ends the
 * upload. It also refreshes the profile completion percent when the server sends one. An
 * unsuccessful call ends the upload and shows a generic error dialog, while the failure and error
 * callbacks return false.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

class CEditProfileActivity$68 extends CWebApiClient.CallApiListener {
    public final CEditProfileActivity.UploadingContext val$uploadingContext;

    public CEditProfileActivity$68(CEditProfileActivity.UploadingContext uploadingContext) {
        val$uploadingContext = uploadingContext;
    }

    @Override
    public final boolean webApiClientApiFailure() {
        return false;
    }

    @Override
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        return false;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        // A response of any other type throws AssertionError before the status or any profile
        // field is written.
        if (obj instanceof CApiModel.SetAccountOk) {
            // The status is set before the activity lookup, so it is recorded even when no
            // activity is active.
            this.val$uploadingContext.status = 162;
            this.val$uploadingContext.setAccountResponse = (CApiModel.SetAccountOk) obj;
            CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
            if (activity != null) {
                CAccount myAccount = CData.getInstance().getMyAccount();
                if (myAccount != null) {
                    // The URL comes from the response, but the length comes from the request
                    // parameters kept on the context.
                    myAccount.apiModel.profile.selfIntroVideoUrl = this.val$uploadingContext.setAccountResponse.selfIntroVideoUrl;
                    myAccount.apiModel.profile.selfIntroVideoLen = this.val$uploadingContext.setAccountParam.selfIntroVideoLen;
                    activity.binding.selfIntroVideoPreviewVG.setEnabled(true);
                    activity.binding.selfIntroVideoPreviewVG.setBackgroundResource(AppResources.drawable.activity_edit_profile_video_previewvg_background);
                    activity.binding.selfIntroVideoDeleteVG.setEnabled(true);
                    activity.binding.selfIntroVideoDeleteVG.setBackgroundResource(AppResources.drawable.activity_edit_profile_video_deletevg_background);
                    // endUploadingPhoto is reached only when an active activity and a loaded
                    // account both exist; otherwise the context keeps its success status without
                    // the upload being ended.
                    CEditProfileActivity.endUploadingPhoto(this.val$uploadingContext);
                    // The percent is copied into the stored sign-in data and broadcast only when
                    // the response carries it and sign-in data exists.
                    if (this.val$uploadingContext.setAccountResponse.profileCompletionPercent != null) {
                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                        if (signinOk != null) {
                            signinOk.profileCompletionPercent = this.val$uploadingContext.setAccountResponse.profileCompletionPercent;
                            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                            return;
                        }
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

    @Override
    public final void webApiClientApiUnsuccessful() {
        this.val$uploadingContext.status = 161;
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if (activity != null) {
            // Unlike the success path, this path ends the upload without needing a loaded account.
            CEditProfileActivity.endUploadingPhoto(this.val$uploadingContext);
            activity.showSimpleDialog(null, activity.getString(AppResources.string.error), activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.unknown_error_desc), activity.defaultActivityLauncher);
        }
    }
}
