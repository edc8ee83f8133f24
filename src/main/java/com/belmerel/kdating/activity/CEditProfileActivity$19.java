/*
 * Runnable posted when starting the photo upload throws; with an active edit-profile activity it
 * passes the context, already at status 72, to handleUploadCompleteResult.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$19 implements Runnable
{
	//region Field
	public final CEditProfileActivity.UploadingContext uploadingContext;
	//endregion

	//region Constructor
	public CEditProfileActivity$19(CEditProfileActivity.UploadingContext uploadingContext_)
	{
		this.uploadingContext = uploadingContext_;
	}
	//endregion

	//region Override
	@Override
	public final void run()
	{
		final CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
		if (activity == null) return;

		activity.handleUploadCompleteResult(this.uploadingContext, false);
	}
	//endregion
}
