/*
 * Plays a self-introduction video from an HLS URL in an overlay view with a pause/play button and
 * a seek bar. setup must run first: it creates the ExoPlayer, starts playback and a 100 ms timer
 * that copies the player position into the seek bar, and keeps the view hidden until the first
 * READY state, when it appears with or without a 200 ms fade. disappear stops the timers, pauses,
 * notifies the delegate and removes the view from its parent; detaching from the window then
 * releases the player and drops the binding. Dragging the seek bar seeks the player and swaps the
 * thumb drawable, which a 2 s timer later turns transparent.
 */
package com.belmerel.kdating.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewSelfIntroVideoBinding;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CSelfIntroVideoV extends FrameLayout implements Player.Listener, SeekBar.OnSeekBarChangeListener {
    // types
    public interface Delegate {
        /**
         * Sent once, when playback first becomes ready: after the fade-in when animateDisappear is
         * set, otherwise right away.
         */
        void selfIntroVideoVDidAppear(@NonNull CSelfIntroVideoV selfIntroVideoV);
        /**
         * Sent from disappear before removal; with animation it comes before the fade, without it
         * right after the pause.
         */
        void selfIntroVideoVWillDisappear(@NonNull CSelfIntroVideoV selfIntroVideoV);
        /**
         * Sent just before the view is removed from its parent.
         */
        void selfIntroVideoVDidDisappear(@NonNull CSelfIntroVideoV selfIntroVideoV);
        /**
         * Sent each time the player reaches STATE_ENDED.
         */
        void selfIntroVideoVDidPlayToEndTime(@NonNull CSelfIntroVideoV selfIntroVideoV);
    }
    // members (non-ui)
    public @Nullable Delegate delegate;
    public @Nullable WeakReference<Delegate> weakDelegate;
    /**
     * Selects the 200 ms fade both for appearing on first READY and for disappearing.
     */
    public boolean animateDisappear;
    /**
     * True only for the length of the fade-out in disappear; stays false when the disappearance is
     * not animated.
     */
    public boolean disappearing;
    /**
     * Created in setup and set to null once released in onDetachedFromWindow.
     */
    public ExoPlayer player;
    public Timer progressTimer;
    /**
     * Set on the first STATE_READY and never cleared; it gates both the appear logic and the
     * progress updates.
     */
    public boolean isReady;
    /**
     * Toggled only by the pause/play button; it starts false because playWhenReady starts playback
     * by itself.
     */
    public boolean isPaused;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    public boolean isSeeking;
    /**
     * At most one pending reset is kept, because every place that schedules one cancels the
     * previous timer first.
     */
    public Timer thumbResetTimer;
    /**
     * Applied 2 s after the last seek; thumbNormal shows after a seek ends and thumbTracking while
     * the bar is dragged.
     */
    public final Drawable thumbTransparent;
    public final Drawable thumbNormal;
    public final Drawable thumbTracking;
    // members (ui)
    public ViewSelfIntroVideoBinding binding;
    // ctor
    public CSelfIntroVideoV(@NonNull Context context)
    {
        super(context);

        // initialize members
        var onClickListener = new CUtil.SingleClickListener() {
            // Reads the view through a weak reference and ignores clicks once it is gone or its
            // binding has been dropped on detach.
            private final WeakReference<CSelfIntroVideoV> selfRef = new WeakReference<>(CSelfIntroVideoV.this);
            @Override
            public void onSingleClick(View v) {
                var self = selfRef.get(); if (self == null) { return; }
                
                if (self.binding == null) { return; }

                if (v == self.binding.pausePlayIV) {
                    // Requires setup to have created the player; the icon is refreshed after
                    // either change.
                    if (!self.isPaused) {
                        CUtil.firebaseLog("CSelfIntroVideoV_didClickPausePlayIV Pause", null);
                        self.isPaused = true;
                        self.player.pause();
                    }
                    else {
                        CUtil.firebaseLog("CSelfIntroVideoV_didClickPausePlayIV Play", null);
                        self.isPaused = false;
                        self.player.play();
                    }
                    self.updatePlayPauseIcon();
                }
            }
        };

        // initialize ui
        {
            var inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates the layout as a child of this FrameLayout and keeps the binding for later
            // access.
            var view = binding = ViewSelfIntroVideoBinding.inflate(inflater, this, true);
            
            view.pausePlayIV.setOnClickListener(onClickListener);
            
            thumbTransparent = ContextCompat.getDrawable(context, AppResources.drawable.view_self_intro_video_slider_thumb_transparent);
            thumbNormal = ContextCompat.getDrawable(context, AppResources.drawable.view_self_intro_video_slider_thumb_normal);
            thumbTracking = ContextCompat.getDrawable(context, AppResources.drawable.view_self_intro_video_slider_thumb_tracking);
        }
    }
    // method
    public final void updatePlayPauseIcon()
    {
        // While playing, the pause icon shows at half opacity; while paused, the play icon is
        // fully opaque.
        if (!isPaused) {
            binding.pausePlayIV.setImageResource(AppResources.drawable.app_iconset_pause_40x40);
            binding.pausePlayIV.setAlpha(0.5f);
        }
        else {
            binding.pausePlayIV.setImageResource(AppResources.drawable.app_iconset_play_40x40);
            binding.pausePlayIV.setAlpha(1f);
        }
    }
    // method
    public boolean isDisappearing()
    {
        return disappearing;
    }
    // method
    public void setup(boolean animateDisappear, @NonNull String videoUrl, float videoDuration, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> weakDelegate)
    {
        // initialize members
        var weakSelf = new WeakReference<>(this);
        this.animateDisappear = animateDisappear;
        this.delegate = delegate;
        this.weakDelegate = weakDelegate;

        // initialize ui
        setOnTouchListener(CUtil.ignoringTouchListener);

        // SeekBar.setMin exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.timelineSB.setMin(0);
        }
        // The multiply happens before the cast, so 12.7 s gives a max of 12700. The units are
        // milliseconds, matching getCurrentPosition.
        binding.timelineSB.setMax((int)(videoDuration * 1000));
        // Passing false moves the bar to the start without animation.
        binding.timelineSB.setProgress(0, false);
        binding.timelineSB.setOnSeekBarChangeListener(this);

        updatePlayPauseIcon();

        // Stays hidden until onPlaybackStateChanged sees the first READY.
        setVisibility(INVISIBLE);

        // setup player
        player = new ExoPlayer.Builder(getContext()).build();
        binding.playerV.setPlayer(player);
        var dataSourceFactory = new DefaultHttpDataSource.Factory();
        var mediaSource =
            new HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoUrl));
        // The listener is registered before prepare so that the first state changes, including
        // READY, arrive here.
        player.addListener(this);
        player.setMediaSource(mediaSource);
        // Playback starts on its own once enough is buffered; no play call is needed.
        player.setPlayWhenReady(true);
        player.prepare();

        // setup timer
        progressTimer = new Timer();
        // The timer fires on its own thread from time 0 every 100 ms; each tick only posts work to
        // CUtil.handler, which is where the seek bar is updated.
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        var self = weakSelf.get(); if (self == null) { return; }
                        // Skips ticks before the first READY and after the player has been
                        // released on detach.
                        if (self.player == null || !self.isReady) { return; }
                        var ms = self.player.getCurrentPosition();
                        // Programmatic updates pass false as fromUser, so onProgressChanged
                        // ignores them and no seek is triggered.
                        self.binding.timelineSB.setProgress((int)ms, false);
                    }
                });
            }
        }, 0, 100);
    }
    // method
    @Override
    public void onDetachedFromWindow()
    {
        // Cancelling stops future ticks; a tick that was already posted finds player null and
        // returns.
        super.onDetachedFromWindow();
        
        // try stop timer
        if (progressTimer != null) { progressTimer.cancel(); progressTimer = null; }
        if (thumbResetTimer != null) { thumbResetTimer.cancel(); thumbResetTimer = null; }

        // try destroy player
        if (player != null) {
            // Any exception from release is ignored; player becomes null only when release returns
            // normally.
            try {
                player.release();
                player = null;
            }
            catch (Exception e) {}
        }

        // destroy ui
        binding = null;
    }
    // event
    @Override
    public void onPlaybackStateChanged(int playbackState)
    {
        // The strong delegate is preferred; the weak one is used only when none is set.
        @Nullable Delegate delegate = this.delegate;
        if (delegate == null && weakDelegate != null) { delegate = weakDelegate.get(); }

        // ExoPlayer reports READY again after buffering, for example after a seek, so this branch
        // runs only on the first such transition.
        if (playbackState == ExoPlayer.STATE_READY && !isReady) {
            isReady = true;

            if (animateDisappear) {
                // The end listener holds the view weakly and reads the delegate again when the
                // fade ends, so whichever delegate is set at that moment is notified.
                var weakSelf = new WeakReference<>(this);
                // Alpha goes to 0 before the view becomes visible so the first frame shown is
                // transparent.
                setAlpha(0);
                setVisibility(VISIBLE);
                animate()
                    .alpha(1)
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        var self = weakSelf.get(); if (self == null) { return; }
                        var delegate = self.delegate;
                        if (delegate == null && self.weakDelegate != null) { delegate = self.weakDelegate.get(); }
                        if (delegate != null) { delegate.selfIntroVideoVDidAppear(self); }
                    }
                });
            }
            else {
                setVisibility(VISIBLE);
                if (delegate != null) { delegate.selfIntroVideoVDidAppear(this); }
            }
        }
        else if (playbackState == ExoPlayer.STATE_ENDED) {
            // Uses the delegate read at the start of this call.
            if (delegate != null) { delegate.selfIntroVideoVDidPlayToEndTime(this); }
        }
    }
    // method
    public void disappear()
    {
        // Does nothing when the view has no parent; the cast expects the parent to be a ViewGroup.
        var parent = (ViewGroup)getParent(); if (parent == null) { return; }

        var delegate = this.delegate;
        if (delegate == null && weakDelegate != null) { delegate = weakDelegate.get(); }

        // Timers stop first so no progress tick or thumb reset is scheduled on a view that is
        // going away.
        if (progressTimer != null) { progressTimer.cancel(); progressTimer = null; }
        if (thumbResetTimer != null) { thumbResetTimer.cancel(); thumbResetTimer = null; }
        
        if (animateDisappear) {
            var weakSelf = new WeakReference<>(this);
            // isDisappearing reports true during the 200 ms fade, so callers can tell that a fade
            // is under way.
            disappearing = true;
            if (delegate != null) { delegate.selfIntroVideoVWillDisappear(this); }
            // Requires setup to have created the player.
            player.pause();
            animate()
                .alpha(0)
            .setDuration(200)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    var self = weakSelf.get(); if (self == null) { return; }
                    var delegate = self.delegate;
                    if (delegate == null && self.weakDelegate != null) { delegate = self.weakDelegate.get(); }
                    self.disappearing = false;
                    if (delegate != null) { delegate.selfIntroVideoVDidDisappear(self); }
                    // parent is the one captured when disappear was called; when it is attached,
                    // removal detaches the view, and onDetachedFromWindow then releases the player
                    // and drops the binding.
                    parent.removeView(self);
                }
            });
        }
        else {
            player.pause();
            // Without animation the two delegate calls come back to back after the pause, and
            // removal follows at once.
            if (delegate != null) { delegate.selfIntroVideoVWillDisappear(this); }
            if (delegate != null) { delegate.selfIntroVideoVDidDisappear(this); }
            parent.removeView(this);
        }
    }
    // event
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user changes seek; seekTo takes milliseconds, the same unit as the max set in
        // setup.
        if (!fromUser) { return; }
        player.seekTo((long)progress);

        // During a drag the tracking thumb stays and no reset is scheduled; onStopTrackingTouch
        // schedules it instead.
        if (!isSeeking) {
            binding.timelineSB.setThumb(thumbNormal);

            // hide the thumb again after 2s without interaction
            var weakSelf = new WeakReference<>(this);
            // Cancels the previous pending reset so the 2 s count restarts from this change.
            if (thumbResetTimer != null) { thumbResetTimer.cancel(); thumbResetTimer = null; }
            thumbResetTimer = new Timer();
            thumbResetTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on CUtil.handler; binding is null after detach, so a late reset
                            // is dropped.
                            var self = weakSelf.get(); if (self == null) { return; }
                            if (self.binding == null) { return; }
                            // Clears the field before swapping the thumb, so the next change
                            // creates a new timer.
                            self.thumbResetTimer = null;
                            self.binding.timelineSB.setThumb(self.thumbTransparent);
                        }
                    });
                }
            }, 2000);
        }
    }
    // event
    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        CUtil.logDebug("CSelfIntroVideoV::onStartTrackingTouch");

        isSeeking = true;

        binding.timelineSB.setThumb(thumbTracking);

        // Stops a pending reset so the thumb does not turn transparent in the middle of a drag.
        if (thumbResetTimer != null) { thumbResetTimer.cancel(); thumbResetTimer = null; }
    }
    // event
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        CUtil.logDebug("CSelfIntroVideoV::onStopTrackingTouch");

        isSeeking = false;

        binding.timelineSB.setThumb(thumbNormal);
        
        var weakSelf = new WeakReference<>(this);
        if (thumbResetTimer != null) { thumbResetTimer.cancel(); thumbResetTimer = null; }
        // After the drag the normal thumb stays for 2 s, then this timer swaps in the transparent
        // one.
        thumbResetTimer = new Timer();
        thumbResetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        var self = weakSelf.get(); if (self == null) { return; }
                        if (self.binding == null) { return; }
                        self.thumbResetTimer = null;
                        self.binding.timelineSB.setThumb(self.thumbTransparent);
                    }
                });
            }
        }, 2000);
    }
}
