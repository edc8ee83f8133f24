/*
 * Hides the progress HUD and then, only if an edit-profile screen is still active, shows the
 * upload error for the captured context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$48 implements Runnable
{
    public final CEditProfileActivity.UploadingContext uploadingContext;

    public CEditProfileActivity$48(CEditProfileActivity.UploadingContext uploadingContext)
    {
        super();

        this.uploadingContext = uploadingContext;
    }

    @Override
    public void run()
    {
        CUtil.hideHud();
        CEditProfileActivity thisActivity = CEditProfileActivity.getActiveActivity();
        // With no active screen, nothing is shown beyond hiding the HUD.
        if (thisActivity == null)
        {
            return;
        }

        CEditProfileActivity.showUploadError(thisActivity, uploadingContext);
    }
}
