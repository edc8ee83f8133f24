/*
 * Runnable posted after a failed upload state; when an edit-profile activity is active it passes
 * the uploading context to that activity's handleUploadCompleteResult.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$18$2 implements Runnable
{
	//region Field
	public final CEditProfileActivity$18 owner;
	//endregion

	//region Constructor
	public CEditProfileActivity$18$2(CEditProfileActivity$18 owner_)
	{
		this.owner = owner_;
	}
	//endregion

	//region Override
	@Override
	public final void run()
	{
		final CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
		if (activity == null) return;

		activity.handleUploadCompleteResult(this.owner.uploadingContext, false);
	}
	//endregion
}
