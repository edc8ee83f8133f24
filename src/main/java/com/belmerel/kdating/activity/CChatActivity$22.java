/*
 * Timer task that starts a chat message reload. It carries the weak activity reference and the
 * getChatmsgs parameters, and each run only posts CChatActivity$22$1 to CUtil.handler, which makes
 * the API call.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CChatActivity$22 extends TimerTask {
  public final WeakReference activityRef;
  
  public final CApiModel.GetChatmsgsParam chatmsgsParam;
  
  public CChatActivity$22(WeakReference activityRef, CApiModel.GetChatmsgsParam chatmsgsParam) {
    this.activityRef = activityRef;
    this.chatmsgsParam = chatmsgsParam;
  }
  
  @Override
  public final void run() { CUtil.handler.post(new CChatActivity$22$1(this)); }
}
