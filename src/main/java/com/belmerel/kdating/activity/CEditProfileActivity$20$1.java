/*
 * Runnable that ends the photo upload through the static endUploadingPhoto for its owner's
 * uploading context, provided an edit-profile activity is currently active.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$20$1 implements Runnable
{
	//region Field
	public final CEditProfileActivity$20 owner;
	//endregion

	//region Constructor
	public CEditProfileActivity$20$1(CEditProfileActivity$20 owner_)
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

		CEditProfileActivity.endUploadingPhoto(this.owner.uploadingContext);
	}
	//endregion
}
