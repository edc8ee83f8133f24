/*
 * Runs on the handler after a segment transfer fails. It hides the HUD and, while an edit-profile
 * screen is active, shows the upload error for the owning listener's context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$49$2 implements Runnable
{
    public final CEditProfileActivity$49 owner;

    public CEditProfileActivity$49$2(CEditProfileActivity$49 owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public void run()
    {
        CUtil.hideHud();
        CEditProfileActivity thisActivity = CEditProfileActivity.getActiveActivity();
        if (thisActivity == null)
        {
            return;
        }

        CEditProfileActivity.showUploadError(thisActivity, this.owner.uploadingContext);
    }
}
