/*
 * Runnable posted after the photo upload completes. It logs the context and then starts the
 * thumbnail upload for the same uploading context, but only while an edit-profile activity is
 * active.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$18$3 implements Runnable
{
	//region Field
	public final CEditProfileActivity$18 owner;
	//endregion

	//region Constructor
	public CEditProfileActivity$18$3(CEditProfileActivity$18 owner_)
	{
		this.owner = owner_;
	}
	//endregion

	//region Override
	@Override
	public final void run()
	{
		CUtil.logDebug("CEditProfileActivity::uploadPhotoImage onStateChanged completed Runnable");

		final CEditProfileActivity.UploadingContext uploadingContext = this.owner.uploadingContext;

		// Logged before the activity check, so the context appears in the log even when the
		// thumbnail step is skipped.
		CUtil.logDebug("CEditProfileActivity::uploadPhotoImage onStateChanged completed Runnable loop begins uploadingContext: " + uploadingContext);

		final CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
		if (activity == null) return;

		CEditProfileActivity.uploadPhotoThumbImage(uploadingContext);

		CUtil.logDebug("CEditProfileActivity::uploadPhotoImage onStateChanged completed Runnable loop ends");
	}
	//endregion
}
