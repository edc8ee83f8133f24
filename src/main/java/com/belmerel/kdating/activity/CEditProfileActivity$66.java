/*
 * Receives the result of a photo deletion request and stores the outcome on the UploadingContext.
 * It then passes the context to the currently active edit-profile activity, if there is one.
 * Failure and error callbacks return false and do not touch the context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;

class CEditProfileActivity$66 extends CWebApiClient.CallApiListener {
    public final CEditProfileActivity.UploadingContext val$uploadingContext;

    public CEditProfileActivity$66(CEditProfileActivity.UploadingContext uploadingContext) {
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
        this.val$uploadingContext.status = 101;
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if (activity != null) {
            activity.handleDelPhotoError(this.val$uploadingContext, false);
        }
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        // Both the status and the DelPhotoOk response are stored before the lookup, so
        // removeDeletedPhoto reads them from the context; with no active activity they are kept
        // but nothing else happens.
        this.val$uploadingContext.status = 102;
        this.val$uploadingContext.delPhotoResponse = (CApiModel.DelPhotoOk) obj;
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if (activity != null) {
            activity.removeDeletedPhoto(this.val$uploadingContext);
        }
    }
}
