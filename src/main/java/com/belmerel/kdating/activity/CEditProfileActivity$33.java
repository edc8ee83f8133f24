/*
 * Hides the soft keyboard on an Enter key-down in its view once the weakly held activity is valid
 * and bound, and returns false so the key still reaches the view.
 */
package com.belmerel.kdating.activity;

import android.view.KeyEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$33 implements View.OnKeyListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$33(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(CUtil.isActivityInvalid(activity)) {
            return false;
        }
        if(activity.binding == null) {
            return false;
        }

        if(event.getAction() == 0 && keyCode == 66) {
            // User pressed Enter
            CUtil.hideSoftKeyboard(activity);
        }

        return false;
    }
}
