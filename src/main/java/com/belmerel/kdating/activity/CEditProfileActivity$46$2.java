/*
 * Hides the HUD and, when an active activity exists, reports the set-video result for the owner's
 * upload context as unsuccessful.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$46$2 implements Runnable {
  public final CEditProfileActivity$46 owner;

  public CEditProfileActivity$46$2(CEditProfileActivity$46 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    CUtil.hideHud();

    CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
    if (activity == null) return;

    activity.handleSetVideoResult(owner.uploadingContext, false);
  }
}
