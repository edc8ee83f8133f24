/*
 * Shows one account's profile full screen, is launched for a result, and reports back which action
 * closed it. Callers put an Options object in the "options" intent extra, and onCreate reads it
 * back, inflates the binding, hands the account to the profile view and hides controls the options
 * or profile don't call for. One single-click listener handles play/stop, like, dislike and back.
 * The block, report and cancelled-match callbacks record an action code and then route through
 * that listener, so every close goes through one path. The self-intro video overlay lives in
 * ivSelfIntroVideoView, which its delegate callbacks clear before re-enabling the play/stop
 * button.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CAnswerV;
import com.belmerel.kdating.control.CProfileV;
import com.belmerel.kdating.control.CSelfIntroVideoV;
import com.belmerel.kdating.databinding.ActivityProfileBinding;
import com.belmerel.kdating.model.CSelfpromo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.List;

public class CProfileActivity extends CBaseActivity implements CSelfIntroVideoV.Delegate, CProfileV.Delegate, CAnswerV.Delegate {
    /**
     * Set at the end of a successful onCreate and cleared in onDestroy only if it still points at
     * this instance, so destroying an older profile screen never clears a newer one.
     */
    public static CProfileActivity ACTIVE_INSTANCE;

    public Options ivOptions;
    public ActivityProfileBinding ivBinding;

    /**
     * Non-null from the moment play attaches the overlay until selfIntroVideoVWillDisappear nulls
     * it; the play/stop click uses this to choose between stopping and starting.
     */
    public CSelfIntroVideoV ivSelfIntroVideoView;

    /**
     * Registered as a field initializer because AndroidX result launchers must be registered
     * before the activity is started; onCreate passes it to the profile view.
     */
    public final ActivityResultLauncher<Intent> simpleDialogLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BaseResultCallback(this, 0));

    public static CProfileActivity getActiveActivity() {
        return ACTIVE_INSTANCE;
    }

    /**
     * Opening slides the new screen in from the right while the screen below stays still; closing
     * keeps the lower screen and slides this one out to the right. Callers invoke it right after
     * launch or finish to replace the default transition.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isOpening) {
        if (isOpening) {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        } else {
            activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
        }
    }

    /**
     * Opens someoneAccount's profile once the caller has cached the fetched accounts.
     */
    public static void showAfterLoading(@NonNull CBaseActivity activity, @NonNull ActivityResultLauncher<Intent> launcher, @NonNull CApiModel.MatchedAccount matchedAccount,
            @NonNull CApiModel.Account myAccount, @NonNull CApiModel.Account someoneAccount, boolean showsLikeButton, boolean showsDislikeButton) {
        // Only someoneAccount and the two button flags go into Options, with no selfpromo;
        // onCreate reads them back through getOptionsFromIntent.
        Intent intent = new Intent(activity, CProfileActivity.class);
        intent.putExtra("options", new Options(someoneAccount, null, showsLikeButton, showsDislikeButton));
        launcher.launch(intent);
        overridePendingTransition(activity, true);
    }

    /**
     * Codes carried in ActionData to tell the launching screen why this one closed: like and
     * dislike come from the buttons; unmatched, blocked and reported come from profile view
     * callbacks.
     */
    @SuppressWarnings("unused")
    static public final class ActionCode {
        static public final int likeButtonClicked = 1;
        static public final int dislikeButtonClicked = 2;
        static public final int unmatched = 3;
        static public final int blocked = 4;
        static public final int reported = 5;
    }

    /**
     * Serializable so it can travel as an intent extra.
     */
    static public class Options implements Serializable {
        @Nullable public final CSelfpromo selfpromo;
        @NonNull public final CApiModel.Account account;

        public final boolean showsLikeButton;
        public final boolean showsDislikeButton;

        public Options(@NonNull CApiModel.Account account, @Nullable CSelfpromo selfpromo, boolean showsLikeButton, boolean showsDislikeButton) {
            this.account = account;
            this.selfpromo = selfpromo;
            this.showsLikeButton = showsLikeButton;
            this.showsDislikeButton = showsDislikeButton;
        }
    }

    /**
     * Returns the same Options to the caller so it knows which account the action applies to.
     */
    static public class ActionData extends CBaseActivity.ActionData {
        @NonNull public final Options options;

        public ActionData(int actionCode, @NonNull Options options) {
            super(actionCode);

            this.options = options;
        }
    }

    @NonNull
    public CApiModel.Account getAccount() {
        return this.ivOptions.account;
    }

    @Override
    public void answerVComplete(@Nullable BigInteger targetId, @Nullable BigInteger partnerId, @NonNull CApiModel.Account account, @NonNull List<CApiModel.AddMatchreqParam.Answer> answers) {
    }

    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        // Held weakly so the listener does not keep the activity alive
        public final WeakReference<CProfileActivity> activityRef = new WeakReference<>(CProfileActivity.this);

        @Override
        public final void onSingleClick(View view) {
            // A click may arrive after the activity is gone or destroyed; onDestroy nulls
            // ivBinding, so both checks below drop such clicks.
            CProfileActivity activity = this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;

            ActivityProfileBinding binding = activity.ivBinding;
            if (binding == null) return;

            // Playing needs both a URL and a length. The button is disabled until the overlay
            // reports that it appeared or disappeared, so a second tap can't start another overlay
            // during the transition.
            if (view == binding.playStopVG) {
                String videoUrl = binding.profileV.getAccount().apiModel.profile.selfIntroVideoUrl;
                if (videoUrl == null) return;

                Float videoLength = activity.ivBinding.profileV.getAccount().apiModel.profile.selfIntroVideoLen;
                if (videoLength == null) return;

                activity.ivBinding.playStopVG.setEnabled(false);

                if (activity.ivSelfIntroVideoView != null) {
                    CUtil.firebaseLog("CProfileActivity_onClickPlayStopVG Stop", null);
                    activity.ivSelfIntroVideoView.disappear();
                } else {
                    CUtil.firebaseLog("CProfileActivity_onClickPlayStopVG Play", null);
                    activity.ivSelfIntroVideoView = new CSelfIntroVideoV(activity);

                    activity.ivSelfIntroVideoView.setup(false, videoUrl, videoLength, null, new WeakReference<>(activity));

                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    // Inserting at sideButtonsVG's index places the video below the side buttons
                    // in drawing order, so they stay visible and clickable above it.
                    int index = activity.ivBinding.getRoot().indexOfChild(activity.ivBinding.sideButtonsVG);
                    activity.ivBinding.getRoot().addView(activity.ivSelfIntroVideoView, index, layoutParams);
                }

                activity.updatePlayStopButton();
            } else if (view == binding.likeVG) {
                CUtil.firebaseLog("CProfileActivity_onClickLikeVG", null);

                ActionData actionData = new ActionData(CProfileActivity.ActionCode.likeButtonClicked, activity.ivOptions);
                // -1 is the value of Activity.RESULT_OK.
                activity.setActionData(actionData,-1);

                activity.finish();
                overridePendingTransition(activity, false);
            } else if (view == binding.dislikeVG) {
                CUtil.firebaseLog("CProfileActivity_onClickDislikeVG", null);

                ActionData actionData = new ActionData(CProfileActivity.ActionCode.dislikeButtonClicked, activity.ivOptions);
                activity.setActionData(actionData,-1);

                activity.finish();
                overridePendingTransition(activity, false);
            } else if (view == binding.sideBackVG) {
                activity.finish();
                overridePendingTransition(activity, false);
            }
        }
    };

    /**
     * Shows the play icon when there is no overlay or the current one is fading out, and the stop
     * icon otherwise.
     */
    public final void updatePlayStopButton() {
        if ((this.ivSelfIntroVideoView == null) || this.ivSelfIntroVideoView.isDisappearing()) {
            this.ivBinding.playStopIV.setImageResource(R.drawable.app_iconset_play_26x26);
        } else {
            this.ivBinding.playStopIV.setImageResource(R.drawable.app_iconset_stop_26x26);
        }
    }

    //==============================================================================================
    // CProfileV.Delegate

    @Override
    public void profileVWillDisappear(@NonNull CProfileV profileV) {
    }

    @Override
    public void profileVDidDisappear(@NonNull CProfileV profileV) {
    }

    @Override
    public void profileVDidAppear(@NonNull CProfileV profileV) {
    }

    @Override
    public void profileVDidBlock(@NonNull CProfileV profileV) {
        // After recording blocked, this reuses the dislike path when that button is visible and
        // the back path otherwise. The dislike path calls setActionData again with
        // dislikeButtonClicked, while the back path sets nothing, leaving blocked in place.
        ActionData actionData = new ActionData(CProfileActivity.ActionCode.blocked, this.ivOptions);
        this.setActionData(actionData,-1);

        if (this.ivBinding.dislikeVG.getVisibility() == View.VISIBLE) {
            this.clickListener.onSingleClick(this.ivBinding.dislikeVG);
        } else {
            this.clickListener.onSingleClick(this.ivBinding.sideBackVG);
        }
    }

    @Override
    public void profileVDidReport(@NonNull CProfileV profileV) {
        // Follows the same close logic as profileVDidBlock, with reported as the code recorded
        // first.
        ActionData actionData = new ActionData(CProfileActivity.ActionCode.reported, this.ivOptions);
        this.setActionData(actionData,-1);

        if (this.ivBinding.dislikeVG.getVisibility() == View.VISIBLE) {
            this.clickListener.onSingleClick(this.ivBinding.dislikeVG);
        } else {
            this.clickListener.onSingleClick(this.ivBinding.sideBackVG);
        }
    }

    @Override
    public void profileVDidCancelMatchreq(@NonNull CProfileV profileV) {
        // Always leaves through the back path, which doesn't call setActionData, so unmatched is
        // the last action recorded here.
        ActionData actionData = new ActionData(CProfileActivity.ActionCode.unmatched, this.ivOptions);
        this.setActionData(actionData,-1);

        this.clickListener.onSingleClick(this.ivBinding.sideBackVG);
    }

    @Override
    public void profileVOnClickBackVG(@NonNull CProfileV profileV) {
        // The profile view's own back control shares the side back button's handling.
        this.clickListener.onSingleClick(this.ivBinding.sideBackVG);
    }

    //==============================================================================================
    // CSelfIntroVideoV.Delegate

    @Override
    public void selfIntroVideoVDidPlayToEndTime(@NonNull CSelfIntroVideoV selfIntroVideoV) {
        // When playback reaches the end, the overlay starts disappearing just as if stop were
        // pressed. The button stays disabled until selfIntroVideoVDidDisappear.
        if (this.ivSelfIntroVideoView != null) {
            this.ivBinding.playStopVG.setEnabled(false);
            this.ivSelfIntroVideoView.disappear();
        }
    }

    @Override
    public void selfIntroVideoVWillDisappear(@NonNull CSelfIntroVideoV selfIntroVideoV) {
        // Cleared as soon as disappearing begins, so the icon switches back to play and the next
        // enabled click creates a new overlay.
        this.ivSelfIntroVideoView = null;
        this.updatePlayStopButton();
    }

    @Override
    public void selfIntroVideoVDidDisappear(@NonNull CSelfIntroVideoV selfIntroVideoV) {
        this.ivBinding.playStopVG.setEnabled(true);
    }

    @Override
    public void selfIntroVideoVDidAppear(@NonNull CSelfIntroVideoV selfIntroVideoV) {
        this.ivBinding.playStopVG.setEnabled(true);
    }

    //==============================================================================================

    @Override
    public void onBackPressed() {
        // As the task root this falls back to default back handling; otherwise it finishes with
        // the slide-out transition.
        if (this.isTaskRoot()) {
            super.onBackPressed();
        } else {
            this.finish();
            overridePendingTransition(this, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ivOptions = (Options) this.getOptionsFromIntent();

        // Without options there is no account to show, so the user is sent to the initial activity
        // and nothing else is set up.
        if (this.ivOptions == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }

        if (this.ivOptions.account == null) throw new AssertionError("this.options.account is null");

        this.ivBinding = ActivityProfileBinding.inflate(getLayoutInflater());
        this.setContentView(this.ivBinding.getRoot());
        // If setup fails, the rest of onCreate is skipped, including listener wiring and setting
        // ACTIVE_INSTANCE.
        if (!this.setup(this.ivBinding.rootVG, this.ivBinding.rootVG, true)) return;

        // Returning CONSUMED stops window insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(this.ivBinding.rootVG, ((view, windowInsets) -> WindowInsetsCompat.CONSUMED));

        // Clears the light-status-bar appearance so status bar icons draw light, using the insets
        // controller on API 30+ and the legacy visibility flag on older versions.
        if (Build.VERSION.SDK_INT >= 30) {
            this.getWindow().getInsetsController().setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        this.ivBinding.playStopVG.setOnClickListener(this.clickListener);
        this.ivBinding.likeVG.setOnClickListener(this.clickListener);
        this.ivBinding.dislikeVG.setOnClickListener(this.clickListener);
        this.ivBinding.sideBackVG.setOnClickListener(this.clickListener);

        this.ivBinding.profileV.setup(this.simpleDialogLauncher, false, false, this.ivBinding.sideButtonsVG, null, this.ivOptions.account, null, new WeakReference<>(this));

        // A preview profile hides both buttons whatever the options say.
        if (this.ivBinding.profileV.isPreview()) {
            this.ivBinding.likeVG.setVisibility(View.GONE);
            this.ivBinding.dislikeVG.setVisibility(View.GONE);
        } else {
            if (!this.ivOptions.showsLikeButton) this.ivBinding.likeVG.setVisibility(View.GONE);
            if (!this.ivOptions.showsDislikeButton) this.ivBinding.dislikeVG.setVisibility(View.GONE);
        }
        // The play/stop control is hidden when the account has no self-intro video URL.
        if (CUtil.isEmptyStr(this.ivBinding.profileV.getAccount().apiModel.profile.selfIntroVideoUrl, false)) this.ivBinding.playStopVG.setVisibility(View.GONE);
        this.updatePlayStopButton();

        ACTIVE_INSTANCE = this;
    }

    @Override
    public void onDestroy() {
        // After these fields are nulled, any late click reaching the weakly held listener finds
        // ivBinding null and returns early.
        this.ivOptions = null;
        this.ivBinding = null;

        if (this == CProfileActivity.getActiveActivity()) ACTIVE_INSTANCE = null;

        super.onDestroy();
    }
}
