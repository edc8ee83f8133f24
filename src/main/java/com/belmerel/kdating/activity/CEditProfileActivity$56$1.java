/*
 * Posted to CUtil.handler by the delayed timer task, it sends that task's prepared setAccount
 * parameters to the web API if the task's activity is still usable.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CEditProfileActivity$56$1
  implements Runnable
{
  public final CEditProfileActivity$56 task;

  public CEditProfileActivity$56$1(CEditProfileActivity$56 task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    CEditProfileActivity activity = (CEditProfileActivity)task.activityRef.get();
    // No request is made once the activity has been collected, is invalid or has no binding.
    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
      return;
    }
    CWebApiClient.getInstance().callApi("setAccount", task.accountParam, CApiModel.SetAccountOk.class, new CEditProfileActivity$56$1$1(this), false, false, 0, activity, null);
  }
}
