/*
 * API listener for the request that supplies a temporary S3 file for a photo upload. On success it
 * copies the first returned file's id and name into the upload context and starts a new thread
 * running CChatActivity$18$1. On an unsuccessful result it sets status 51 and calls
 * handleUploadError(false) on the active chat activity, if there is one.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;

class CChatActivity$18 extends CWebApiClient.CallApiListener {
  public final CChatActivity.UploadingContext uploadingContext;
  
  public CChatActivity$18(CChatActivity.UploadingContext uploadingContext) { this.uploadingContext = uploadingContext; }
  
  @Override
  public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) { return false; }
  
  @Override
  public final boolean webApiClientApiFailure() { return false; }
  
  @Override
  public final void webApiClientApiOk(Object result) {
    CApiModel.GetTempS3FileNamesOk fileNamesOk = (CApiModel.GetTempS3FileNamesOk)result;
    // Only index 0 is read; an empty tempS3FileList would throw IndexOutOfBoundsException here.
    CApiModel.GetTempS3FileNamesOk.TempS3File tempS3File = fileNamesOk.tempS3FileList.get(0);
    this.uploadingContext.tempS3FileId = tempS3File.fileId;
    this.uploadingContext.tempS3FileName = tempS3File.fileName;
    (new Thread(new CChatActivity$18$1(this))).start();
  }
  
  @Override
  public final void webApiClientApiUnsuccessful() {
    this.uploadingContext.uploadingStatus = Integer.valueOf(51);
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.handleUploadError(this.uploadingContext, false);
  }
}
