/*
 * A TimerTask that runs on the Timer's thread and only posts $23$1 to CUtil.handler, so the API
 * call and all UI work happen on that handler's thread. It carries the request parameters and the
 * two offsets used to restore the scroll position.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CChatActivity$23 extends TimerTask {


    /**
     * A weak reference means a pending timer task does not keep the activity reachable.
     */
    public final WeakReference activityRef;
    public final CApiModel.GetChatmsgsParam param;
    public final int bottomOffset;
    public final int scrollOffset;


    public CChatActivity$23(WeakReference activityRef, CApiModel.GetChatmsgsParam param, int bottomOffset, int scrollOffset) {

        this.activityRef = activityRef;
        this.param = param;
        this.bottomOffset = bottomOffset;
        this.scrollOffset = scrollOffset;
    }


    @Override
    public void run() {

        CUtil.handler.post(new CChatActivity$23$1(this));
    }
}
