/*
 * End action of a photo fade. It removes the photo that was covered, records the new one as
 * current and schedules the next switch.
 */
package com.belmerel.kdating.control;

import java.lang.ref.WeakReference;

class PhotoRemoveRunnable implements Runnable {
    public final WeakReference<CAffbannersItemV> viewRef;
    public final int index, nextIndex;

    public PhotoRemoveRunnable(WeakReference<CAffbannersItemV> viewRef, int index, int nextIndex) {
        this.viewRef = viewRef;
        this.index = index;
        this.nextIndex = nextIndex;
    }

    @Override
    public void run() {
        final var owner = viewRef.get();
        // A released or collected banner ends the chain here.
        if (owner == null || owner.binding == null) return;

        final var imageView = owner.photoViews.get(index);
        owner.binding.photoVG.removeView(imageView);

        // photoIndex changes only here, after the fade, so the next advance starts from the photo
        // now showing.
        owner.photoIndex = nextIndex;
        owner.startPhotoTimer();
    }
}
