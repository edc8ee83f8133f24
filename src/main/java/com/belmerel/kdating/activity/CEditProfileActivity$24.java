/*
 * Key listener that hides the soft keyboard when Enter goes down in its view, after checking that
 * the activity behind the weak reference is still valid and bound.
 */
package com.belmerel.kdating.activity;

import android.view.KeyEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$24 implements View.OnKeyListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$24(WeakReference activityRef) {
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

        // Returning false leaves every key unconsumed, so the view still gets Enter and all other
        // keys as usual.
        return false;
    }
}
