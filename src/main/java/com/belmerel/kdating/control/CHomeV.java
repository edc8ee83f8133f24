/*
 * Runs the home tab of the main screen. It shows a scrolling list of rows that open other
 * activities, a profile-completion ring with an animated percent counter, the user's first profile
 * photo, an unread-notification badge and a looping header video. Tab callbacks from the main
 * activity start and stop this work: selecting the tab replays the completion animation, loads the
 * photo and reinstalls the video, and unselecting resets the counter and stops the video.
 * Callbacks that touch the view hold it through a WeakReference and return early once binding is
 * null, which onDetachedFromWindow sets after cancelling timers and releasing the player. Video
 * playback starts only when four flags are all true. Local messages, subscribed after the first
 * layout, mark the photo stale, replay the completion animation or refresh the badge.
 */
package com.belmerel.kdating.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CAppIntroVideoActivity;
import com.belmerel.kdating.activity.CEditProfileActivity;
import com.belmerel.kdating.activity.CGoldActivity;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.activity.CMessengersActivity;
import com.belmerel.kdating.activity.CNotifsActivity;
import com.belmerel.kdating.activity.CProfileActivity;
import com.belmerel.kdating.activity.CQuestionsActivity;
import com.belmerel.kdating.activity.CSelfPromoActivity;
import com.belmerel.kdating.activity.CSettingsActivity;
import com.belmerel.kdating.databinding.ViewHomeBinding;
import com.belmerel.kdating.model.CAccount;
import com.safedk.android.utils.Logger;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CHomeV extends CMainTabBaseV {

    /**
     * Set to null in onDetachedFromWindow; the timer, animator, player and layout callbacks below
     * test it for null and stop, so a detached view is never touched.
     */
    public ViewHomeBinding binding;
    /**
     * Created once in the constructor when a valid main activity hosts the view, reused across tab
     * switches through reset and prepareAsync, and released only on detach.
     */
    public MediaPlayer player;

    /**
     * Percent used by the last animation run; it stays null until the first run, so that run is
     * never skipped as unchanged.
     */
    public Integer lastPercent;
    /**
     * Thumbnail URL last handed to Glide; loadProfilePhoto skips reloading when the new URL equals
     * it, unless forced.
     */
    public String lastPhotoUrl;

    /**
     * Delayed start of the ring and counter animation. It is nulled when it runs or is cancelled,
     * and ProgressStartRunnable uses that null to detect cancellation.
     */
    public Runnable progressRunnable;
    /**
     * progressTimer ticks the percent counter, and colorTimer repeats the text color pulse while
     * completion is under 50 percent. Both are java.util.Timer threads, cancelled and nulled
     * before replacement and on detach.
     */
    public Timer progressTimer, colorTimer;
    /**
     * Counter animation position: ProgressStartRunnable sets 7 frames starting at frame 1, and
     * each tick advances currentFrame.
     */
    public int currentFrame, totalFrames;

    /**
     * Gates read by tryStartVideo: the player is prepared, the texture surface is available, the
     * crop matrix is applied, and installPlayer has requested play.
     */
    public boolean videoPrepared, surfaceReady, transformReady, playPending;

    /**
     * Set when the first account photo changes; the next mainActivityWillAppear forces a photo
     * reload and clears it.
     */
    public boolean needsRefresh;
    /**
     * Subscribed to LocalMessageManager by FirstLayoutListener and removed and nulled on detach.
     */
    public LocalMessageCallback messageCallback;

    public CHomeV(@NonNull final Context context) {
        super(context);

        // One listener serves every clickable row and picks the branch by comparing the clicked
        // view with the binding's views. It holds the view weakly and launches nothing unless a
        // valid CMainActivity hosts it.
        final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
            private final WeakReference<CHomeV> reference = new WeakReference<>(CHomeV.this);

            @Override public final void onSingleClick(final View view) {
                final CHomeV v = reference.get();
                if (v == null || v.binding == null) return;
                final Context context = v.getContext();
                final CMainActivity activity = CUtil.getActivity(context, CMainActivity.class);
                if (CUtil.isActivityInvalid(activity)) return;
                final ViewHomeBinding binding = v.binding;
                if (view == binding.topLogoIV) {
                    final CApiModel.LocalizedVideo localizedVideo = CData.getInstance().getAppIntroVideo();
                    // Opens the intro video only when one is configured and its activity is not
                    // already live; the options carry true and the video URL.
                    if (localizedVideo != null && !CApp.getInstance().isActivityLive(CAppIntroVideoActivity.class)) {
                        final CAppIntroVideoActivity.Options options = new CAppIntroVideoActivity.Options(true, localizedVideo.videoUrl);
                        final Intent intent = new Intent(CApp.getInstance(), CAppIntroVideoActivity.class);
                        intent.putExtra("options", options);
                        startActivityLogged(activity, intent);
                        CAppIntroVideoActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.notifsVG) {
                    final String notifiedAction = "CHomeV_onClickNotifsVG";
                    // Each row like this one opens its activity only when
                    // AppUtil.isActivityLiveAfterLog returns false for the action name and target
                    // class, then applies that activity's own transition.
                    if (!AppUtil.isActivityLiveAfterLog(null, notifiedAction, CNotifsActivity.class)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CNotifsActivity.class));
                        CNotifsActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.profileCompletionVG) {
                    final String notifiedAction = "CHomeV_onClickProfileCompletionVG";
                    if (!AppUtil.isActivityLiveAfterLog(null, notifiedAction, CEditProfileActivity.class)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CEditProfileActivity.class));
                        CEditProfileActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.editProfileVG) {
                    final String notifiedAction = "CHomeV_onClickEditProfileVG";
                    if (!AppUtil.isActivityLiveAfterLog(null, notifiedAction, CEditProfileActivity.class)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CEditProfileActivity.class));
                        CEditProfileActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.previewProfileVG) {
                    final String notifiedAction = "CHomeV_onClickPreviewProfileVG";
                    CUtil.firebaseLog(notifiedAction, null);
                    // Preview only logs the action and skips the live-activity check. It needs the
                    // signed-in account, whose API model goes into the profile options, and does
                    // nothing when there is none.
                    final CAccount account = CData.getInstance().getMyAccount();
                    if (account != null) {
                        final CProfileActivity.Options options = new CProfileActivity.Options(account.apiModel, null, false, false);
                        final Intent intent = new Intent(CApp.getInstance(), CProfileActivity.class);
                        intent.putExtra("options", options);
                        startActivityLogged(activity, intent);
                        CProfileActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.questionsVG) {
                    final String notifiedAction = "CHomeV_onClickQuestionsVG";
                    if (!AppUtil.isActivityLiveAfterLog(null, notifiedAction, CQuestionsActivity.class)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CQuestionsActivity.class));
                        CQuestionsActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.messengersVG) {
                    final String notifiedAction = "CHomeV_onClickMessengersVG";
                    if (!AppUtil.isActivityLiveAfterLog(null, notifiedAction, CMessengersActivity.class)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CMessengersActivity.class));
                        CMessengersActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.selfPromoVG) {
                    final String notifiedAction = "CHomeV_onClickSelfPromoVG";
                    CUtil.firebaseLog(notifiedAction, null);
                    // The self-promo and gold screens are gated by their own canShow checks
                    // instead of the live-activity check.
                    if (CSelfPromoActivity.canShow(activity)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CSelfPromoActivity.class));
                        CSelfPromoActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.settingsVG) {
                    final String notifiedAction = "CHomeV_onClickSettingsVG";
                    if (!AppUtil.isActivityLiveAfterLog(null, notifiedAction, CSettingsActivity.class)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CSettingsActivity.class));
                        CSettingsActivity.overridePendingTransition(activity, true);
                    }
                }
                else if (view == binding.goldVG) {
                    final String notifiedAction = "CHomeV_onClickGoldVG";
                    CUtil.firebaseLog(notifiedAction, null);
                    if (CGoldActivity.canShow(activity)) {
                        startActivityLogged(activity, new Intent(CApp.getInstance(), CGoldActivity.class));
                        CGoldActivity.overridePendingTransition(activity, true);
                    }
                }
            }
        };
        // Handles local broadcasts. A photo change is only flagged for the next appearance, while
        // percent and badge changes update at once.
        this.messageCallback = new LocalMessageCallback() {
            private final WeakReference<CHomeV> reference = new WeakReference<>(CHomeV.this);

            @Override public final void handleMessage(final LocalMessage message) {
                final CHomeV v = reference.get();
                if (v == null || v.binding == null) return;
                switch (message.getId()) {
                    case CMiscTypes.LocalMessageId.didChangeFirstAccountPhoto:
                        v.needsRefresh = true; break;
                    case CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent:
                        // Passing true replays the animation even when the percent is unchanged.
                        v.animateProfileCompletion(true); break;
                    case CMiscTypes.LocalMessageId.didChangeNumUnreadNotifs:
                        v.refreshNotifBadge(); break;
                }
            }
        };
        // Weak reference shared by the layout listeners below.
        final WeakReference<CHomeV> reference = new WeakReference<>(this);

        // Inflates the layout and attaches it to this view, so the binding's views become children
        // of CHomeV.
        binding = ViewHomeBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.bodySV.getLayoutParams();
        // Pushes the scroll view down by the status bar height so its content starts below the
        // status bar.
        params.topMargin = CUtil.getStatusBarHeight(context);
        binding.bodySV.setLayoutParams(params);

        binding.topLogoIV.setOnClickListener(singleClickListener);
        binding.notifsVG.setOnClickListener(singleClickListener);
        binding.profileCompletionVG.setOnClickListener(singleClickListener);
        binding.editProfileVG.setOnClickListener(singleClickListener);
        binding.previewProfileVG.setOnClickListener(singleClickListener);
        binding.questionsVG.setOnClickListener(singleClickListener);
        binding.messengersVG.setOnClickListener(singleClickListener);
        binding.selfPromoVG.setOnClickListener(singleClickListener);
        binding.settingsVG.setOnClickListener(singleClickListener);
        binding.goldVG.setOnClickListener(singleClickListener);
        binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null, null, null);

        final int theme1Color = context.getColor(AppResources.color.theme1Color);
        final int neutral3Color = context.getColor(AppResources.color.neutral3Color);
        // SRC_IN gives each icon the given color while keeping the icon's own alpha shape.
        binding.notifsIV.setColorFilter(neutral3Color, PorterDuff.Mode.SRC_IN);
        binding.editProfileIV.setColorFilter(theme1Color, PorterDuff.Mode.SRC_IN);
        binding.questionsIV.setColorFilter(theme1Color, PorterDuff.Mode.SRC_IN);
        binding.messengersIV.setColorFilter(theme1Color, PorterDuff.Mode.SRC_IN);
        binding.selfPromoIV.setColorFilter(theme1Color, PorterDuff.Mode.SRC_IN);
        // The same template is filled with "100" for a sizing label and "0" for the animated
        // counter. PercentLabelWidthListener copies the first label's width onto the second.
        final String text100 = context.getString(AppResources.string.profile_completion_percent).replace("{PERCENT}", "100");
        binding.profileCompletionPercent100TV.setText(text100);
        binding.profileCompletionPercent100TV.getViewTreeObserver().addOnGlobalLayoutListener(new PercentLabelWidthListener(reference));
        final String text0 = context.getString(AppResources.string.profile_completion_percent).replace("{PERCENT}", "0");
        binding.profileCompletionPercentTV.setText(text0);

        // The player and its listeners are created only inside a valid CMainActivity; otherwise
        // player stays null and installPlayer returns without work.
        if (!CUtil.isActivityInvalid(CUtil.getActivity(getContext(), CMainActivity.class))) {
            final WeakReference<CHomeV> playerReference = new WeakReference<>(this);
            player = new MediaPlayer();
            player.setOnPreparedListener(new VideoPreparedListener(playerReference));
            binding.goldTextureV.setSurfaceTextureListener(new VideoSurfaceListener(playerReference));
            // The crop transform needs the texture view's laid-out size, so it is computed in a
            // one-shot layout listener.
            binding.goldTextureV.getViewTreeObserver().addOnGlobalLayoutListener(new VideoCropLayoutListener(playerReference));
        }

        // Sets the initial badge state; later changes arrive through the didChangeNumUnreadNotifs
        // message.
        this.refreshNotifBadge();
        // The message subscription and didGlobalLayoutFinished wait for the first full layout
        // pass.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(reference));
    }

    // Starts the activity, logging the call for SafeDK; a null intent is ignored.
    private static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Starts looping playback once every gate is true and clears playPending, so one installPlayer
     * call leads to at most one start. The prepared, surface and layout callbacks each call this,
     * so whichever fires last starts the video. Returns whether playback started.
     */
    public final boolean tryStartVideo() {
        if (playPending && videoPrepared && surfaceReady && transformReady) {
            new WeakReference<>(this);
            playPending = false;
            player.setLooping(true);
            player.start();
            return true;
        }
        return false;
    }

    /**
     * Shows the unread count capped as text: 3 shows "3" and 12 shows "9+". Zero hides the badge
     * with INVISIBLE, which keeps its layout space.
     */
    public final void refreshNotifBadge() {
        final List<?> unreadNotifList = CData.getInstance().getUnreadNotifList();
        final int count = unreadNotifList.size();
        if (count == 0) { binding.notifsBadgeTV.setVisibility(INVISIBLE); }
        else {
            final String text = count > 9 ? "9+" : String.valueOf(count);
            binding.notifsBadgeTV.setText(text);
            binding.notifsBadgeTV.setVisibility(VISIBLE);
        }
    }

    /**
     * Reloads the header video from the app's raw resource. videoPrepared is reset first because
     * prepareAsync reports back later through VideoPreparedListener. surfaceReady and transformReady keep their
     * values, since those callbacks fire once. Errors are logged and the pending flag is still
     * set.
     */
    public void installPlayer() {
        if (player != null) {
            final CMainActivity activity = CUtil.getActivity(getContext(), CMainActivity.class);
            if (CUtil.isActivityInvalid(activity)) return;
            videoPrepared = false;
            final Uri videoUri = android.net.Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                            activity.getPackageName() + "/" + AppResources.raw.app_gold_header3);
            try {
                // Stopping and then resetting returns the player to its idle state, which
                // setDataSource requires even after the clip has played before.
                if (player.isPlaying()) player.stop();
                player.reset();
                player.setDataSource(activity, videoUri);
                player.prepareAsync();
            } catch (Exception e) { CUtil.logException(e); }
            // videoPrepared was just cleared, so this call cannot start playback here; the request
            // is left for the readiness callbacks.
            if (!tryStartVideo()) playPending = true;
        }
    }

    /**
     * Runs when the tab becomes selected. It forces the completion replay, reloads the photo only
     * if its URL changed, and restarts the video. If the base class rejects the call, it returns
     * false and does nothing.
     */
    public boolean mainActivityDidSelectTab() {
        if (!super.mainActivityDidSelectTab()) return false;

        animateProfileCompletion(true);
        loadProfilePhoto(false);
        installPlayer();
        return true;
    }

    /**
     * Selecting the tab again scrolls the body back to the top.
     */
    public boolean mainActivityDidSelectTabAgain() {
        if (!super.mainActivityDidSelectTabAgain()) return false;
        binding.bodySV.scrollTo(0, 0);
        return true;
    }

    /**
     * Cancels the pending and running counter animations and resets the ring and counter to 0, so
     * the next selection animates up from zero, then stops the video. Once the base call has
     * succeeded, it returns true even without a valid activity.
     */
    public boolean mainActivityDidUnselectTab() {
        if (!super.mainActivityDidUnselectTab()) return false;

        final CMainActivity activity = CUtil.getActivity(this.getContext(), CMainActivity.class);
        if (CUtil.isActivityInvalid(activity)) return true;
        if (progressRunnable != null) { CUtil.handler.removeCallbacks(progressRunnable); progressRunnable = null; }
        if (progressTimer != null) { progressTimer.cancel(); progressTimer = null; }
        binding.profileCompletionRingV.setProgress(0f);
        final String text = activity.getString(AppResources.string.profile_completion_percent).replace("{PERCENT}", "0");
        binding.profileCompletionPercentTV.setText(text);
        uninstallPlayer();
        return true;
    }

    /**
     * On reappearing, the animation replays only if the percent changed, and the photo reload is
     * forced only when a photo-change message arrived.
     */
    public boolean mainActivityWillAppear() {
        if (!super.mainActivityWillAppear()) return false;

        animateProfileCompletion(false);
        loadProfilePhoto(needsRefresh);
        needsRefresh = false;
        return true;
    }

    /**
     * Cleanup order: timers and posted runnables are cancelled, the message listener is removed,
     * the player is released and the Glide request cleared. binding is nulled last, in finally, so
     * even a failed clear leaves later callbacks returning early.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (progressRunnable != null) { CUtil.handler.removeCallbacks(progressRunnable); progressRunnable = null; }
        if (progressTimer != null) { progressTimer.cancel(); progressTimer = null; }
        if (colorTimer != null) { colorTimer.cancel(); colorTimer = null; }
        if (messageCallback != null) { LocalMessageManager.getInstance().removeListener(messageCallback); messageCallback = null; }
        if (player != null) { try { if (player.isPlaying()) player.stop();
            player.release(); player = null; } catch (Exception ignore) { } }
        if (binding != null) { try { Glide.with(this).clear(binding.profileCompletionIV); }
            catch (Exception ignore) { } finally { binding = null; } }
    }

    /**
     * Restarts the completion animation from the signed-in model; ring and counter start after 500
     * ms via ProgressStartRunnable. With fromBackground false, an unchanged percent is a no-op. lastPercent is
     * stored before any work, so the next call compares against this one.
     */
    public final void animateProfileCompletion(final boolean fromBackground) {

        // With no signed-in model or no percent yet there is nothing to animate, and lastPercent
        // stays as it was.
        final CApiModel.SigninOk myModel = CData.getInstance().getSigninOk();
        if (myModel == null || myModel.profileCompletionPercent == null) return;

        final int newPercent = myModel.profileCompletionPercent;
        if (lastPercent != null) {
            int oldPercent = lastPercent;
            // Example: with lastPercent 60 and a new value of 60, a foreground call returns here
            // while a background call replays.
            if (oldPercent == newPercent && !fromBackground) return;
        }

        lastPercent = newPercent;

        final WeakReference<CHomeV> weakThis = new WeakReference<>(this);

        // Cancels any earlier delayed start and running counter, so two animations never drive the
        // counter at once.
        if (progressRunnable != null) { CUtil.handler.removeCallbacks(progressRunnable); progressRunnable = null; }
        if (progressTimer != null) { progressTimer.cancel(); progressTimer = null; }
        progressRunnable = new ProgressStartRunnable(weakThis);
        // The ring and counter start 500 ms later on CUtil.handler.
        CUtil.handler.postDelayed(progressRunnable, 500L);

        // The pulse timer is restarted on every replay and created only while completion is under
        // 50. For example, 40 starts a pulse now and then every 1200 ms, while 50 or more leaves
        // no pulse.
        if (colorTimer != null) { colorTimer.cancel(); colorTimer = null; }
        final CApiModel.SigninOk mdl = CData.getInstance().getSigninOk();
        if (mdl != null && mdl.profileCompletionPercent != null) {
            final int rp = mdl.profileCompletionPercent;
            if (rp < 50) {
                final WeakReference<CHomeV> colorReference = new WeakReference<>(this);
                colorTimer = new Timer();
                colorTimer.scheduleAtFixedRate(new ColorPulseTimerTask(colorReference), 0L, 1200L);
            }
        }
    }

    /**
     * Stops playback but keeps the player for the next installPlayer. Clearing playPending stops a
     * late prepare or surface callback from restarting it.
     */
    public void uninstallPlayer() {
        try { if (player != null && player.isPlaying()) player.stop(); } catch (Exception ignore) { }
        playPending = false;
    }

    /**
     * Shows the thumbnail of the account's first photo in the completion image. With no valid
     * activity, no account or no photos, the image is left as it is.
     */
    public final void loadProfilePhoto(final boolean force) {
        final CMainActivity activity = CUtil.getActivity(getContext(), CMainActivity.class);
        if (CUtil.isActivityInvalid(activity)) return;

        final CAccount account = CData.getInstance().getMyAccount();
        if (account == null) return;
        if (CUtil.isEmpty(account.apiModel.photoList)) return;

        // Only the first photo is used; its average color string is parsed into Glide's
        // placeholder color while the thumbnail loads.
        final CApiModel.AccountPhoto apiModel = account.apiModel.photoList.get(0);
        final String photoUrl = apiModel.photoThumbnailUrl;
        if (!force && lastPhotoUrl != null && lastPhotoUrl.equals(photoUrl)) return;
        // Recorded before the load starts, so a repeated call with the same URL is skipped even if
        // the earlier load has not finished.
        lastPhotoUrl = photoUrl;

        ((RequestBuilder) AppUtil.placeholderColor(Color.parseColor(apiModel.photoAverageColor), Glide.with(activity).load(lastPhotoUrl)))
                .into(binding.profileCompletionIV);
    }

    /**
     * Runs once: it removes itself on the first layout and fixes the counter's width, so the row
     * does not resize as the text goes from "0" to "100".
     */
    static class PercentLabelWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public PercentLabelWidthListener(final WeakReference arg) { reference = arg; }

        public final void onGlobalLayout() {
            final CHomeV v = (CHomeV) reference.get();
            if (v == null || v.binding == null) return;
            v.binding.profileCompletionPercent100TV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final ViewGroup.LayoutParams params = v.binding.profileCompletionPercentTV.getLayoutParams();
            params.width = v.binding.profileCompletionPercent100TV.getWidth();
            v.binding.profileCompletionPercentTV.setLayoutParams(params);
        }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * One-shot first-layout hook. It tells the base class that layout finished and only then
     * subscribes messageCallback, so messages sent before the first layout are not received.
     */
    static class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public FirstLayoutListener(final WeakReference arg) { reference = arg; }

        public final void onGlobalLayout() {
            final CHomeV v = (CHomeV) reference.get();
            if (v == null || v.binding == null) return;
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            CUtil.logDebug("CHomeV::onGlobalLayout");
            v.didGlobalLayoutFinished();
            LocalMessageManager.getInstance().addListener(v.messageCallback);
        }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * Marks the player prepared when prepareAsync completes, then tries to start playback.
     */
    static class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        public VideoPreparedListener(final WeakReference arg) { reference = arg; }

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

    /**
     * Hands the TextureView's surface to the player and releases that Surface when the texture is
     * destroyed.
     */
    static class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

        public VideoSurfaceListener(final WeakReference arg) { reference = arg; }

        /**
         * Routes video output to the texture's surface and marks it ready. Only availability and
         * destruction matter here; size changes and frame updates are ignored.
         */
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            final CHomeV v = (CHomeV) reference.get();
            if (v == null || v.binding == null) return;
            final Surface surf = new Surface(surface);
            // Kept so that onSurfaceTextureDestroyed can release this Surface.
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
            // Returning true lets the TextureView release the SurfaceTexture itself; no frames are
            // rendered into it afterwards.
            return true;
        }

        public final void onSurfaceTextureUpdated(SurfaceTexture surface) { }

        // region Fields

        public final WeakReference reference;

        private Surface outputSurface;

        // endregion Fields
    }

    /**
     * Computes a center crop: the video covers the whole view without distortion, and the overflow
     * is cut evenly from both ends of one axis. A TextureView stretches content to its bounds, so
     * the matrix undoes the stretch relative to the larger of the two scales.
     */
    static class VideoCropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public VideoCropLayoutListener(final WeakReference arg) { reference = arg; }

        public final void onGlobalLayout() {
            final CHomeV v = (CHomeV) reference.get();
            if (v == null || v.binding == null) return;
            v.binding.goldTextureV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final int width = v.binding.goldTextureV.getWidth();
            final int height = v.binding.goldTextureV.getHeight();
            // The crop is computed for a 1280 by 720 frame rather than read from the player.
            final float videoWidth = 1280f, videoHeight = 720f;
            // Example for a 1080 by 1080 view: scaleX is 0.84375, scaleY is 1.5 and finalScale is
            // 1.5. The matrix then scales x by about 1.78 and y by 1 about the view center,
            // cutting off both sides of the wide frame.
            final float scaleX = width / videoWidth, scaleY = height / videoHeight;
            final float finalScale = Math.max(scaleX, scaleY);
            final Matrix matrix = new Matrix();
            matrix.setScale(finalScale / scaleX, finalScale / scaleY, width / 2f, height / 2f);
            v.binding.goldTextureV.setTransform(matrix);
            // The transform stays on the view, so it also applies to frames that arrive after the
            // player is prepared.
            v.transformReady = true;
            v.tryStartVideo();
        }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * Delayed start posted by animateProfileCompletion. A null progressRunnable means the start
     * was cancelled or replaced, so a stale run returns.
     */
    static class ProgressStartRunnable implements Runnable {

        public ProgressStartRunnable(final WeakReference arg) { reference = arg; }

        public final void run() {
            final CHomeV v = (CHomeV) reference.get();
            if (v == null || v.binding == null || v.progressRunnable == null) return;
            final WeakReference rV = new WeakReference(v);
            final CApiModel.SigninOk mdl = CData.getInstance().getSigninOk();
            final int newVal;
            if (mdl == null || mdl.profileCompletionPercent == null) return;
            newVal = mdl.profileCompletionPercent;
            CUtil.handler.removeCallbacks(v.progressRunnable);
            v.progressRunnable = null;

            // The ring animates to the current percent over 1000 ms while a Timer ticks the
            // counter every 142 ms for frames 1 through 6 of 7. The last tick comes about 710 ms
            // in.
            v.binding.profileCompletionRingV.setProgressWithAnimation(newVal, 1000L, new CUtil.EaseOutInterpolator());
            v.totalFrames = 7; v.currentFrame = 1;
            v.progressTimer = new Timer();
            v.progressTimer.scheduleAtFixedRate(new ProgressTickTimerTask(rV), 0L, 142);
        }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * Runs on the Timer thread, so it only posts the pulse to CUtil.handler, where the view work
     * happens.
     */
    static class ColorPulseTimerTask extends TimerTask {

        public ColorPulseTimerTask(final WeakReference arg) { reference = arg; }

        public final void run() { CUtil.handler.post(new ColorPulseUpRunnable(this)); }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * Reaches the view through the weak reference held by the timer task that posted it.
     */
    static class ColorPulseUpRunnable implements Runnable {

        public ColorPulseUpRunnable(final ColorPulseTimerTask arg) { owner = arg; }

        /**
         * First half of the pulse: animates the counter text from opaque white to the highlight color
         * over 300 ms. PulseUpEndListener schedules the return.
         */
        public final void run() {
            final CHomeV v = (CHomeV) owner.reference.get();
            if (v == null || v.binding == null) return;
            final WeakReference<CHomeV> weakV = new WeakReference<>(v);
            final ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), 0xFFFFFFFF, 0xFFFFE900);
            anim.setDuration(300);
            anim.addUpdateListener(new PulseUpColorListener(weakV));
            anim.addListener(new PulseUpEndListener(weakV));
            anim.start();
        }

        // region Fields

        public final ColorPulseTimerTask owner;

        // endregion Fields
    }

    /**
     * Timer-thread tick that posts the counter update to CUtil.handler.
     */
    static class ProgressTickTimerTask extends TimerTask {

        public ProgressTickTimerTask(final WeakReference arg) { reference = arg; }

        public final void run() { CUtil.handler.post(new ProgressTickRunnable(this)); }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * Writes the counter text for the current frame and stops the timer after the last frame.
     */
    static class ProgressTickRunnable implements Runnable {

        public ProgressTickRunnable(final ProgressTickTimerTask arg) { owner = arg; }

        public final void run() {
            final CHomeV v = (CHomeV) owner.reference.get();
            if (v == null || v.binding == null) return;
            final CMainActivity activity = CUtil.getActivity(v.getContext(), CMainActivity.class);
            // A null progressTimer means the animation was cancelled; ticks posted before the
            // cancel still arrive here and return.
            if (CUtil.isActivityInvalid(activity) || v.progressTimer == null) return;
            final CApiModel.SigninOk mdl = CData.getInstance().getSigninOk();
            if (mdl == null || mdl.profileCompletionPercent == null) return;
            final int realVal = mdl.profileCompletionPercent;
            // Fraction of the way through: frame 3 of 7 gives about 0.43 before easing. The shown
            // value is the real percent times the eased fraction, truncated toward zero.
            final float Δt = (float)v.currentFrame / v.totalFrames;
            final float easedΔt = new CUtil.EaseOutInterpolator().getInterpolation(Δt);
            final int pval = (int)(realVal * easedΔt);
            final String text = activity.getString(AppResources.string.profile_completion_percent).
                    replace("{PERCENT}", String.valueOf(pval));
            v.binding.profileCompletionPercentTV.setText(text);
            v.currentFrame++;
            // Once frame 6 is shown, the timer stops, and the text is set to the exact percent if
            // easing or truncation left it short.
            if (v.currentFrame >= v.totalFrames) {
                v.progressTimer.cancel(); v.progressTimer = null;
                if (pval != realVal) {
                    final String finalText = activity.getString(AppResources.string.profile_completion_percent).
                            replace("{PERCENT}", String.valueOf(realVal));
                    v.binding.profileCompletionPercentTV.setText(finalText);
                    CUtil.logDebug("CHomeV::profileCompletionPercentAnmTimerBlock percent(final): " + realVal);
                }
            }
        }

        // region Fields

        public final ProgressTickTimerTask owner;

        // endregion Fields
    }

    /**
     * Applies each color of the white-to-highlight step to the counter text.
     */
    static class PulseUpColorListener implements ValueAnimator.AnimatorUpdateListener {

        public PulseUpColorListener(final WeakReference arg) { reference = arg; }

        public final void onAnimationUpdate(ValueAnimator animation) {
            final CHomeV v = (CHomeV) reference.get();
            if (v == null || v.binding == null) return;
            final int color = (int) animation.getAnimatedValue();
            v.binding.profileCompletionPercentTV.setTextColor(color);
        }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * When the up step ends, the highlight is held 300 ms before the return step is posted. One
     * cycle is 300 ms up, 300 ms hold and 300 ms down, leaving about 300 ms of white in each 1200
     * ms timer period.
     */
    static class PulseUpEndListener extends AnimatorListenerAdapter {

        public PulseUpEndListener(final WeakReference arg) { reference = arg; }

        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            CUtil.handler.postDelayed(new PulseDownRunnable(this), 300);
        }

        // region Fields

        public final WeakReference reference;

        // endregion Fields
    }

    /**
     * Animates the counter text back to opaque white over 300 ms, reaching the view through the
     * end listener's weak reference.
     */
    static class PulseDownRunnable implements Runnable {

        public PulseDownRunnable(final PulseUpEndListener arg) { owner = arg; }

        public final void run() {
            final CHomeV v = (CHomeV) owner.reference.get();
            if (v == null || v.binding == null) return;
            final ValueAnimator anim0 = ValueAnimator.ofObject(new ArgbEvaluator(), 0xFFFFE900, 0xFFFFFFFF);
            anim0.setDuration(300);
            anim0.addUpdateListener(new PulseDownColorListener(this));
            anim0.start();
        }

        // region Fields

        public final PulseUpEndListener owner;

        // endregion Fields
    }

    /**
     * Same color update as the up step. It reaches the view through the chain from this runnable
     * to the end listener to its weak reference.
     */
    static class PulseDownColorListener implements ValueAnimator.AnimatorUpdateListener {

        public PulseDownColorListener(final PulseDownRunnable arg) { owner = arg; }

        public final void onAnimationUpdate(ValueAnimator animation) {
            final CHomeV v = (CHomeV) owner.owner.reference.get();
            if (v == null || v.binding == null) return;
            final int color = (int)animation.getAnimatedValue();
            v.binding.profileCompletionPercentTV.setTextColor(color);
        }

        // region Fields

        public final PulseDownRunnable owner;

        // endregion Fields
    }
}
