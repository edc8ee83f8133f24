/*
 * Runnable that reports an image upload failure; when an edit-profile activity is active, its
 * handleImageUploadFailure receives the owner's uploading context.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$20$2 implements Runnable
{
	//region Field
	public final CEditProfileActivity$20 owner;
	//endregion

	//region Constructor
	public CEditProfileActivity$20$2(CEditProfileActivity$20 owner_)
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

		activity.handleImageUploadFailure(this.owner.uploadingContext, false);
	}
	//endregion
}
