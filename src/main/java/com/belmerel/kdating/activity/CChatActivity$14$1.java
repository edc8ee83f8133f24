/*
 * Step posted by the timer task CChatActivity$14 that reads the activity through that task's weak
 * reference and, if it is still valid and bound, calls setPartnerTyping(false).
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CChatActivity$14$1 implements Runnable {
  public final CChatActivity$14 owner;

  public CChatActivity$14$1(CChatActivity$14 owner) { this.owner = owner; }
  
  @Override
  public final void run() {
    CChatActivity activity = (CChatActivity)this.owner.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    activity.setPartnerTyping(false);
  }
}
