/*
 * Saves the height when this field loses focus and neither the feet nor the inches field holds
 * focus, so moving between the height inputs does not save part of an entry.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$25 implements View.OnFocusChangeListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$25(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                // While heightUnitChanging is true, no focus change here saves the height,
                // whatever field ends up focused.
                if(!activity.heightUnitChanging && !hasFocus && !activity.binding.heightFtET.hasFocus() && !activity.binding.heightInchesET.hasFocus()) {
                    CEditProfileActivity.saveHeight(activity);
                }
            }
        }
    }
}
