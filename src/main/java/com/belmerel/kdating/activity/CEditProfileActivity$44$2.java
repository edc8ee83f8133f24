/*
 * Runs when the playlist-building step fails. It hides the HUD and, if an active activity exists,
 * reports the HLS upload result as unsuccessful.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$44$2 implements Runnable {
  public final CEditProfileActivity$44 owner;

  public CEditProfileActivity$44$2(CEditProfileActivity$44 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    CUtil.hideHud();

    CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
    if (activity == null) return;

    activity.handleHlsUploadResult(owner.uploadingContext, false);
  }
}
