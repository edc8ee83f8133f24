/*
 * A TimerTask that posts $27$1 to CUtil.handler so the typing-status call is made there. It holds
 * the weak activity reference and the SetTypingStatusParam.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CChatActivity$27 extends TimerTask {


    public final WeakReference activityRef;
    public final CApiModel.SetTypingStatusParam param;


    public CChatActivity$27(WeakReference activityRef, CApiModel.SetTypingStatusParam param) {

        this.activityRef = activityRef;
        this.param = param;
    }


    @Override
    public void run() {

        CUtil.handler.post(new CChatActivity$27$1(this));
    }
}
