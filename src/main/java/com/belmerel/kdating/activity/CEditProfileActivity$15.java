package com.belmerel.kdating.activity;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * OnFailureListener for the face count check.
 */
class CEditProfileActivity$15 implements OnFailureListener
{
	//region Field
	public final CEditProfileActivity.UploadingContext uploadingContext;
	//endregion

	//region Constructor
	public CEditProfileActivity$15(CEditProfileActivity.UploadingContext uploadingContext_)
	{
		this.uploadingContext = uploadingContext_;
    }
	//endregion

	//region OnFailureListener Override
	@Override
	public final void onFailure(Exception exception)
	{
		// Status 41 is recorded before the activity lookup, so the context keeps the failure even
		// when no activity is there to handle it.
		this.uploadingContext.status = 41;

		final CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
		if (activity == null) return;

		activity.handlePhotoProcessingFailure(this.uploadingContext, false);
	}
	//endregion
}
