/*
 * Defers a cat-count setAccount call as a timer task; Timer runs tasks on its own thread, so run
 * only posts the real work to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CEditProfileActivity$57
  extends TimerTask
{
  public final WeakReference activityRef;
  public final CApiModel.SetAccountParam accountParam;
  /**
   * Cat count from before the edit, written back by the listener if the call fails.
   */
  public final Integer catCount;

  public CEditProfileActivity$57(WeakReference activityRef, CApiModel.SetAccountParam accountParam, Integer catCount)
  {
    this.activityRef = activityRef;
    this.accountParam = accountParam;
    this.catCount = catCount;
  }

  @Override
  public final void run()
  {
    CUtil.handler.post(new CEditProfileActivity$57$1(this));
  }
}
