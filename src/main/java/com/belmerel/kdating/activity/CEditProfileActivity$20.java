/*
 * Receives the S3 transfer callbacks for one upload and turns each outcome into a status code on
 * the shared uploading context, then posts a runnable to CUtil.handler so the follow-up runs on
 * that handler's thread rather than on the callback thread. Canceled, failed and completed states
 * each write their own code and post their own runnable. An error callback logs the exception and
 * writes the same code as a failed state.
 */
package com.belmerel.kdating.activity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.belmerel.kdating.CUtil;

class CEditProfileActivity$20 implements TransferListener {
    public final CEditProfileActivity.UploadingContext uploadingContext;

    public CEditProfileActivity$20(CEditProfileActivity.UploadingContext uploadingContext) {
        super();
        this.uploadingContext = uploadingContext;
    }

    @Override
    public final void onError(int id, Exception ex) {
        CUtil.logException(ex);
        // 82 is the same code the FAILED branch writes, so an error and a failed state leave the
        // context with the same status.
        this.uploadingContext.status = Integer.valueOf(82);
        CUtil.handler.post(new CEditProfileActivity$20$4(this));
    }

    /**
     * Byte progress is ignored, and nothing on the context records bytes sent.
     */
    @Override
    public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public final void onStateChanged(int id, TransferState newState) {
        // Any state other than these three, such as an in-progress transfer, changes neither the
        // status nor the handler queue.
        if(newState == TransferState.CANCELED) {
            CUtil.logDebug("CEditProfileActivity::uploadPhotoThumbImage onStateChanged canceled");
            this.uploadingContext.status = Integer.valueOf(81);
            CUtil.handler.post(new CEditProfileActivity$20$1(this));

        } else if(newState == TransferState.FAILED) {
            CUtil.logDebug("CEditProfileActivity::uploadPhotoThumbImage onStateChanged failed");
            this.uploadingContext.status = Integer.valueOf(82);
            CUtil.handler.post(new CEditProfileActivity$20$2(this));

        } else if(newState == TransferState.COMPLETED) {
            CUtil.logDebug("CEditProfileActivity::uploadPhotoThumbImage onStateChanged completed");
            this.uploadingContext.status = Integer.valueOf(83);
            CUtil.handler.post(new CEditProfileActivity$20$3(this));
        }
    }
}
