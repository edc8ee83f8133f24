/*
 * Posted by CChatActivity$17 after scoring, this passes that task's upload context to
 * handleNsfwResult(false) on the active chat activity, if one exists.
 */
package com.belmerel.kdating.activity;

class CChatActivity$17$1 implements Runnable {
  public final CChatActivity$17 owner;

  public CChatActivity$17$1(CChatActivity$17 owner) { this.owner = owner; }
  
  @Override
  public final void run() {
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.handleNsfwResult(this.owner.uploadingContext, false);
  }
}
