/*
 * Runs where CUtil.handler delivers after the timer fires. If the weakly held activity is still
 * valid and bound, it starts getChatmsgs with the task's parameters, stores the request in
 * activity.chatmsgsRequest and lets CChatActivity$22$1$1 handle the reply.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CChatActivity$22$1 implements Runnable {
  public final CChatActivity$22 owner;
  
  public CChatActivity$22$1(CChatActivity$22 owner) { this.owner = owner; }
  
  @Override
  public final void run() {
    CChatActivity activity = (CChatActivity)this.owner.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    activity.chatmsgsRequest = CWebApiClient.getInstance().callApi("getChatmsgs", this.owner.chatmsgsParam, CApiModel.GetChatmsgsOk.class, new CChatActivity$22$1$1(this), false, false, 0, activity, activity.defaultActivityLauncher);
  }
}
