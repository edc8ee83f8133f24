/*
 * Delegate that a CFeedV gives to its self-intro video view. Only the play-to-end and
 * did-disappear callbacks act. Reaching the end disables the play/stop control, shows the play
 * icon and calls disappear(). Once the video reports it has disappeared, the control is enabled
 * again and the view's selfIntroVideo reference is cleared.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.lang.ref.WeakReference;

class CFeedV$12 implements CSelfIntroVideoV.Delegate {   // CSelfIntroVideoV.Delegate
    public final WeakReference<CFeedV> viewRef;

    public CFeedV$12(@NonNull final WeakReference<CFeedV> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public final void selfIntroVideoVDidAppear(@NonNull final CSelfIntroVideoV selfIntroVideoView) {

    }

    @Override
    public final void selfIntroVideoVDidDisappear(@NonNull final CSelfIntroVideoV selfIntroVideoView) {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        binding.playStopVG.setEnabled(true);

        // Clearing selfIntroVideo here makes a later play-to-end callback for the same video
        // return early at its null check.
        View.selfIntroVideo = null;
    }

    @Override
    public final void selfIntroVideoVWillDisappear(@NonNull final CSelfIntroVideoV selfIntroVideoView) {

    }

    @Override
    public final void selfIntroVideoVDidPlayToEndTime(@NonNull final CSelfIntroVideoV selfIntroVideoView) {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        final CSelfIntroVideoV selfIntroVideo = View.selfIntroVideo;
        if (selfIntroVideo == null) {
            return;
        }

        // The control stays disabled until the did-disappear callback enables it again, so it
        // can't be tapped while the video is going away.
        binding.playStopVG.setEnabled(false);
        binding.playStopIV.setImageResource(AppResources.drawable.app_iconset_play_26x26);

        selfIntroVideo.disappear();
    }



}
