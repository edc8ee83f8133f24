/*
 * Runnable that scrolls the chat activity's itemsRV to the bottom with the flag true, doing
 * nothing if the weakly held activity is invalid or has no binding.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$12 implements Runnable {
  public final WeakReference activityRef;
  
  public CChatActivity$12(WeakReference activityRef) { this.activityRef = activityRef; }
  
  @Override
  public final void run() {
    CChatActivity activity = (CChatActivity)this.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    CUtil.scrollToBottom(activity.binding.itemsRV, true);
  }
}
