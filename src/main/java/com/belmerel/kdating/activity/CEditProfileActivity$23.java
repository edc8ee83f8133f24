/*
 * Watches the centimetre height field: each user edit makes the activity re-read the height
 * inputs, and when three characters are typed and a centimetre height results, the soft keyboard
 * closes.
 */
package com.belmerel.kdating.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$23 implements TextWatcher {
    public final WeakReference activityRef;

    public CEditProfileActivity$23(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                // While heightCmSyncing is set, exactly one text change is skipped and the flag is
                // cleared, so the next edit is parsed normally.
                if(activity.heightCmSyncing) {
                    activity.heightCmSyncing = false;
                    return;
                }

                String str = s.toString();
                activity.readHeightInput();
                // Three characters, for example "175", closes the keyboard, but only if
                // readHeightInput left heightCm non-null; any other length just updates the parsed
                // height.
                if(str.length() == 3) {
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
