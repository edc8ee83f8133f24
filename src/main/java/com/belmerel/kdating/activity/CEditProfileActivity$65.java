/*
 * Receives the result of a photo upload and records it on the shared UploadingContext. It then
 * hands the context to whichever edit-profile activity is active at that moment. Failure and error
 * callbacks both return false and leave the context untouched.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;

class CEditProfileActivity$65 extends CWebApiClient.CallApiListener {
    public final CEditProfileActivity.UploadingContext val$uploadingContext;

    public CEditProfileActivity$65(CEditProfileActivity.UploadingContext uploadingContext) {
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
    public final void webApiClientApiUnsuccessful() {
        // The status is written before the activity lookup, so the context keeps the outcome even
        // when no activity is active and the result goes nowhere else.
        this.val$uploadingContext.status = 91;
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if (activity != null) {
            activity.handleNudityCheckResult(this.val$uploadingContext, false);
        }
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        this.val$uploadingContext.status = 92;
        this.val$uploadingContext.setPhotoResponse = (CApiModel.SetPhotoOk) obj;
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if (activity != null) {
            activity.addUploadedPhoto(this.val$uploadingContext);
        }
    }
}
