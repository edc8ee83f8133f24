/*
 * Posted from onError in CChatActivity$19, this makes the same call as the FAILED path,
 * handleUploadStatusError(false) with the listener's context, skipped when no chat activity is
 * active.
 */
package com.belmerel.kdating.activity;

class CChatActivity$19$4 implements Runnable {
  public final CChatActivity$19 owner;

  public CChatActivity$19$4(CChatActivity$19 owner) { this.owner = owner; }

  @Override
  public final void run() {
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.handleUploadStatusError(this.owner.uploadingContext, false);
  }
}
