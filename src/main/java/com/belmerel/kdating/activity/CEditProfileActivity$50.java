/*
 * While an edit-profile screen is active, shows the upload error for the captured
 * UploadingContext. It does not touch the HUD and does nothing when no screen is active.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$50 implements Runnable
{
    public final CEditProfileActivity.UploadingContext uploadingContext;

    public CEditProfileActivity$50(CEditProfileActivity.UploadingContext uploadingContext)
    {
        super();

        this.uploadingContext = uploadingContext;
    }

    @Override
    public void run()
    {
        CEditProfileActivity thisActivity = CEditProfileActivity.getActiveActivity();
        if (thisActivity == null)
        {
            return;
        }

        CEditProfileActivity.showUploadError(thisActivity, uploadingContext);
    }
}
