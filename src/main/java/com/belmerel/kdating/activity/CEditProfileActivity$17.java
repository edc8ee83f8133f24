/*
 * Receives the reply to the temporary S3 file names request. The reply must hold exactly two
 * entries. The first gives the photo's file id and key, and the second gives the thumbnail's id
 * and name. Both are stored in the uploading context, and the photo upload then starts on a new
 * thread. The failure and error callbacks return false; an unsuccessful call sets status 61 and
 * hands the context to the active activity.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;

/**
 * CallApiListener for the temporary S3 file names request.
 */
class CEditProfileActivity$17 extends CWebApiClient.CallApiListener
{
	//region Field
	public final CEditProfileActivity.UploadingContext uploadingContext;
	//endregion

	//region Constructor
	public CEditProfileActivity$17(CEditProfileActivity.UploadingContext uploadingContext_)
	{
		this.uploadingContext = uploadingContext_;
    }
	//endregion

	//region CWebApiClient.CallApiListener Override
	@Override
	public final boolean webApiClientApiFailure()
	{
		return false;
	}

	@Override
	public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc)
	{
		return false;
	}

	@Override
	public final void webApiClientApiOk(Object apiOk)
	{
		final CApiModel.GetTempS3FileNamesOk getTempS3FileNamesOk = (CApiModel.GetTempS3FileNamesOk)apiOk;
		// Any other count, such as a single entry, aborts with AssertionError before the context
		// is changed.
		if(getTempS3FileNamesOk.tempS3FileList.size() != 2) throw new AssertionError("getTempS3FileNamesOk.tempS3FileList.size() != 2");

		CApiModel.GetTempS3FileNamesOk.TempS3File tempS3File = getTempS3FileNamesOk.tempS3FileList.get(0);
		this.uploadingContext.tempS3FileId = tempS3File.fileId;
		this.uploadingContext.tempS3FileKey = tempS3File.fileName;
		// Index 1 is taken as the thumbnail, so the order of the two entries matters.
		tempS3File = getTempS3FileNamesOk.tempS3FileList.get(1);
		this.uploadingContext.tempS3ThumbnailFileId = tempS3File.fileId;
		this.uploadingContext.tempS3ThumbnailFileName = tempS3File.fileName;

		// The upload runs on its own thread, not on the one delivering this reply.
		new Thread(new CEditProfileActivity$17$1(this)).start();
	}

	@Override
	public final void webApiClientApiUnsuccessful()
	{
		this.uploadingContext.status = 61;

		final CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
		if (activity == null) return;

		activity.handleTempS3FileNamesError(this.uploadingContext, false);
	}
	//endregion
}
