/*
 * Runs on the handler's thread to start a photo switch in a banner. It adds the next photo on top
 * of the current one at zero alpha and fades it in over one second, then hands off to
 * PhotoRemoveRunnable.
 */
package com.belmerel.kdating.control;

import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

class PhotoAdvanceRunnable implements Runnable {
    public final PhotoTimerTask timerTask;

    public PhotoAdvanceRunnable(PhotoTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        final var owner = timerTask.ownerRef.get();
        // Stops the chain if the banner was collected or released.
        if (owner == null || owner.binding == null)
            return;

        final var photoViews = owner.photoViews;
        final var ownerRef = new WeakReference<>(owner);

        final var finishedIndex = owner.photoIndex;
        // Wraps around the list; with 3 photos, index 2 advances to 0. The size is at least 2 here
        // because startPhotoTimer only schedules with more than one photo.
        final var finaleIndex = (finishedIndex + 1) % photoViews.size();
        final var photoImageView = photoViews.get(finaleIndex);
        // Alpha is set to 0 before the view is added so the new photo doesn't flash in fully
        // visible.
        photoImageView.setAlpha(0f);
        // Added last, so it draws above the photo it is replacing.
        owner.binding.photoVG.addView(photoImageView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The end action removes the old photo and schedules the next switch, so the next timer
        // starts only after this fade finishes.
        photoImageView.animate()
                .alpha(1f)
                .setDuration(1000)
                .withEndAction(new PhotoRemoveRunnable(
                        ownerRef,
                        finishedIndex,
                        finaleIndex
                ))
                .start();
    }
}
