/*
 * Posted by the transfer listener's onError, it hands the listener's uploading context to the
 * active activity's failure handler with false, and does nothing when no activity is active.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$20$4 implements Runnable {
    public final CEditProfileActivity$20 listener;

    public CEditProfileActivity$20$4(CEditProfileActivity$20 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if(activity == null) {
            return;
        }
        activity.handleImageUploadFailure(this.listener.uploadingContext, false);
    }
}
