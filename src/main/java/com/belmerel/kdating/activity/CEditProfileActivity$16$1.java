/*
 * Runnable that continues the photo pipeline after scoring, giving the shared uploading context to
 * the active activity's checkNudityAndRequestNames; it does nothing when no activity is active.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$16$1 implements Runnable
{
	//region Field
	public final CEditProfileActivity$16 owner;
	//endregion

	//region Constructor
	public CEditProfileActivity$16$1(CEditProfileActivity$16 owner_)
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

		activity.checkNudityAndRequestNames(this.owner.uploadingContext, false);
	}
	//endregion
}
