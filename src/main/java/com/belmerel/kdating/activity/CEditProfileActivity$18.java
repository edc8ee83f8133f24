/*
 * Tracks the photo's S3 transfer and turns its end states into status codes on the shared
 * uploading context. CANCELED sets 71, FAILED and onError set 72, and COMPLETED sets 73. Each case
 * posts a matching runnable through CUtil.handler to continue the flow. Progress updates are
 * ignored.
 */
package com.belmerel.kdating.activity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.belmerel.kdating.CUtil;

/**
 * TransferListener for the photo upload.
 */
class CEditProfileActivity$18 implements TransferListener
{
	//region Field
	public final CEditProfileActivity.UploadingContext uploadingContext;
	//endregion

	//region Constructor
	public CEditProfileActivity$18(CEditProfileActivity.UploadingContext uploadingContext_)
	{
		this.uploadingContext = uploadingContext_;
    }
	//endregion

	//region TransferListener Override
	@Override
	public final void onProgressChanged(int id, long current, long total)
	{
	}

	@Override
	public final void onStateChanged(int id, TransferState transferState)
	{
		// Only these three states act; any other state, such as IN_PROGRESS, leaves status
		// unchanged and posts nothing.
		if (transferState == TransferState.CANCELED)
		{
			CUtil.logDebug("CEditProfileActivity::uploadPhotoImage onStateChanged canceled");
			this.uploadingContext.status = 71;
			CUtil.handler.post(new CEditProfileActivity$18$1(this));
		}
		else if (transferState == TransferState.FAILED)
		{
			CUtil.logDebug("CEditProfileActivity::uploadPhotoImage onStateChanged failed");
			this.uploadingContext.status = 72;
			CUtil.handler.post(new CEditProfileActivity$18$2(this));
		}
		else if (transferState == TransferState.COMPLETED)
		{
			CUtil.logDebug("CEditProfileActivity::uploadPhotoImage onStateChanged completed");
			this.uploadingContext.status = 73;
			CUtil.handler.post(new CEditProfileActivity$18$3(this));
		}
	}

	/**
	 * Sets the same status 72 as FAILED, though it posts its own runnable.
	 */
	@Override
	public final void onError(int id, Exception ex)
	{
		CUtil.logException(ex);
		this.uploadingContext.status = 72;
		CUtil.handler.post(new CEditProfileActivity$18$4(this));
	}
	//endregion
}
