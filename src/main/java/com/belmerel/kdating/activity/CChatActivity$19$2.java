/*
 * Posted by CChatActivity$19 for the FAILED state, this calls handleUploadStatusError(false) with
 * the listener's upload context on the active chat activity, or does nothing if none exists.
 */
package com.belmerel.kdating.activity;

class CChatActivity$19$2 implements Runnable {
  public final CChatActivity$19 owner;

  public CChatActivity$19$2(CChatActivity$19 owner) { this.owner = owner; }
  
  @Override
  public final void run() {
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.handleUploadStatusError(this.owner.uploadingContext, false);
  }
}
