/*
 * Handles user drags on the dogs seek bar. Each new position is stored at once in the cached
 * account filter and shown in the label. The activity's 300 ms debounce timer is then restarted
 * with a CFiltersActivity$35 task that holds the new and previous limits, so only the last
 * position of a quick drag reaches that task.
 */
package com.belmerel.kdating.activity;

import android.widget.SeekBar;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CFiltersActivity$10 implements SeekBar.OnSeekBarChangeListener {
    public final WeakReference activityRef;

    public CFiltersActivity$10(WeakReference weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are skipped, so they start no timer.
        if (fromUser) {
            CFiltersActivity filtersActivity = (CFiltersActivity) this.activityRef.get();
            if (!CUtil.isActivityInvalid(filtersActivity) && filtersActivity.binding != null) {
                WeakReference weakReference = new WeakReference(filtersActivity);
                CUtil.logDebug("CFiltersActivity::didChangeDogsSB progress: " + progress);
                // the maximum position means "no limit"
                int maxDogs = progress >= filtersActivity.binding.dogsSB.getMax() ? -1 : progress;
                // Example: with getMax() 10, progress 10 stores -1 and progress 3 stores 3; this
                // old value is read before it is overwritten below.
                int previousMaxDogs = filtersActivity.signinOk.accountFilter.maxNumDogs;

                if (previousMaxDogs == maxDogs) {
                    return;
                }
                filtersActivity.signinOk.accountFilter.maxNumDogs = maxDogs;
                filtersActivity.updateDogsLabel(maxDogs);
                Timer timer = filtersActivity.dogsDebounceTimer;

                // Cancelling the old Timer drops its pending task, which restarts the debounce.
                if (timer != null) {
                    timer.cancel();
                }
                filtersActivity.dogsDebounceTimer = new Timer();
                filtersActivity.dogsDebounceTimer.schedule(new CFiltersActivity$35(weakReference, maxDogs, previousMaxDogs), 300L);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
