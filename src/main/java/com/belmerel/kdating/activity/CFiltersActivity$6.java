/*
 * Age range-bar listener that writes each changed range into the account filter and label at once
 * and debounces the server update: each change cancels the pending timer and schedules
 * CFiltersActivity$31 after 300 ms with the new and old bounds. Touch start and end are ignored.
 */
package com.belmerel.kdating.activity;

import com.appyvet.materialrangebar.RangeBar;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CFiltersActivity$6 implements RangeBar.OnRangeBarChangeListener {
    public final WeakReference activityRef;

    public CFiltersActivity$6(WeakReference activityRef) { this.activityRef = activityRef; }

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

        int leftValue = Integer.valueOf(leftPinValue).intValue();
        int rightValue = Integer.valueOf(rightPinValue).intValue();
        WeakReference activityWeakRef = new WeakReference(activity);
        CUtil.logDebug("CFiltersActivity::didChangeAgeRB leftValue: " + leftValue);
        CUtil.logDebug("CFiltersActivity::didChangeAgeRB rightValue: " + rightValue);
        // The last tick stands for "no upper limit".
        if (rightValue >= activity.binding.ageRB.getTickEnd()) {
            // E.g. with a tick end of 80, a right pin at 80 becomes -1.
            rightValue = -1;
        }
        // Read at each change, so a quick drag from 18 to 20 to 22 leaves a task whose previous
        // minimum is 20.
        int previousMinAge = activity.signinOk.accountFilter.minAge;
        int previousMaxAge = activity.signinOk.accountFilter.maxAge;
        // Repeated callbacks with an unchanged range do nothing, so no timer or request is made.
        if (previousMinAge != leftValue || previousMaxAge != rightValue) {
            activity.signinOk.accountFilter.minAge = Integer.valueOf(leftValue);
            activity.signinOk.accountFilter.maxAge = rightValue;
            activity.updateAgeLabel(leftValue, rightValue);
            if (activity.ageDebounceTimer != null) {
                // Cancelling drops the pending task; a cancelled Timer cannot schedule again,
                // hence a new one.
                activity.ageDebounceTimer.cancel();
            }
            activity.ageDebounceTimer = new Timer();
            activity.ageDebounceTimer.schedule(new CFiltersActivity$31(activityWeakRef, leftValue, rightValue, previousMinAge, previousMaxAge), 300L);
        }
    }
}
