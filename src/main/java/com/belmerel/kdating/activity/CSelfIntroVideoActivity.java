/*
 * Plays a self-introduction video full screen from the URL and length in the launch options. It
 * closes with a fade when the stop view is tapped or when the video plays to its end. onCreate
 * checks the options, wires the stop tap, then inserts a CSelfIntroVideoV at index 0 of the root
 * view, beneath the existing children. The end-of-playback callback reuses the click listener's
 * stop branch, so both ways of closing share one path.
 */
package com.belmerel.kdating.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CSelfIntroVideoV;
import com.belmerel.kdating.databinding.ActivitySelfIntroVideoBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CSelfIntroVideoActivity extends CBaseActivity {

	public static class Options implements Serializable {

		public final String videoUrl;
		/**
		 * A boxed Float, so onCreate can check it for null.
		 */
		public final Float videoLen;

		public Options(
			@NonNull String videoUrl,
			@NonNull Float videoLen
		) {
			this.videoUrl = videoUrl;
			this.videoLen = videoLen;
		}
	}

	public ActivitySelfIntroVideoBinding binding;
	public Options options;

	public CSelfIntroVideoV videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lets the video delegate created below reach the activity without holding it strongly.
		WeakReference<CSelfIntroVideoActivity> activityRef = new WeakReference<>(this);

		binding = ActivitySelfIntroVideoBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		if (!setup(binding.rootVG, binding.rootVG, true)) return;

		// Missing options send the user to the initial activity. A null URL or length throws
		// instead.
		options = (Options)getOptionsFromIntent();
		if (options == null) {
			CUtil.switchToInitialActivity(this);
			return;
		}
		if (options.videoUrl == null) {
			throw new AssertionError("this.options.videoUrl is null.");
		}
		if (options.videoLen == null) {
			throw new AssertionError("this.options.videoLen is null.");
		}

		binding.stopVG.setOnClickListener(clickListener);

		videoView = new CSelfIntroVideoV(this);
		videoView.setup(false, options.videoUrl, options.videoLen, new CSelfIntroVideoV.Delegate() {
			@Override
			public void selfIntroVideoVDidAppear(@NonNull CSelfIntroVideoV selfIntroVideoV) {}

			@Override
			public void selfIntroVideoVWillDisappear(@NonNull CSelfIntroVideoV selfIntroVideoV) {}

			@Override
			public void selfIntroVideoVDidDisappear(@NonNull CSelfIntroVideoV selfIntroVideoV) {}

			@Override
			public void selfIntroVideoVDidPlayToEndTime(@NonNull CSelfIntroVideoV selfIntroVideoV) {
				CSelfIntroVideoActivity activity = activityRef.get();
				if (CUtil.isActivityInvalid(activity)) return;
				if (activity.binding == null) return;

				// Acts as a tap on the stop view, so reaching the end closes the activity exactly
				// like a manual stop.
				activity.clickListener.onSingleClick(activity.binding.stopVG);
			}
		}, null);
		// -1 is MATCH_PARENT for width and height. Index 0 keeps the stop view and other children
		// drawn above the video.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		this.rootVG.addView(videoView, 0, params);
	}

	@Override
	public void onDestroy() {
		// Once binding is null, the delegate and click listener fail their binding check and
		// return.
		this.options = null;
		this.binding = null;

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// With no other activity below in the task, the default back handling runs. Otherwise it
		// finishes with the fade-out.
		if (isTaskRoot()) {
			super.onBackPressed();
		} else {
			finish();
			overridePendingTransition(this, false);
		}
	}

	public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {

		private final WeakReference<CSelfIntroVideoActivity> activityRef = new WeakReference<>(CSelfIntroVideoActivity.this);

		@Override
		public void onSingleClick(@NonNull View targetV) {
			CSelfIntroVideoActivity activity = this.activityRef.get();
			if (CUtil.isActivityInvalid(activity)) return;
			if (activity.binding == null) return;

			if (targetV == activity.binding.stopVG) {
				activity.finish();
				CSelfIntroVideoActivity.overridePendingTransition(activity, false);
				return;
			}
		}
	};

	/**
	 * Opening fades this screen in with the screen below held still. Closing fades it out. Each
	 * close path here passes false.
	 */
	public static void overridePendingTransition(
		@NonNull AppCompatActivity activity,
		boolean isIn
	) {
		if (isIn) {
			activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
		}
		else {
			activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
		}
	}
}
