/*
 * Runnable that reads the chat activity through a weak reference and, only if
 * CUtil.isActivityInvalid is false and a binding exists, calls showAutotranslActivatedToast(true).
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$10 implements Runnable {
  public final WeakReference activityRef;

  public CChatActivity$10(WeakReference activityRef) { this.activityRef = activityRef; }
  
  @Override
  public final void run() {
    CChatActivity activity = (CChatActivity)this.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    activity.showAutotranslActivatedToast(true);
  }

}
