/*
 * A TimerTask for the newer-messages load that only posts $24$1 to CUtil.handler. It carries the
 * weak activity reference and the request parameters, with no scroll offsets.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CChatActivity$24 extends TimerTask {


    public final WeakReference activityRef;
    public final CApiModel.GetChatmsgsParam param;


    public CChatActivity$24(WeakReference activityRef, CApiModel.GetChatmsgsParam param) {

        this.activityRef = activityRef;
        this.param = param;
    }


    @Override
    public void run() {

        CUtil.handler.post(new CChatActivity$24$1(this));
    }
}
