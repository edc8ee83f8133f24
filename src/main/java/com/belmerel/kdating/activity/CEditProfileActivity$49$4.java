/*
 * Runs on the handler after a segment transfer reports an error. If an edit-profile screen is
 * active, it shows the upload error for the owning listener's context. Unlike the cancel and
 * failure Runnables, it leaves the HUD alone.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$49$4 implements Runnable
{
    public final CEditProfileActivity$49 owner;

    public CEditProfileActivity$49$4(CEditProfileActivity$49 owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public void run()
    {
        CEditProfileActivity thisActivity = CEditProfileActivity.getActiveActivity();
        if (thisActivity == null)
        {
            return;
        }
        CEditProfileActivity.showUploadError(thisActivity, this.owner.uploadingContext);
    }
}
