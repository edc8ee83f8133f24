/*
 * Handles user drags on the photos seek bar. The raw progress is stored as the minimum photo count
 * with no mapping to -1, and the label is updated. A CFiltersActivity$37 task with the new and
 * previous minimums is then scheduled 300 ms later on a newly created photos debounce Timer.
 */
package com.belmerel.kdating.activity;

import android.widget.SeekBar;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CFiltersActivity$12 implements SeekBar.OnSeekBarChangeListener {
    public final WeakReference activityRef;

    public CFiltersActivity$12(WeakReference weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            CFiltersActivity filtersActivity = (CFiltersActivity) this.activityRef.get();
            if (!CUtil.isActivityInvalid(filtersActivity) && filtersActivity.binding != null) {
                WeakReference weakReference = new WeakReference(filtersActivity);
                CUtil.logDebug("CFiltersActivity::didChangePhotosSB progress: " + progress);
                // Example: a move from 2 to 3 stores 3 and passes 3 and 2 to the task, while a
                // tick that repeats the stored value returns early.
                int previousMinPhotos = filtersActivity.signinOk.accountFilter.minNumPhotos;

                if (previousMinPhotos == progress) {
                    return;
                }
                filtersActivity.signinOk.accountFilter.minNumPhotos = progress;
                filtersActivity.updatePhotosLabel(progress);
                Timer timer = filtersActivity.photosDebounceTimer;

                if (timer != null) {
                    timer.cancel();
                }
                // A new Timer is needed because a cancelled one throws if asked to schedule again.
                filtersActivity.photosDebounceTimer = new Timer();
                filtersActivity.photosDebounceTimer.schedule(new CFiltersActivity$37(weakReference, progress, previousMinPhotos), 300L);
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
