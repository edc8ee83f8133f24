/*
 * Scores the selected photo with the Nsfw model, stores the score in the uploading context, and
 * then posts the next step through CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import io.github.elrenor.Nsfw;

class CEditProfileActivity$16 implements Runnable
{
	//region Field
	public final CEditProfileActivity.UploadingContext uploadingContext;
	//endregion

	//region Constructor
	public CEditProfileActivity$16(CEditProfileActivity.UploadingContext uploadingContext_)
	{
		this.uploadingContext = uploadingContext_;
    }
	//endregion

	//region Override
	@Override
	public final void run()
	{
		try
		{
			// The score is element 1 of the array that decode returns for the bitmap.
			final double nsfwScore = Nsfw.INSTANCE.decode(this.uploadingContext.selectedPhotoImage.getBitmap())[1];
			this.uploadingContext.status = 51;
			this.uploadingContext.nudityScore = nsfwScore;
			CUtil.logDebug("CEditProfileActivity::checkNudityInPhoto nsfwScore: " + nsfwScore);
		}
		catch (Exception ex)
		{
			// A failure still sets status 51 but leaves the score null, so the continuation below
			// is still posted.
			CUtil.logException(ex);
			this.uploadingContext.status = 51;
			this.uploadingContext.nudityScore = null;
		}

		CUtil.handler.post(new CEditProfileActivity$16$1(this));
	}
	//endregion
}
