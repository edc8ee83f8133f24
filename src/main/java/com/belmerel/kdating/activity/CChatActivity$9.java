/*
 * Key listener for the chat screen that turns an Enter key-down into sending the typed message,
 * reaching the activity through a weak reference so the listener does not keep it alive.
 */
package com.belmerel.kdating.activity;

import android.view.KeyEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$9 implements View.OnKeyListener {
    public final WeakReference activityRef;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent ke) {
        final CChatActivity activity = (CChatActivity)activityRef.get();
        // Returns false when the activity is gone or its binding is cleared, leaving the key to
        // default handling.
        if (CUtil.isActivityInvalid(activity)) return false;
        if (activity.binding == null) return false;
        // If the event is a key-down event on the "enter" button
        if ((ke.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            CChatActivity.sendTypedMessage(activity); // Perform action on key press
            return true;
        }
        return false;
    }

    public CChatActivity$9(WeakReference activityRef) {
        this.activityRef = activityRef;
    }
}
