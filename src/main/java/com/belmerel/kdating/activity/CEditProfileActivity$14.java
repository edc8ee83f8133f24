/*
 * Receives the result of the face count check, stores the number of faces found in the shared
 * uploading context, and hands that context to the active edit-profile activity.
 */
package com.belmerel.kdating.activity;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

/**
 * OnSuccessListener for the face count check.
 */
class CEditProfileActivity$14 implements OnSuccessListener
{
	//region Field
	public final CEditProfileActivity.UploadingContext uploadingContext;
	//endregion

	//region Constructor
	public CEditProfileActivity$14(CEditProfileActivity.UploadingContext uploadingContext_)
	{
		this.uploadingContext = uploadingContext_;
    }
	//endregion

	//region OnSuccessListener Override
	@Override
	public final void onSuccess(Object result)
	{
		// The result is a list of faces; with two entries, faceCount becomes 2.
		final List faces = (List)result;

		// Written before the activity lookup, so the context keeps status and count even when no
		// activity is active.
		this.uploadingContext.status = 42;
		this.uploadingContext.faceCount = faces.size();

		final CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
		if (activity == null) return;

		activity.handleFaceCheckResult(this.uploadingContext, false);
	}
	//endregion
}
