/*
 * Welcome-view delegate that forwards a click on the profile picture area to the activity's
 * onClickListener as a single click on topBarCenterVG, so both share one handler; it stops if the
 * weakly held activity is invalid or unbound.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CChatWelcomeV;

import java.lang.ref.WeakReference;

class CChatActivity$13 implements CChatWelcomeV.Delegate {
  public final WeakReference activityRef;

  public CChatActivity$13(WeakReference activityRef) { this.activityRef = activityRef; }

  @Override
  public final void chatWelcomeVOnClickProfilePicVG(CChatWelcomeV welcomeV) {
    CChatActivity activity = (CChatActivity)this.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    activity.onClickListener.onSingleClick(activity.binding.topBarCenterVG);
  }
}
