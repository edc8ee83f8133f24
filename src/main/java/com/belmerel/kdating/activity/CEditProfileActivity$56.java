package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Delayed setAccount call; count holds the dog count from before the edit, used to undo the
 * change if the call fails.
 */
class CEditProfileActivity$56
  extends TimerTask
{
  public final WeakReference activityRef;
  public final CApiModel.SetAccountParam accountParam;
  public final Integer count;

  public CEditProfileActivity$56(WeakReference activityRef, CApiModel.SetAccountParam accountParam, Integer count)
  {
    this.activityRef = activityRef;
    this.accountParam = accountParam;
    this.count = count;
  }

  @Override
  public final void run()
  {
    CUtil.handler.post(new CEditProfileActivity$56$1(this));
  }
}
