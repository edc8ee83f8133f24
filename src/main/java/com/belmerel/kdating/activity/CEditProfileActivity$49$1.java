/*
 * Runs on the handler after a segment transfer is cancelled. It hides the HUD and, while an
 * edit-profile screen is active, ends the upload through endUploadingPhoto with the owning
 * listener's context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$49$1 implements Runnable
{
    public final CEditProfileActivity$49 owner;

    public CEditProfileActivity$49$1(CEditProfileActivity$49 owner)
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

        CEditProfileActivity.endUploadingPhoto(this.owner.uploadingContext);
    }
}
