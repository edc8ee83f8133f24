/*
 * Defers an other-pets setAccount call as a timer task; Timer runs tasks on its own thread, so run
 * only posts the real work to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CEditProfileActivity$58
  extends TimerTask
{
  public final WeakReference activityRef;
  public final CApiModel.SetAccountParam accountParam;
  /**
   * Other-pets count from before the edit, written back by the listener if the call fails.
   */
  public final Integer otherCount;

  public CEditProfileActivity$58(WeakReference activityRef, CApiModel.SetAccountParam accountParam, Integer otherCount)
  {
    this.activityRef = activityRef;
    this.accountParam = accountParam;
    this.otherCount = otherCount;
  }

  @Override
  public final void run()
  {
    CUtil.handler.post(new CEditProfileActivity$58$1(this));
  }
}
