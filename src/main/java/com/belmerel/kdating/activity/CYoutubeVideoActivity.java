/*
 * A full-screen player for one YouTube video. start pulls the video id out of a watch, youtu.be or
 * embed URL and launches the activity with the id and a background color string as extras.
 * onCreate parses the color, sizes the player to the swapped screen dimensions, rotates it 90
 * degrees, and loads the video once the player reports ready. A close button fades in when the
 * video is ready or on a touch, and a 3-second timer posted through hideHandler fades it out
 * again; a touch while it is visible restarts that timer. onDestroy cancels any pending hide and
 * releases the player.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityYoutubeVideoBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.lang.ref.WeakReference;

public class CYoutubeVideoActivity extends CBaseActivity
{
	public ActivityYoutubeVideoBinding binding;
	public String videoId;
	public String backgroundColor;
	/**
	 * Opaque black 0xFF000000 unless the color extra parses.
	 */
	public int backgroundColorValue;
	public Handler hideHandler;
	/**
	 * Set true when the fade-in starts and back to false only when the fade-out finishes.
	 */
	public boolean closeButtonVisible;
	/**
	 * The pending hide task, or null when none is posted; it is kept so it can be cancelled.
	 */
	public Runnable hideRunnable;

	@Override
	public void finish() 
	{
	    // Closing the player always fades it out through the helper below.
	    super.finish();
	    overridePendingTransition(this, false);
	}
	
	public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isFadeIn)
	{
		if (isFadeIn)
			activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
		else
			activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
	}

	/**
	 * Launches YouTube video in full-screen mode with a dismiss button.
	 * The video id is extracted from the URL; an unsupported URL is logged and ignored.
	 */
	public static void start(@NonNull Context context, @NonNull String youtubeUrl, @NonNull String backgroundColorHex)
	{
		// The first matching form wins. For …/watch?v=abc&t=10 the id runs from after "v=" to the
		// "&", giving abc. For youtu.be/abc?t=5 and …/embed/abc?start=5 it runs to the "?", also
		// giving abc. Any other form leaves videoId null.
		String videoId = null;

		try
		{
			if (youtubeUrl.contains("youtube.com/watch?v="))
			{
				int startIdx = youtubeUrl.indexOf("v=") + 2;
				int endIdx = youtubeUrl.indexOf("&", startIdx);
				if (endIdx == -1)
					endIdx = youtubeUrl.length();
				videoId = youtubeUrl.substring(startIdx, endIdx);
			}
			else if (youtubeUrl.contains("youtu.be/"))
			{
				int startIdx = youtubeUrl.indexOf("youtu.be/") + 9;
				int endIdx = youtubeUrl.indexOf("?", startIdx);
				if (endIdx == -1)
					endIdx = youtubeUrl.length();
				videoId = youtubeUrl.substring(startIdx, endIdx);
			}
			else if (youtubeUrl.contains("youtube.com/embed/"))
			{
				int startIdx = youtubeUrl.indexOf("embed/") + 6;
				int endIdx = youtubeUrl.indexOf("?", startIdx);
				if (endIdx == -1)
					endIdx = youtubeUrl.length();
				videoId = youtubeUrl.substring(startIdx, endIdx);
			}
		}
		catch (Exception e)
		{
			// Any exception while cutting out the id counts as no id.
			CUtil.logException(e);
			videoId = null;
		}

		// Nothing is started for an unsupported URL, and the caller gets no error back.
		if (videoId == null)
		{
			CUtil.logError("CYoutubeVideoActivity::start invalid YouTube URL: " + youtubeUrl);
			return;
		}

		Intent intent = new Intent(context, CYoutubeVideoActivity.class);
		intent.putExtra("videoId", videoId);
		intent.putExtra("backgroundColor", backgroundColorHex);
		context.startActivity(intent);
		// The fade-in transition is applied only when the launching context is an activity.
		if (context instanceof AppCompatActivity)
			((AppCompatActivity) context).overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// On each finger lift, a visible button gets a fresh 3-second timer and a hidden one fades
		// in. The event is still passed on, so the player's own controls receive the tap too.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (this.closeButtonVisible)
				scheduleCloseButtonHide();
			else
				showCloseButton();
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * If the button is already visible, only the timer restarts. Otherwise it is made visible,
	 * faded to full opacity over 300 ms and then given its hide timer.
	 */
	public final void showCloseButton()
	{
		if (this.closeButtonVisible)
		{
			// Already visible, just reset the timer
			scheduleCloseButtonHide();
			return;
		}
		
		this.closeButtonVisible = true;
		this.binding.closeVG.setVisibility(View.VISIBLE);
		this.binding.closeVG.animate()
				.alpha(1.0f)
				.setDuration(300L)
				.withEndAction(() -> scheduleCloseButtonHide())
				.start();
	}

	/**
	 * Keeps at most one hide pending by removing any earlier one before posting a new one. After
	 * 3000 ms the button fades to transparent over 300 ms, then is set GONE and marked hidden.
	 */
	public final void scheduleCloseButtonHide()
	{
		// Cancel any existing hide timer
		if (this.hideHandler != null && this.hideRunnable != null)
		{
			this.hideHandler.removeCallbacks(this.hideRunnable);
			this.hideRunnable = null;
		}
		
		if (this.hideHandler == null)
			this.hideHandler = new Handler();

		final WeakReference<CYoutubeVideoActivity> activityRef = new WeakReference<>(this);
		
		this.hideRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				if (activityRef.get() != null)
				{
					CYoutubeVideoActivity activity = activityRef.get();
					if (activity.closeButtonVisible)
					{
						activity.binding.closeVG.animate()
								.alpha(0.0f)
								.setDuration(300L)
								.withEndAction(new Runnable()
								{
									@Override
									public void run()
									{
										if (activity.binding != null)
										{
											activity.binding.closeVG.setVisibility(View.GONE);
											activity.closeButtonVisible = false;
										}
									}
								})
								.start();
					}
				}
			}
		};
		
		this.hideHandler.postDelayed(this.hideRunnable, 3000L);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Hides the status and navigation bars, keeps them hidden after swipes (sticky immersive)
		// and keeps the screen on while the video plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.binding = ActivityYoutubeVideoBinding.inflate(getLayoutInflater());
		setContentView(this.binding.getRoot());

		this.videoId = getIntent().getStringExtra("videoId");
		this.backgroundColor = getIntent().getStringExtra("backgroundColor");
		// Without an id there is nothing to play, so the activity closes before any player setup.
		if (this.videoId == null)
		{
			CUtil.logError("CYoutubeVideoActivity::onCreate videoId is null");
			finish();
			return;
		}

		this.backgroundColorValue = 0xFF000000;
		if (this.backgroundColor != null && !this.backgroundColor.isEmpty())
		{
			try
			{
				// Color.parseColor throws for strings it cannot read, and the catch then keeps
				// black.
				this.backgroundColorValue = Color.parseColor(this.backgroundColor);
			}
			catch (Exception e)
			{
				// Ignore, use default
			}
		}

		// Set background color on root layout so it's visible immediately
		this.binding.rootLayout.setBackgroundColor(this.backgroundColorValue);

		YouTubePlayerView playerView = this.binding.youtubePlayerView;
		// Also set background on the player view itself
		playerView.setBackgroundColor(this.backgroundColorValue);

		// Support portrait mode without changing orientation
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		
		// Swap width and height so the rotated player fills the screen
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenHeight, screenWidth);
		// Example: on a 1080×2340 portrait screen the view is 2340 wide and 1080 tall. Centred and
		// turned 90° about its own centre, it then covers the full 1080×2340 screen.
		params.gravity = Gravity.CENTER;
		playerView.setLayoutParams(params);
		// Rotate player view to fill portrait screen
		playerView.setRotation(90.0f);

		IFramePlayerOptions options = new IFramePlayerOptions.Builder()
				.controls(1)  // Show controls
				.autoplay(1)  // Auto play
				.rel(0)       // Don't show related videos
				.build();

		final WeakReference<CYoutubeVideoActivity> activityRef = new WeakReference<>(this);
		// The video loads only once the player reports ready, and it starts at 0 seconds. The
		// listener reaches the activity through a weak reference and does nothing if it is gone.
		playerView.initialize(new AbstractYouTubePlayerListener()
		{
			@Override
			public void onReady(@NonNull YouTubePlayer youTubePlayer)
			{
				final CYoutubeVideoActivity activity = activityRef.get();
				if (CUtil.isActivityInvalid(activity))
					return;

				if (activity.binding == null)
					return;

				youTubePlayer.loadVideo(activity.videoId, 0.0f);
				// Set background again after video loads to ensure it stays
				activity.binding.youtubePlayerView.setBackgroundColor(activity.backgroundColorValue);
				// Show close button once video is ready
				activity.showCloseButton();
			}
		}, options);

		// Lets the player view receive the activity's lifecycle events.
		getLifecycle().addObserver(playerView);

		// Set the web view background to prevent a white flash
		playerView.setBackgroundColor(this.backgroundColorValue);

		final WeakReference<CYoutubeVideoActivity> activityRef2 = new WeakReference<>(this);

		// Close button (initially hidden)
		this.binding.closeVG.setVisibility(View.GONE);
		// Making the button transparent as well as GONE gives showCloseButton's first fade a full
		// 0-to-1 run.
		this.binding.closeVG.setAlpha(0.0f);
		// Closing through finish() also gets the fade-out transition.
		this.binding.closeVG.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CYoutubeVideoActivity activity = activityRef2.get();
				if (activity != null)
					activity.finish();
			}
		});
	}

	@Override
	public void onDestroy()
	{
		// Removing the pending hide stops it from running after the activity is destroyed.
		if (this.hideHandler != null && this.hideRunnable != null)
		{
			this.hideHandler.removeCallbacks(this.hideRunnable);
			this.hideRunnable = null;
		}
		
		if (this.binding != null && this.binding.youtubePlayerView != null)
			this.binding.youtubePlayerView.release();
		super.onDestroy();
	}
}
