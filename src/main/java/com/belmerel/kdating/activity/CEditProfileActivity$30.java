/*
 * Handles key-downs in the inches field: Enter closes the soft keyboard, and Backspace on an empty
 * inches field moves focus back to the feet field.
 */
package com.belmerel.kdating.activity;

import android.view.KeyEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$30 implements View.OnKeyListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$30(WeakReference activityRef) {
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

        if(event.getAction() == 0) {
            if(keyCode == 66) {
                // User pressed Enter
                CUtil.hideSoftKeyboard(activity);
            }  else if(keyCode == 67) {
                // User pressed Back Space
                if (activity.binding.heightInchesET.getText().toString().isEmpty()) {
                    // Only an already empty inches field hands focus back, so Backspace first
                    // deletes the digits typed there.
                    activity.binding.heightFtET.requestFocus();
                    // The cursor goes after the last character, for example position 1 for "5", so
                    // further Backspace presses delete from the end of the feet text.
                    activity.binding.heightFtET.setSelection(activity.binding.heightFtET.getText().length());
                }
            }
        }

        // The key is never consumed, so Backspace in a non-empty inches field still deletes
        // normally.
        return false;
    }
}
