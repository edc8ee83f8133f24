/*
 * Hides the HUD and, only while an active activity exists, ends the upload through
 * endUploadingPhoto using the owner's shared upload context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$46$1 implements Runnable {
  public final CEditProfileActivity$46 owner;

  public CEditProfileActivity$46$1(CEditProfileActivity$46 owner) {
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
