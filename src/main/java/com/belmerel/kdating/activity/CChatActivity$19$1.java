/*
 * Posted by CChatActivity$19 for the CANCELED state, this calls markUploadFailed with the
 * listener's upload context on the active chat activity, skipping when none is active.
 */
package com.belmerel.kdating.activity;

class CChatActivity$19$1 implements Runnable {
  public final CChatActivity$19 owner;

  public CChatActivity$19$1(CChatActivity$19 owner) { this.owner = owner; }
  
  @Override
  public final void run() {
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.markUploadFailed(this.owner.uploadingContext);
  }
}
