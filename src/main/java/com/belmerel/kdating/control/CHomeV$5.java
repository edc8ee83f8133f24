package com.belmerel.kdating.control;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

class CHomeV$5 implements MediaPlayer.OnPreparedListener {

    public CHomeV$5(final WeakReference arg) { reference = arg; }

    /**
     * Marks the video prepared and tries to start; playback still waits on the surface and the
     * transform.
     */
    public final void onPrepared(MediaPlayer mediaPlayer) {
        final CHomeV v = (CHomeV) reference.get();
        if (v == null || v.binding == null) return;
        v.videoPrepared = true;
        v.tryStartVideo();
    }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
