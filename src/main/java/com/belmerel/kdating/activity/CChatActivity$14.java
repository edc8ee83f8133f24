/*
 * TimerTask whose run on the timer thread only posts CChatActivity$14$1 to CUtil.handler, so the
 * activity is touched where the handler delivers, not on the timer thread.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CChatActivity$14 extends TimerTask {
  public final WeakReference activityRef;
  
  public CChatActivity$14(WeakReference activityRef) { this.activityRef = activityRef; }
  
  @Override
  public final void run() { CUtil.handler.post(new CChatActivity$14$1(this)); }
}
