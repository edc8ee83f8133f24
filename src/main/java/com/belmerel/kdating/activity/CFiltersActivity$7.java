/*
 * Height range-bar listener: a changed range updates the account filter and label immediately,
 * while the server update is debounced by replacing heightDebounceTimer and scheduling
 * CFiltersActivity$32 300 ms out with the new and previous bounds. Touch start and end callbacks
 * do nothing.
 */
package com.belmerel.kdating.activity;

import com.appyvet.materialrangebar.RangeBar;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CFiltersActivity$7 implements RangeBar.OnRangeBarChangeListener {
    public final WeakReference activityRef;

    public CFiltersActivity$7(WeakReference activityRef) { this.activityRef = activityRef; }

    @Override
    public final void onTouchStarted(RangeBar rangeBar) {
    }

    @Override
    public final void onTouchEnded(RangeBar rangeBar) {
    }

    @Override
    public final void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        CFiltersActivity activity = (CFiltersActivity) activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        // Both pin strings must be decimal integers, or Integer.valueOf throws
        // NumberFormatException.
        int leftValue = Integer.valueOf(leftPinValue).intValue();
        int rightValue = Integer.valueOf(rightPinValue).intValue();
        WeakReference activityWeakRef = new WeakReference(activity);
        CUtil.logDebug("CFiltersActivity::didChangeHeightRB leftValue: " + leftValue);
        CUtil.logDebug("CFiltersActivity::didChangeHeightRB rightValue: " + rightValue);
        // The last tick stands for "no upper limit".
        if (rightValue >= activity.binding.heightRB.getTickEnd()) {
            // For instance, if getTickEnd() is 220, a right pin of 220 is stored as maxHeight -1.
            rightValue = -1;
        }
        // Read before the fields are overwritten below.
        int previousMinHeight = activity.signinOk.accountFilter.minHeight;
        int previousMaxHeight = activity.signinOk.accountFilter.maxHeight;
        // Skips everything when the range equals the stored one, so repeated callbacks schedule
        // nothing.
        if (previousMinHeight != leftValue || previousMaxHeight != rightValue) {
            activity.signinOk.accountFilter.minHeight = Integer.valueOf(leftValue);
            activity.signinOk.accountFilter.maxHeight = rightValue;
            activity.updateHeightLabel(leftValue, rightValue);
            if (activity.heightDebounceTimer != null) {
                // A cancelled Timer rejects new tasks, so a fresh Timer is created after
                // cancelling the pending one.
                activity.heightDebounceTimer.cancel();
            }
            activity.heightDebounceTimer = new Timer();
            activity.heightDebounceTimer.schedule(new CFiltersActivity$32(activityWeakRef, leftValue, rightValue, previousMinHeight, previousMaxHeight), 300L);
        }
    }
}
