/*
 * Runnable that holds one uploading context and, when run, reports it to the active edit-profile
 * activity's failure handler with false, returning without effect if no activity is active.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$21 implements Runnable {
    public final CEditProfileActivity.UploadingContext uploadingContext;

    public CEditProfileActivity$21(CEditProfileActivity.UploadingContext uploadingContext) {
        super();
        this.uploadingContext = uploadingContext;
    }

    @Override
    public final void run() {
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if(activity == null) {
            return;
        }
        activity.handleImageUploadFailure(this.uploadingContext, false);
    }
}
