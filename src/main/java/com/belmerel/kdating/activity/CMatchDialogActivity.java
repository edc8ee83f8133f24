/*
 * Full-screen match dialog for a matched account, showing the photo, a description with the first
 * name, a pulsing title and confetti, and playing a sound. Options come from the intent, and the
 * static activeInstance lets other code reach the live dialog. Tapping message records an
 * ActionData through setActionData and closes the dialog; if a chat screen is open for a different
 * match, that chat is finished too. The match sound plays 250 ms after creation when the app is in
 * the foreground, otherwise it waits for onStart.
 */
package com.belmerel.kdating.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.animation.ObjectAnimator;
import androidx.core.animation.ValueAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ActivityMatchDialogBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CMatchDialogActivity extends CBaseActivity {
    /**
     * Serializable so it can travel in the intent; tag appears here only in the assertion
     * messages.
     */
    public static class Options implements Serializable {
        public CApiModel.MatchedAccount matchedAccount;
        public CApiModel.Account someoneAccount;
        public String tag;

        public Options(@NonNull CApiModel.MatchedAccount matchedAccount,
                       @NonNull CApiModel.Account someoneAccount,
                       @Nullable String tag) {
            this.matchedAccount = matchedAccount;
            this.someoneAccount = someoneAccount;
            this.tag = tag;
        }
    }

    public static final class ActionCode {
        public static final int message = 1;
    }

    /**
     * Carries the options so whoever receives the action knows which match was chosen.
     */
    public static class ActionData extends CBaseActivity.ActionData {
        public final Options options;

        public ActionData(int actionCode, @NonNull Options options) {
            super(actionCode);
            this.options = options;
        }
    }

    /**
     * Set when the dialog is created while the app is in the background; onStart plays the sound
     * once and clears it.
     */
    public boolean pendingMatchSound;
    public Options options;
    public ActivityMatchDialogBinding binding;


    /**
     * Returns the instance registered at the end of onCreate, or null once that instance is
     * destroyed.
     */
    public static CMatchDialogActivity getActiveActivity() {
        return activeInstance;
    }

    public final CUtil.SingleClickListener clickListener =
            new CUtil.SingleClickListener() {
                private final WeakReference weakActivity = new WeakReference<>(CMatchDialogActivity.this);

                @Override
                public void onSingleClick(View view) {
                    CMatchDialogActivity activity = (CMatchDialogActivity) weakActivity.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }

                    // The background and continue button dismiss the dialog. contentVG has a
                    // listener only so that it handles its own taps and they do nothing.
                    if ((view == activity.binding.bgrV) ||
                            (view == activity.binding.continueTV)) {
                        activity.finish();
                        CMatchDialogActivity.overridePendingTransition(activity, false);
                    } else if (view == activity.binding.contentVG) {
                        // Do nothing
                    } else if (view == activity.binding.messageTV) {
                        // Records the message action before any finish so it is attached to this
                        // activity's result.
                        activity.setActionData(new ActionData(ActionCode.message,
                                activity.options),-1);

                        CChatActivity chatActivity = CChatActivity.getActiveActivity();
                        if (chatActivity != null) {
                            // If the open chat already shows this match (same matchreqId), only
                            // the dialog closes; otherwise the other chat is finished with its own
                            // exit transition first.
                            if (chatActivity.getMatchedAccount().matchreqId.equals(activity.options.matchedAccount.matchreqId)) {
                                activity.finish();
                                CMatchDialogActivity.overridePendingTransition(activity, false);
                                return;
                            }

                            chatActivity.finish();
                            CChatActivity.overridePendingTransition(chatActivity, false);
                        }

                        activity.finish();
                        CMatchDialogActivity.overridePendingTransition(activity, false);
                    }
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing options send the user to the initial activity; missing accounts fail
        // immediately, with the tag in the message.
        options = (Options) getOptionsFromIntent();
        if (options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }
        if (options.matchedAccount == null) {
            throw new AssertionError("this.options.matchedAccount is null with tag: " + options.tag);
        }
        if (options.someoneAccount == null) {
            throw new AssertionError("this.options.someoneAccount is null with tag: " + options.tag);
        }

        WeakReference activityRef = new WeakReference(this);

        binding = ActivityMatchDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FrameLayout v = binding.rootVG;
        if (!setup(v, v, true)) {
            return;
        }

        binding.bgrV.setOnClickListener(clickListener);
        binding.contentVG.setOnClickListener(clickListener);
        binding.continueTV.setOnClickListener(clickListener);
        binding.messageTV.setOnClickListener(clickListener);

        {
            // Fills the image with the photo's average color while the thumbnail loads.
            int placeHolderColor = Color.parseColor(options.matchedAccount.photoAverageColor);
            RequestBuilder builder = Glide.with(this)
                    .load(options.matchedAccount.photoThumbnailUrl);
            builder = (RequestBuilder) AppUtil.placeholderColor(placeHolderColor, builder);
            builder.into(binding.profilePicIV);
        }

        // Replaces the {NAME} placeholder in the description with the matched account's first
        // name.
        binding.descTV.setText(getString(R.string.match_dialog_desc).replace("{NAME}", options.matchedAccount.firstName));

        float toXScale = 1.05f;
        float toYScale = 0.95f;
        int duration = 500;

        // Both axes animate from 1.05 to 0.95 over 500 ms and reverse forever, giving a continuous
        // pulse.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.titleTV, "scaleX", toXScale, toYScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.titleTV, "scaleY", toXScale, toYScale);
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.start();
        scaleY.start();

        binding.confettiV.startConfetti();

        // Registered only after setup succeeded and the views were configured.
        activeInstance = this;

        // Delays the sound 250 ms and checks the activity and binding again before playing, so a
        // dialog closed in that time stays silent.
        if (CApp.getInstance().isForeground()) {
            CUtil.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CMatchDialogActivity activity = (CMatchDialogActivity) activityRef.get();
                    if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
                        return;
                    }

                    CUtil.playAudioFile(R.raw.app_new_match, 0, true, null);
                }
            }, 250);
        } else {
            pendingMatchSound = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingMatchSound) {
            pendingMatchSound = false;
            CUtil.playAudioFile(R.raw.app_new_match, 0, true, null);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the image request, stops the confetti and drops the binding. activeInstance is
        // cleared only if it still points to this dialog, so a newer dialog stays registered.
        options = null;
        if (binding != null) {
            try {
                Glide.with(this).clear(binding.profilePicIV);
            } catch (Exception e) {}
            binding.confettiV.stopConfetti();

            binding = null;
        }
        if (this == activeInstance) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    public static CMatchDialogActivity activeInstance;

    /**
     * Fade in on enter and fade out on exit, unlike the slide transitions used elsewhere.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity,
                                                 boolean doEnter) {
        if (doEnter) {
            activity.overridePendingTransition(R.anim.fade_in, R.anim.nothing);
        } else {
            activity.overridePendingTransition(R.anim.nothing, R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }
}
