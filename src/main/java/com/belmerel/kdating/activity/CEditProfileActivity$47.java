/*
 * Hides the progress HUD and then, only if an edit-profile screen is still active, passes the
 * captured upload context to handleSetVideoResult with false.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$47 implements Runnable
{
    public final CEditProfileActivity.UploadingContext uploadingContext;

    public CEditProfileActivity$47(CEditProfileActivity.UploadingContext uploadingContext)
    {
        super();

        this.uploadingContext = uploadingContext;
    }

    @Override
    public void run()
    {
        CUtil.hideHud();
        CEditProfileActivity thisActivity = CEditProfileActivity.getActiveActivity();
        // With no active screen, the result is dropped once the HUD is hidden.
        if (thisActivity == null)
        {
            return;
        }

        thisActivity.handleSetVideoResult(uploadingContext, false);
    }
}
