/*
 * Hides the HUD, then, if an active activity exists, reports the set-video result as unsuccessful
 * for the owner's shared upload context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$46$3 implements Runnable {
  public final CEditProfileActivity$46 owner;

  public CEditProfileActivity$46$3(CEditProfileActivity$46 owner) {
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
