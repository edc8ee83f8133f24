package com.belmerel.kdating.control;

import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

class CHomeV$7 implements ViewTreeObserver.OnGlobalLayoutListener {

    public CHomeV$7(final WeakReference arg) { reference = arg; }

    /**
     * Center-crops the 1280×720 video, since TextureView stretches the frame to fill the view.
     * Example: a 1000×1000 view gives scaleX 0.78 and scaleY 1.39. The larger wins, so x is scaled
     * by 1.78 and y by 1, which crops the sides.
     */
    public final void onGlobalLayout() {
        final CHomeV v = (CHomeV) reference.get();
        if (v == null || v.binding == null) return;
        v.binding.goldTextureV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final int width = v.binding.goldTextureV.getWidth();
        final int height = v.binding.goldTextureV.getHeight();
        final float videoWidth = 1280f, videoHeight = 720f;
        final float scaleX = width / videoWidth, scaleY = height / videoHeight;
        final float finalScale = Math.max(scaleX, scaleY);
        final Matrix matrix = new Matrix();
        matrix.setScale(finalScale / scaleX, finalScale / scaleY, width / 2f, height / 2f);
        v.binding.goldTextureV.setTransform(matrix);
        v.transformReady = true;
        v.tryStartVideo();
    }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
