/*
 * Transfer listener for the photo upload queued in CChatActivity$18$1. Each terminal outcome first
 * sets a status on the shared upload context on the callback's thread. It then posts a small
 * runnable to CUtil.handler that hands the context to the active chat activity. CANCELED sets 61,
 * FAILED and onError set 62, and COMPLETED sets 63.
 */
package com.belmerel.kdating.activity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.belmerel.kdating.CUtil;

class CChatActivity$19 implements TransferListener {
  public final CChatActivity.UploadingContext uploadingContext;
  
  public CChatActivity$19(CChatActivity.UploadingContext uploadingContext) { this.uploadingContext = uploadingContext; }
  
  @Override
  public final void onError(int id, Exception exception) {
    CUtil.logException(exception);
    this.uploadingContext.uploadingStatus = Integer.valueOf(62);
    CUtil.handler.post(new CChatActivity$19$4(this));
  }
  
  @Override
  public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {}
  
  @Override
  public final void onStateChanged(int id, TransferState state) {
    CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged state: " + state);
    // Non-terminal states such as IN_PROGRESS or WAITING only produce the log line above.
    if (state == TransferState.CANCELED) {
      CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged canceled");
      this.uploadingContext.uploadingStatus = Integer.valueOf(61);
      CUtil.handler.post(new CChatActivity$19$1(this));
    } else if (state == TransferState.FAILED) {
      CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged failed");
      this.uploadingContext.uploadingStatus = Integer.valueOf(62);
      CUtil.handler.post(new CChatActivity$19$2(this));
    } else if (state == TransferState.COMPLETED) {
      CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged completed");
      this.uploadingContext.uploadingStatus = Integer.valueOf(63);
      CUtil.handler.post(new CChatActivity$19$3(this));
    } 
  }
}
