/*
 * Runs after the transcode step is cancelled. It hides the HUD and, only while an active activity
 * exists, ends the upload through endUploadingPhoto with the shared context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$43$1 implements Runnable {
  public final CEditProfileActivity$43 owner;

  public CEditProfileActivity$43$1(CEditProfileActivity$43 owner) {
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
