/*
 * Touch listener on the chat screen that hides the soft keyboard on a short tap. The press time
 * and position are saved on ACTION_DOWN and compared on ACTION_UP. It returns false except while
 * the top loading indicator is shown, so the view's normal handling still runs.
 */
package com.belmerel.kdating.activity;

import android.view.MotionEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$7 implements View.OnTouchListener {
    /**
     * Set on each ACTION_DOWN and read on the ACTION_UP that follows; together with downX and
     * downY it is the state shared between the two events.
     */
    public long downTime;
    public float downX;
    public float downY;
    public final WeakReference activityRef;

    public CChatActivity$7(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CChatActivity activityX = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activityX) || activityX.binding == null) {
            return false;
        }

        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downTime = System.currentTimeMillis();
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();

            // Returning false on press lets the view go on receiving and handling the gesture.
            return false;
        }
        else if (action == MotionEvent.ACTION_UP) {
            // While the top loading indicator is shown, the release is consumed and the keyboard
            // stays as it is.
            if (activityX.topLoadingShown) {
                return true;
            }

            long endTime = System.currentTimeMillis();
            float endX = motionEvent.getX();
            float endY = motionEvent.getY();

            long timeDiff = endTime - this.downTime;
            float distanceX = Math.abs(endX - this.downX);
            float distanceY = Math.abs(endY - this.downY);

            // If touch was quick (< 200ms) and didn't move much (< 20px), treat as click
            if (timeDiff < 200 && distanceX < 20 && distanceY < 20) {
                CUtil.hideSoftKeyboard(activityX);
            }
        }

        return false;
    }
}
