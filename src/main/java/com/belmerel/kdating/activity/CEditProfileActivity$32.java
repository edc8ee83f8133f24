/*
 * Shows the school clear control while the school text has at least one character and hides it
 * when the text is empty.
 */
package com.belmerel.kdating.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$32 implements TextWatcher {
    public final WeakReference activityRef;

    public CEditProfileActivity$32(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                String str = s.toString();
                // For example, "" gives GONE and "A" gives VISIBLE; whitespace-only text counts as
                // non-empty here.
                activity.binding.schoolClearVG.setVisibility(str.length() == 0? View.GONE: View.VISIBLE);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
