/*
 * Runs once a playlist with segments has been read. It asks the active activity, if any, for a
 * temporary file name and leaves the HUD untouched.
 */
package com.belmerel.kdating.activity;

class CEditProfileActivity$44$3 implements Runnable {
  public final CEditProfileActivity$44 owner;

  public CEditProfileActivity$44$3(CEditProfileActivity$44 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    CEditProfileActivity activity = CEditProfileActivity.getActiveActivity();
    if (activity == null) return;

    activity.requestHlsTempFileName(owner.uploadingContext);
  }
}
