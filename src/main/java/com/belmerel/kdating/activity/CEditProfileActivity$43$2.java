/*
 * Runs after the transcode step fails. It hides the HUD and, if an active activity exists, reports
 * the video finalize result as unsuccessful for the shared context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CEditProfileActivity$43$2 implements Runnable {
  public final CEditProfileActivity$43 owner;

  public CEditProfileActivity$43$2(CEditProfileActivity$43 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    CUtil.hideHud();

    CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
    if (activity == null) return;

    activity.handleVideoFinalizeResult(owner.uploadingContext, false);
  }
}
