package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

/**
 * Row tap handler. It holds the holder weakly, and the holder holds the activity weakly.
 */
class CCountryPickerActivity$ItemVHolder$1 extends CUtil.SingleClickListener {
    public final WeakReference holderRef;

    @Override
    public final void onSingleClick(final View v) {
        final CCountryPickerActivity.ItemVHolder holder = (CCountryPickerActivity.ItemVHolder)this.holderRef.get();
        if (holder == null) return;
        final CCountryPickerActivity activity = (CCountryPickerActivity)holder.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) return;
        if (activity.binding == null) return;
        // An adapter-position of "-1" means the item was already removed from the UI.
        final int pos = holder.getBindingAdapterPosition();
        if (pos == -1) return;
        // The binding position follows the current filtered list, so a tap after filtering selects
        // the row shown.
        CCountryPickerActivity.selectItem(activity, pos);
    }

    public CCountryPickerActivity$ItemVHolder$1(final CCountryPickerActivity.ItemVHolder holder) {
        this.holderRef = new WeakReference((Object)holder);
    }
}
