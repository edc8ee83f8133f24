/*
 * Handles user drags on the cats seek bar in the same way. The cached filter's maxNumCats and the
 * label change at once. The activity's cats debounce Timer is replaced so that a
 * CFiltersActivity$36 task with the new and previous limits runs 300 ms after the last distinct
 * position.
 */
package com.belmerel.kdating.activity;

import android.widget.SeekBar;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CFiltersActivity$11 implements SeekBar.OnSeekBarChangeListener {
    public final WeakReference activityRef;

    public CFiltersActivity$11(WeakReference weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only touches by the user count; progress set from code does nothing here.
        if (fromUser) {
            CFiltersActivity filtersActivity = (CFiltersActivity) this.activityRef.get();
            if (!CUtil.isActivityInvalid(filtersActivity) && filtersActivity.binding != null) {
                WeakReference weakReference = new WeakReference(filtersActivity);
                CUtil.logDebug("CFiltersActivity::didChangeCatsSB progress: " + progress);
                // the maximum position means "no limit"
                int maxCats = progress >= filtersActivity.binding.catsSB.getMax() ? -1 : progress;
                // Read before the write below, so it holds the value from just before this tick;
                // with getMax() 5, progress 5 gives -1.
                int previousMaxCats = filtersActivity.signinOk.accountFilter.maxNumCats;

                if (previousMaxCats == maxCats) {
                    return;
                }
                filtersActivity.signinOk.accountFilter.maxNumCats = maxCats;
                filtersActivity.updateCatsLabel(maxCats);

                Timer timer = filtersActivity.catsDebounceTimer;
                // Null before the first change; otherwise its pending task is discarded.
                if (timer != null) {
                    timer.cancel();
                }
                filtersActivity.catsDebounceTimer = new Timer();
                filtersActivity.catsDebounceTimer.schedule(new CFiltersActivity$36(weakReference, maxCats, previousMaxCats), 300L);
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
