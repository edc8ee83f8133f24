/*
 * Defers an introvert/extrovert setAccount call as a timer task; Timer runs tasks on its own
 * thread, so run only posts the real work to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CEditProfileActivity$59
  extends TimerTask
{
  public final WeakReference activityRef;
  public final CApiModel.SetAccountParam accountParam;
  /**
   * Introvert and extrovert percents from before the edit; the listener writes both back together
   * if the call fails.
   */
  public final Integer introvertPercent;
  public final Integer extrovertPercent;

  public CEditProfileActivity$59(WeakReference activityRef, CApiModel.SetAccountParam accountParam, Integer introvertPercent, Integer extrovertPercent)
  {
    this.activityRef = activityRef;
    this.accountParam = accountParam;
    this.introvertPercent = introvertPercent;
    this.extrovertPercent = extrovertPercent;
  }

  @Override
  public final void run()
  {
    CUtil.handler.post(new CEditProfileActivity$59$1(this));
  }
}
