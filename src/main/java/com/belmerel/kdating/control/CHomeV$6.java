package com.belmerel.kdating.control;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;

class CHomeV$6 implements TextureView.SurfaceTextureListener {

    public CHomeV$6(final WeakReference arg) { reference = arg; }

    /**
     * Routes video output to the texture's surface and marks it ready. Only availability and
     * destruction matter here; size changes and frame updates are ignored.
     */
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        final CHomeV v = (CHomeV) reference.get();
        if (v == null || v.binding == null) return;
        final Surface surf = new Surface(surface);
        outputSurface = surf;
        v.player.setSurface(surf);
        v.surfaceReady = true;
        v.tryStartVideo();
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        if (outputSurface != null) {
            outputSurface.release();
            outputSurface = null;
        }
        return true;
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surface) { }

    // region Fields

    public final WeakReference reference;

    private Surface outputSurface;

    // endregion Fields
}
