/*
 * Saves the height when the inches field loses focus and neither the centimetre nor the feet field
 * holds focus, so moving within the height inputs does not save part-way.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$31 implements View.OnFocusChangeListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$31(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(!CUtil.isActivityInvalid(activity)) {
            if(activity.binding != null) {
                // Nothing is saved while heightUnitChanging is true.
                if(!activity.heightUnitChanging && !hasFocus && !activity.binding.heightCmET.hasFocus() && !activity.binding.heightFtET.hasFocus()) {
                    CEditProfileActivity.saveHeight(activity);
                }
            }
        }
    }
}
