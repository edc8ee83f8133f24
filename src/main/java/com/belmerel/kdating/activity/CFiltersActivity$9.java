/*
 * Turns user drags on the children seek bar into the account filter's maximum number of children,
 * with -1 at the far right. Each new value is stored and shown in the label at once. Follow-up
 * work is debounced: any pending timer is cancelled and a new 300 ms task gets the new and
 * previous values. The activity is held weakly, so a destroyed screen only makes the listener
 * return.
 */
package com.belmerel.kdating.activity;

import android.widget.SeekBar;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CFiltersActivity$9 implements SeekBar.OnSeekBarChangeListener {
    public final WeakReference activityRef;

    public CFiltersActivity$9(WeakReference weakReference) {
        this.activityRef = weakReference;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // z is the fromUser flag, so progress set from code changes nothing here.
        if (!z) {
            return;
        }
        CFiltersActivity cFiltersActivity = (CFiltersActivity) this.activityRef.get();
        if (!CUtil.isActivityInvalid(cFiltersActivity) && cFiltersActivity.binding != null) {
            WeakReference weakReference = new WeakReference<>(cFiltersActivity);
            CUtil.logDebug("CFiltersActivity::didChangeChildrenSB progress: " + i);
            // the rightmost position means "no limit"
            final int max = i >= cFiltersActivity.binding.childrenSB.getMax() ? -1 : i;
            final int oldMaxNumChildren = cFiltersActivity.signinOk.accountFilter.maxNumChildren;
            // Repeated events at the same position, e.g. staying at max 5 → -1, skip the timer.
            if (oldMaxNumChildren != max) {
                cFiltersActivity.signinOk.accountFilter.maxNumChildren = max;
                cFiltersActivity.updateChildrenLabel(max);
                // Cancelling the old timer means only the last change in a 300 ms burst runs its
                // task. That task gets the old value seen by that last event, not the value from
                // before the burst.
                Timer timer = cFiltersActivity.childrenDebounceTimer;
                if (timer != null) {
                    timer.cancel();
                }
                Timer newTimer = new Timer();
                cFiltersActivity.childrenDebounceTimer = newTimer;
                newTimer.schedule(new CFiltersActivity$34(weakReference, max, oldMaxNumChildren), 300L);
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
