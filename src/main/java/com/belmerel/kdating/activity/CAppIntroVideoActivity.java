package com.belmerel.kdating.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityAppIntroVideoBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Plays one HLS video full screen, then closes on whichever comes first: playback end, a player
 * error, a close tap, no READY within 30 s, or 120 s after creation.
 */
public class CAppIntroVideoActivity extends CBaseActivity implements Player.Listener {
    // ==================================================================
    // region Constant
    public static final int RESULT_NONE = 0;
    // endregion


    // ==================================================================
    // region Inner Class
    public static class Options implements Serializable {
        public final boolean checkSigninOk;
        /**
         * Must be non-null, or onCreate throws AssertionError. It is passed to MediaItem.fromUri
         * as is.
         */
        public final String urlString;

        public Options(@NonNull final boolean checkSigninOk, @NonNull final String urlString) {
            this.checkSigninOk = checkSigninOk;
            this.urlString = urlString;
        }
    }
    // endregion


    // ==================================================================
    // region Field
    public ActivityAppIntroVideoBinding binding;
    public ExoPlayer player;
    public Options options;
    public boolean finishRequested = false;
    public Handler handler;
    public Runnable loadingTimeout;
    public Runnable maxPlaybackTimeout;
    // endregion


    // ==================================================================
    // region OnClickListener
    public final CUtil.SingleClickListener closeClickListener = new CUtil.SingleClickListener() {
        // Held weakly so the listener does not keep a destroyed activity reachable. A cleared or
        // invalid activity makes the click a no-op.
        public final WeakReference<CAppIntroVideoActivity> activityRef = new WeakReference<>(CAppIntroVideoActivity.this);

        @Override
        public final void onSingleClick(final View v) {
            final CAppIntroVideoActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            // binding is null after onDestroy, and only the close view finishes.
            if ((activity.binding != null) && (v == activity.binding.closeVG)) {
                activity.finishWithResult();
            }
        }
    };
    // endregion


    // ==================================================================
    // region Helper
    public static void overridePendingTransition(@NonNull final AppCompatActivity activity, final boolean isEnter) {
        if (isEnter) {
            activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
        } else {
            activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
        }
    }

    /**
     * Handles the completion of the video playback/activity.
     * Cancels pending callbacks and closes the activity.
     *
     * @see #onDestroy()
     */
    public final void finishWithResult() {
        // Prevent multiple finish requests
        if (finishRequested) {
            return;
        }
        // Set before any other work so that end, error, close tap and both timeouts together
        // finish only once. It is never reset for this instance.
        finishRequested = true;

        CUtil.logDebug("CAppIntroVideoActivity::finishWithResult");

        // Cancel all pending handler callbacks before finishing
        if (handler != null) {
            // Removed so a queued timeout cannot run after finish(); the finishRequested flag
            // would also stop it.
            if (loadingTimeout != null) {
                handler.removeCallbacks(loadingTimeout);
                loadingTimeout = null;
            }
            if (maxPlaybackTimeout != null) {
                handler.removeCallbacks(maxPlaybackTimeout);
                maxPlaybackTimeout = null;
            }
        }

        finish();
        // Called after finish() so the fade-out applies to this exit. The enter side pairs fade_in
        // with nothing.
        overridePendingTransition(this, false);
    }
    // endregion


    // ==================================================================
    // region Override
    @Override
    public void onBackPressed() {
        // As task root, the default back handling runs, without the fade-out transition.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finishWithResult();
        }
    }

    /**
     * Called when the activity is first created.
     * Initializes the video player and sets up timeout handlers.
     *
     * @param savedInstanceState The saved state from a previous instance, if any
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        options = (Options) getOptionsFromIntent();
        if (options == null) {
            // Without options nothing is inflated and no player or timeout exists. The lifecycle
            // methods below rely on their null checks.
            CUtil.switchToInitialActivity(this);
            return;
        }
        if (options.urlString == null) {
            throw new AssertionError("this.options.urlString is null.");
        }

        binding = ActivityAppIntroVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // On false, no timeout is posted and player stays null.
        if (!setup(binding.rootVG, binding.rootVG, options.checkSigninOk)) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding.closeVG.setOnClickListener(closeClickListener);

        // Set timeout for video loading (30 seconds)
        // If video doesn't start playing within this time, we'll finish the activity
        if (handler == null) {
            handler = new Handler();
        }
        loadingTimeout = new LoadingTimeoutTask(new WeakReference<>(this));
        // 30000 ms = 30 s. It is removed on the first STATE_READY.
        handler.postDelayed(loadingTimeout, 30000);

        // Set hard limit for maximum playback time (2 minutes)
        if (handler == null) {
            handler = new Handler();
        }
        maxPlaybackTimeout = new MaxPlaybackTimeoutTask(new WeakReference<>(this));
        // 120000 ms = 2 min, counted from creation rather than from playback start, so loading and
        // paused time count too. Reaching READY does not remove it.
        handler.postDelayed(maxPlaybackTimeout, 120000);

        try {
            // Create the ExoPlayer
            player = new ExoPlayer.Builder(this).build();
            binding.playerV.setPlayer(player);

            // Create media source (HLS)
            final DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
            final HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(options.urlString));
            // Set up listeners and start playback
            player.addListener(this);
            player.setMediaSource(mediaSource);
            player.setPlayWhenReady(true);
            player.prepare();

            CUtil.logDebug("CAppIntroVideoActivity::onCreate - ExoPlayer initialized successfully");
        } catch (final Exception e) {
            CUtil.logException(e);
            CUtil.logDebug("CAppIntroVideoActivity::onCreate - Failed to initialize ExoPlayer, finishing activity");
            finishWithResult();
        }
    }

    /**
     * Called when the activity is being destroyed.
     * Releases all resources used by the video player and clears references.
     */
    @Override
    public void onDestroy() {
        // Cancel any pending callbacks
        if (handler != null) {
            // Repeated here because the activity can be destroyed without finishWithResult, such
            // as by back at task root.
            if (loadingTimeout != null) {
                handler.removeCallbacks(loadingTimeout);
                loadingTimeout = null;
            }
            if (maxPlaybackTimeout != null) {
                handler.removeCallbacks(maxPlaybackTimeout);
                maxPlaybackTimeout = null;
            }
        }

        // Release player resources
        if (player != null) {
            // Released before the reference is dropped. Later lifecycle calls then see null and
            // skip.
            player.release();
            player = null;
        }

        options = null;
        binding = null;
        super.onDestroy();
    }

    /**
     * Called when the activity is paused.
     * Pauses video playback.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Called when the activity is resumed.
     * Resumes video playback from where it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Called when the activity is stopped.
     * Pauses video playback.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (player != null) {
            player.pause();
        }
    }

    /**
     * Callback for player state changes.
     * Cancels the loading timeout once the video is ready and finishes the activity when it ends.
     *
     * @param playbackState The new playback state (see Player.STATE_* constants)
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        CUtil.logDebug("CAppIntroVideoActivity::onPlaybackStateChanged - state: " + playbackState);

        if (playbackState == Player.STATE_READY) {
            // If video is loaded successfully, cancel the loading timeout
            if ((loadingTimeout != null) && (handler != null)) {
                // READY can repeat after buffering. Nulling the field makes later READY states
                // skip this branch.
                handler.removeCallbacks(loadingTimeout);
                loadingTimeout = null;
                CUtil.logDebug("CAppIntroVideoActivity::onPlaybackStateChanged - Video loaded successfully, cancelled loading timeout");
            }
        } else if (playbackState == Player.STATE_ENDED) {
            CUtil.logDebug("CAppIntroVideoActivity::onPlaybackStateChanged - Video ended");
            // When video ends, finish the activity
            finishWithResult();
        } else if (playbackState == Player.STATE_IDLE) {
            CUtil.logDebug("CAppIntroVideoActivity::onPlaybackStateChanged - Player is idle");
        }
    }

    /**
     * Callback for player errors.
     * Logs the error and finishes the activity.
     *
     * @param error The error that occurred during playback
     */
    @Override
    public void onPlayerError(@NonNull final PlaybackException error) {
        CUtil.logException(error);
        CUtil.logDebug("CAppIntroVideoActivity::onPlayerError - Playback error occurred, finishing activity");
        // If a playback error occurs, we finish the activity
        finishWithResult();
    }
    // endregion
}
