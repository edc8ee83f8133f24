/*
 * Watches the feet field: each user edit makes the activity re-read the height inputs, and typing
 * a single character moves focus straight on to the inches field.
 */
package com.belmerel.kdating.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$26 implements TextWatcher {
    public final WeakReference activityRef;

    public CEditProfileActivity$26(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                // While heightFtSyncing is set, exactly one change is skipped and the flag is
                // cleared.
                if(activity.heightFtSyncing) {
                    activity.heightFtSyncing = false;
                    return;
                }

                String str = s.toString();
                activity.readHeightInput();
                // A one-character entry such as "5" moves focus to inches; deleting down to an
                // empty field (length 0) leaves focus where it is.
                if(str.length() == 1) {
                    activity.binding.heightInchesET.requestFocus();
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
