/*
 * Runs when building succeeded but the playlist is missing, unreadable or lists no segments. It
 * hides the HUD and reports an unsuccessful HLS upload result.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$44$4 implements Runnable {
  public final CEditProfileActivity$44 owner;

  public CEditProfileActivity$44$4(CEditProfileActivity$44 owner) {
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
