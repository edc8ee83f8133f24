/*
 * Runs when the playlist-building step is cancelled. It hides the HUD and, while an active
 * activity exists, ends the upload through endUploadingPhoto for the shared context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$44$1 implements Runnable {
  public final CEditProfileActivity$44 owner;

  public CEditProfileActivity$44$1(CEditProfileActivity$44 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    CUtil.hideHud();

    CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
    if (activity == null) return;

    CEditProfileActivity.endUploadingPhoto(owner.uploadingContext);
  }
}
