/*
 * Watches the inches field: each user edit makes the activity re-read the height inputs, and a
 * two-character entry closes the soft keyboard once a centimetre height has been derived.
 */
package com.belmerel.kdating.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$29 implements TextWatcher {
    public final WeakReference activityRef;

    public CEditProfileActivity$29(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                // While heightInchesSyncing is set, exactly one change is skipped and the flag is
                // cleared.
                if(activity.heightInchesSyncing) {
                    activity.heightInchesSyncing = false;
                    return;
                }

                String str = s.toString();
                activity.readHeightInput();
                // Two characters, for example "11", is the trigger; a single digit such as "9"
                // keeps the keyboard open so more can be typed.
                if(str.length() == 2) {
                    activity.readHeightInput();
                    if(activity.heightCm != null) {
                        CUtil.hideSoftKeyboard(activity);
                    }
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
