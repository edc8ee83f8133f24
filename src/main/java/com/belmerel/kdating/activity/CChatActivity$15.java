/*
 * Ad completion callback that logs and sets the static CChatActivity.scrollsToBottomOnResume to
 * true; it holds no reference to any activity instance.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CAppLovin;
import com.belmerel.kdating.CUtil;

class CChatActivity$15 implements CAppLovin.ShowAdCompletionHandler {
  @Override
  public final void appLovinShowAdCompleted() {
    CUtil.logDebug("CChatActivity::showAd daroShowAdCompleted");
    CChatActivity.scrollsToBottomOnResume = true;
  }

  public CChatActivity$15() {}
}
