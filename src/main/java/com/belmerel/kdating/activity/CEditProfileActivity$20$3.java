/*
 * Runs the follow-up to a completed upload on the thread behind CUtil.handler, which is where the
 * transfer listener posts it, by passing that listener's uploading context to the active
 * edit-profile activity's set-photo call.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$20$3 implements Runnable {
    public final CEditProfileActivity$20 listener;

    public CEditProfileActivity$20$3(CEditProfileActivity$20 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        CUtil.logDebug("CEditProfileActivity::uploadPhotoThumbImage onStateChanged completed Runnable");

        CEditProfileActivity$20 context = this.listener;
        CUtil.logDebug("CEditProfileActivity::uploadPhotoThumbImage onStateChanged completed Runnable loop begins uploadingContext: " + context.uploadingContext);
        // If no edit-profile activity is active, run stops here, the set-photo call is skipped and
        // the final log line is not written.
        CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
        if(activity == null) {
            return;
        }
        activity.callSetPhotoApi(context.uploadingContext);
        CUtil.logDebug("CEditProfileActivity::uploadPhotoThumbImage onStateChanged completed Runnable loop ends");
    }
}
