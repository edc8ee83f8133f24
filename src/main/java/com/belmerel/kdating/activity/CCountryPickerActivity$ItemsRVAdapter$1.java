package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CCountryPickerItemV;

import java.lang.ref.WeakReference;

/**
 * Delegate given to each row view. It selects by the position the row view itself reports.
 */
class CCountryPickerActivity$ItemsRVAdapter$1 implements CCountryPickerItemV.Delegate {
    public final WeakReference activityRef;

    @Override
    public final void countryPickerItemOnClickBody(final CCountryPickerItemV item) {
        final CCountryPickerActivity activity = (CCountryPickerActivity)this.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) return;
        if (activity.binding == null) return;
        // Uses the row view's reported position rather than the holder's binding position.
        CCountryPickerActivity.selectItem(activity, item.getPosition());
    }

    public CCountryPickerActivity$ItemsRVAdapter$1(final WeakReference activityRef) {
        this.activityRef = activityRef;
    }
}
