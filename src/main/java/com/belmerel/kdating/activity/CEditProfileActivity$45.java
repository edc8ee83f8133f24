/*
 * Receives the response for temporary storage file names during the upload. A successful response
 * must hold exactly one entry, whose id and name are stored on the shared context before a new
 * thread uploads the playlist. An unsuccessful one records status 131 and reports it to the active
 * activity.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;

class CEditProfileActivity$45 extends CWebApiClient.CallApiListener {
  public final CEditProfileActivity.UploadingContext uploadingContext;

  public CEditProfileActivity$45(CEditProfileActivity.UploadingContext uploadingContext) {
    this.uploadingContext = uploadingContext;
  }

  @Override
  public final void webApiClientApiOk(Object result) {
    // Fetching temporary file name is ready
    CApiModel.GetTempS3FileNamesOk getTempS3FileNamesOk =
        (CApiModel.GetTempS3FileNamesOk)result;
    if (getTempS3FileNamesOk.tempS3FileList.size() != 1) {
      throw new AssertionError("getTempS3FileNamesOk.tempS3FileList.size() != 1");
    } else {
      CApiModel.GetTempS3FileNamesOk.TempS3File temporaryS3File =
          getTempS3FileNamesOk.tempS3FileList.get(0);
      this.uploadingContext.tempS3FileId = temporaryS3File.fileId;
      // The returned file name serves as the storage key for the playlist upload.
      this.uploadingContext.tempS3FileKey = temporaryS3File.fileName;
      // The upload runs on its own thread, apart from the thread delivering this response.
      Thread tempVideoUploadThread = new Thread(new CEditProfileActivity$45$1(this));
      tempVideoUploadThread.start();
    }
  }

  @Override
  public final void webApiClientApiUnsuccessful() {
    this.uploadingContext.status = 131;
    final CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
    if (activity == null) return;

    activity.handleHlsFileNamesResult(this.uploadingContext, false);
  }

  @Override
  public final boolean webApiClientApiError(String errorReason,
                                            String errorExtra,
                                            String title,
                                            String desc) {
    // Both error paths return false and leave the context and its status unchanged.
    return false;
  }

  @Override
  public final boolean webApiClientApiFailure() {
    return false;
  }
}
