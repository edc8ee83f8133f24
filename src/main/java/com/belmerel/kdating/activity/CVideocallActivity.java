/*
 * Runs the screen for an ongoing video call. Before launch, a WebRTC context is parked in a static
 * field. onCreate takes it over, moves its local and remote surface views into the layout, and
 * shows the partner's name, both profile photos and an elapsed-time label that refreshes twice a
 * second. Five bottom buttons toggle video, mic, camera and speaker or end the call. Each toggle
 * restyles its button, logs an analytics event and acts on the WebRTC tracks, the capturer or
 * AudioManager; the video toggle and the close button also call the web API. A local-message
 * listener sends local ICE candidates to the server, adds remote ones, mirrors the partner's video
 * state, and finishes the screen as disconnected on ICE disconnection or a matching cancel event.
 * setWebRtcContextForNewActivity must run before the activity starts, and onDestroy releases the
 * context it took.
 */
package com.belmerel.kdating.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivityVideocallBinding;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CMatchedAccount;
import com.google.gson.Gson;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

public class CVideocallActivity extends CBaseActivity {

    /**
     * Result codes stored in ActionData when the screen ends itself: unknownError when a local ICE
     * candidate cannot be converted to JSON, and disconnected when ICE drops, the server reports a
     * matching cancel, or an API call returns the "hasCanceled" logical error.
     */
    public static final class ActionCode {

        public static final int unknownError = 1;
        public static final int disconnected = 2;

    }

    /**
     * Result payload passed to setActionData just before finishing; it carries the launch options
     * and the partner's first name, which the unknownError path leaves null.
     */
    public static class ActionData extends CBaseActivity.ActionData {

        public final Options options;
        public final String firstName;

        public ActionData(int actionCode, @NonNull Options options,
                @Nullable String firstName) {
            super(actionCode);

            this.options = options;
            this.firstName = firstName;

        }

    }

    /**
     * Launch parameters, read back in onCreate through getOptionsFromIntent; both fields must be
     * non-null or onCreate throws AssertionError. videocallreqId goes into each web API request
     * and filters incoming server events.
     */
    public static class Options implements Serializable {

        public final CApiModel.MatchedAccount matchedAccount;
        public final BigInteger videocallreqId;

        public Options(@NonNull CApiModel.MatchedAccount matchedAccount,
                @NonNull BigInteger videocallreqId) {
            this.matchedAccount = matchedAccount;
            this.videocallreqId = videocallreqId;
        }

    }

    /**
     * Set only at the very end of a successful onCreate and cleared in onDestroy only by that same
     * instance, so a newer instance that already replaced it keeps its entry.
     */
    public static CVideocallActivity activeActivity;

    public static CVideocallActivity getActiveActivity() {
        return activeActivity;
    }

    /**
     * Returns the pending context without taking it; ownership moves only when onCreate copies and
     * clears the static field.
     */
    @Nullable
    public static CMiscTypes.WebRtcContext getWebRtcContextForNewActivity() {
        return newActivityWebRtcContext;
    }

    /**
     * Acts only on the exact pair "Logical Error" and "hasCanceled": the call ends as disconnected
     * with the partner's first name and the screen fades out. Any other error changes nothing
     * here. The method returns true in every case.
     */
    public static boolean handleApiError(@NonNull CVideocallActivity activity, String errorCode,
            String errorMessage) {
        if (CUtil.equals(errorCode, "Logical Error") && CUtil.equals(errorMessage, "hasCanceled")) {
            String firstName = activity.matchedAccount.apiModel.firstName;
            activity.setActionData(new ActionData(ActionCode.disconnected, activity.options, firstName), -1);
            activity.finish();
            overridePendingTransition(activity, false);
        }
        return true;
    }

    /**
     * When opening, the new screen fades in while the old one stays still; when closing, the
     * screen below stays still and this one fades out. Every finish path in this class passes
     * false.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity,
            boolean activityOpens) {

        if (activityOpens) {
            activity.overridePendingTransition(AppResources.anim.fade_in,
                    AppResources.anim.nothing);
        } else {
            activity.overridePendingTransition(AppResources.anim.nothing,
                    AppResources.anim.fade_out);
        }

    }

    /**
     * Context waiting for the next instance of this activity; it is owned here until onCreate
     * takes it, and replacing it through the setter releases the previous one.
     */
    public static CMiscTypes.WebRtcContext newActivityWebRtcContext;

    /**
     * Setting the same object again does nothing. Otherwise any previous pending context is
     * released before the new one is stored, and a non-null context must carry both surface views
     * or AssertionError is thrown. Passing null releases and drops the pending context.
     */
    public static void setWebRtcContextForNewActivity(
            @Nullable CMiscTypes.WebRtcContext webRtcContext) {
        if (newActivityWebRtcContext != webRtcContext) {
            if (newActivityWebRtcContext != null) {
                newActivityWebRtcContext.release();
            }
            newActivityWebRtcContext = webRtcContext;
            if (webRtcContext != null) {
                if (webRtcContext.localSurfaceV == null) {
                    throw new AssertionError("webRtcContext.localSurfaceV is null.");
                }
                if (webRtcContext.remoteSurfaceV == null) {
                    throw new AssertionError("webRtcContext.remoteSurfaceV is null.");
                }
            }
        }
    }

    /**
     * Null until onCreate reads the intent and null again after onDestroy; onDestroy treats a
     * non-null value as proof that onCreate got past its options check.
     */
    public Options options;

    @NonNull
    public CMatchedAccount getMatchedAccount() {
        return matchedAccount;
    }

    public ActivityVideocallBinding binding;

    /**
     * Wrapper built from options.matchedAccount in onCreate; name, photo and matchreqId are read
     * through its apiModel.
     */
    public CMatchedAccount matchedAccount;
    /**
     * Owned by this instance once onCreate takes it from the static field, and released in
     * onDestroy.
     */
    public CMiscTypes.WebRtcContext webRtcContext;
    /**
     * Captured in onCreate, so the elapsed label counts from when this screen was built.
     */
    public long startTimeMillis;
    /**
     * The four toggle flags start false and each flips on every press of its button; the update
     * methods draw true as a light background with a dark icon.
     */
    public boolean isVideoDisabled;
    public boolean isMicMuted;
    /**
     * Tracks only how many times the button was pressed, odd or even: switchCamera is called with
     * no completion handler, so the flag is never checked against the camera actually in use.
     */
    public boolean isCameraSwitched;
    public boolean isSpeakerEnabled;
    /**
     * Created in onCreate and cancelled in onDestroy; its thread only posts work to CUtil.handler
     * and never touches views itself.
     */
    public Timer timer;

    /**
     * Active state gets the light background with the dark tint and inactive the reverse; SRC_IN
     * keeps the icon's shape while replacing its colors with the tint.
     */
    public final void updateCameraButton() {
        if (isCameraSwitched) {
            binding.cameraVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_light);
            binding.cameraIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonDarkColor),
                    PorterDuff.Mode.SRC_IN);
        } else {
            binding.cameraVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_dark);
            binding.cameraIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonLightColor),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Splits the whole milliseconds since startTimeMillis into fields and drops the hours field
     * while it is zero. For 125,000 ms: hours 0, minutes 2, seconds 5, shown as "02:05". For
     * 3,725,000 ms: hours 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5, shown as "01:02:05".
     */
    public final void updateElapsedTime() {

        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTimeMillis);

        long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
        int elapsedHours = (int) (elapsedMillis / 3600000L);
        int elapsedMinutes = (int) (elapsedMillis / 60000L) % 60;
        int elapsedSeconds = (int) (elapsedMillis / 1000L) % 60;

        if (elapsedHours == 0) {
            binding.elapsedTimeTV.setText(String.format("%02d:%02d", elapsedMinutes,
                    elapsedSeconds));
        } else {
            binding.elapsedTimeTV.setText(
                    String.format("%02d:%02d:%02d", elapsedHours, elapsedMinutes,
                            elapsedSeconds));
        }

    }

    /**
     * Called once in onCreate and after each mic press; it only restyles the button, while the
     * audio track is switched by the click handler.
     */
    public final void updateMicButton() {
        if (isMicMuted) {
            binding.micVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_light);
            binding.micIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonDarkColor), PorterDuff.Mode.SRC_IN);
        } else {
            binding.micVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_dark);
            binding.micIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonLightColor), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Restyles only; the audio route itself is changed through AudioManager in the click handler.
     */
    public final void updateSpeakerButton() {
        if (isSpeakerEnabled) {
            binding.speakerVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_light);
            binding.speakerIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonDarkColor),
                    PorterDuff.Mode.SRC_IN);
        } else {
            binding.speakerVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_dark);
            binding.speakerIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonLightColor),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Reflects the local toggle only; the partner's video state is shown separately by swapping
     * remoteSurfaceV and remoteProfilePicIV.
     */
    public final void updateVideoButton() {
        if (isVideoDisabled) {
            binding.videoVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_light);
            binding.videoIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonDarkColor),
                    PorterDuff.Mode.SRC_IN);
        } else {
            binding.videoVG.setBackgroundResource(
                    AppResources.drawable.activity_videocall_bottombutton_background_dark);
            binding.videoIV.setColorFilter(
                    getColor(AppResources.color.videocallButtonLightColor),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * As the task's root the default back handling runs; otherwise the screen finishes with the
     * same fade-out as the other exits. Unlike the close button, this path sends no cancel
     * request.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null result sends the user to the initial activity and stops setup before any field is
        // filled.
        this.options = (Options) getOptionsFromIntent();
        if (this.options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }

        if (this.options.matchedAccount == null) {
            throw new AssertionError("this.options.matchedAccount is null.");
        }
        if (this.options.videocallreqId == null) {
            throw new AssertionError("this.options.videocallreqId is null.");
        }

        matchedAccount = new CMatchedAccount(this.options.matchedAccount);

        // The activity takes the pending context and clears the static field, and from here
        // on releases it itself in onDestroy. A null context means there is no call to show, so
        // the user is sent back to the initial activity.
        webRtcContext = newActivityWebRtcContext;
        newActivityWebRtcContext = null;
        if (webRtcContext == null) {
            CUtil.logError("CVideocallActivity: webRtcContext is null, switching to initial activity");
            CUtil.switchToInitialActivity(this);
            return;
        }

        // These checks only log; the placement steps below skip a missing view.
        if (webRtcContext.localSurfaceV == null) {
            CUtil.logWarn("CVideocallActivity: localSurfaceV is null");
        }

        if (webRtcContext.remoteSurfaceV == null) {
            CUtil.logWarn("CVideocallActivity: remoteSurfaceV is null");
        }

        // The timer's ticks resolve this weak reference each time and do nothing once the activity
        // is invalid or unbound.
        final WeakReference<CVideocallActivity> umActivity = new WeakReference<>(this);

        binding = ActivityVideocallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // If the base setup reports failure, onCreate stops before listeners, the timer and the
        // message listener are registered, and activeActivity is left unchanged.
        if (!setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }

        // One shared listener serves all five buttons and dispatches by comparing the clicked view
        // with each button group.
        binding.videoVG.setOnClickListener(singleClickListener);
        binding.micVG.setOnClickListener(singleClickListener);
        binding.closeVG.setOnClickListener(singleClickListener);
        binding.cameraVG.setOnClickListener(singleClickListener);
        binding.speakerVG.setOnClickListener(singleClickListener);

        startTimeMillis = System.currentTimeMillis();

        // A view can have only one parent, and addView throws if it still has one, so each surface
        // is detached from its previous parent before it goes into its placeholder.
        if (webRtcContext.localSurfaceV != null) {
            CUtil.removeFromParentView(webRtcContext.localSurfaceV);
            binding.localSurfacePlaceholderVG.addView(webRtcContext.localSurfaceV);
            webRtcContext.localSurfaceV.setVisibility(View.VISIBLE);
        }

        if (webRtcContext.remoteSurfaceV != null) {
            CUtil.removeFromParentView(webRtcContext.remoteSurfaceV);
            binding.remoteSurfacePlaceholderVG.addView(webRtcContext.remoteSurfaceV);
            webRtcContext.remoteSurfaceV.setVisibility(View.VISIBLE);
        }

        binding.firstNameTV.setText(matchedAccount.apiModel.firstName);
        updateElapsedTime();

        // Each of the four bottom-button splitters gets a width proportional to the portrait
        // screen width. With a width of 1080 pixels, 1080 × 0.05333… = 57.6, which is truncated to
        // 57.
        final View[] buttonSplitterVList = new View[4];
        buttonSplitterVList[0] = binding.bottomButtonsSplitter1V;
        buttonSplitterVList[1] = binding.bottomButtonsSplitter2V;
        buttonSplitterVList[2] = binding.bottomButtonsSplitter3V;
        buttonSplitterVList[3] = binding.bottomButtonsSplitter4V;

        final int buttonSplitterSize = (int) (CUtil.portraitScreenWidth * 0.05333333333333334);
        for (final View buttonSplitterV : buttonSplitterVList) {
            final ViewGroup.LayoutParams layoutParams = buttonSplitterV.getLayoutParams();
            layoutParams.width = buttonSplitterSize;
            buttonSplitterV.setLayoutParams(layoutParams);
        }

        // Draws the initial button states from the flags, which are all false in a new instance.
        updateVideoButton();
        updateMicButton();
        updateCameraButton();
        updateSpeakerButton();

        ((RequestBuilder) AppUtil.placeholderColor(
                Color.parseColor(matchedAccount.apiModel.photoAverageColor),
                Glide.with(this).load(matchedAccount.apiModel.photoUrl)))
                .into(binding.remoteProfilePicIV);

        // The partner's photo is loaded above with its average color as the placeholder;
        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse. The
        // own picture is loaded only when the account is known and has at least one photo, and it
        // uses the first photo's thumbnail.
        final CAccount myAccount = CData.getInstance().getMyAccount();
        if (myAccount != null && myAccount.apiModel.photoList.size() != 0) {
            final CApiModel.AccountPhoto myAccountPhoto = myAccount.apiModel.photoList.get(0);
            ((RequestBuilder) AppUtil.placeholderColor(
                    Color.parseColor(myAccountPhoto.photoAverageColor),
                    Glide.with(this).load(myAccountPhoto.photoThumbnailUrl)))
                    .into(binding.localProfilePicIV);
        }

        // Ticks start at once and repeat every 500 ms on the Timer's own thread. Each tick posts
        // the label update to CUtil.handler, and the posted work checks the activity and binding
        // again because it may run after onDestroy.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final CVideocallActivity usActivity = umActivity.get();
                        if (CUtil.isActivityInvalid(usActivity)) {
                            return;
                        }
                        if (usActivity.binding == null) {
                            return;
                        }
                        usActivity.updateElapsedTime();
                    }
                });
            }
        }, 0, 500);

        // Removed again in onDestroy; from here on, server and WebRTC events reach
        // localMessageCallback6.
        LocalMessageManager.getInstance().addListener(localMessageCallback6);

        // Any early return above leaves the previous value in place.
        activeActivity = this;

    }

    @Override
    public void onDestroy() {

        // If onCreate returned because the context was null, options is set but webRtcContext is
        // null, so nothing is released.
        if (this.options != null) {
            if (webRtcContext != null) {
                webRtcContext.release();
                webRtcContext = null;
            }
            this.options = null;
        }

        // Cancelling stops further ticks; ticks already posted still run and return on the null
        // binding set below.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The field is nulled so a repeated teardown skips the removal.
        if (localMessageCallback6 != null) {
            LocalMessageManager.getInstance().removeListener(localMessageCallback6);
            localMessageCallback6 = null;
        }

        this.options = null;

        // Pending Glide loads for both profile views are cleared, and any exception from that is
        // swallowed so the rest of teardown still runs. Nulling binding makes every later callback
        // return early.
        if (this.binding != null) {
            try {
                Glide.with(this).clear(binding.remoteProfilePicIV);
                Glide.with(this).clear(binding.localProfilePicIV);
            } catch (Exception ignored) {
            }
            this.binding = null;
        }

        if (this == activeActivity) {
            activeActivity = null;
        }

        super.onDestroy();

    }

    /**
     * Each press resolves the activity through a weak reference and is ignored once the activity
     * is invalid or its binding has been cleared.
     */
    public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
        final WeakReference<CVideocallActivity> activityRef = new WeakReference<>(
                CVideocallActivity.this);

        @Override
        public void onSingleClick(View view) {
            final CVideocallActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            // Enables or disables the local video track, swaps the local preview with the own
            // profile picture, and reports the new state for this videocallreqId through
            // setVideocallreq.
            if (view == binding.videoVG) {
                activity.isVideoDisabled = !activity.isVideoDisabled;
                activity.updateVideoButton();

                final Bundle bundle = new Bundle();
                bundle.putBoolean("isVideoDisabled", activity.isVideoDisabled);
                CUtil.firebaseLog("CVideocallActivity_onClickVideoVG", bundle);

                if (activity.isVideoDisabled) {
                    activity.webRtcContext.localVideoTrack.setEnabled(false);
                    activity.webRtcContext.localSurfaceV.setVisibility(View.INVISIBLE);
                    binding.localProfilePicIV.setVisibility(View.VISIBLE);
                } else {
                    activity.webRtcContext.localVideoTrack.setEnabled(true);
                    activity.webRtcContext.localSurfaceV.setVisibility(View.VISIBLE);
                    binding.localProfilePicIV.setVisibility(View.INVISIBLE);
                }

                final WeakReference<CVideocallActivity> usActivity = new WeakReference<>(activity);
                final CApiModel.SetVideocallreqParam setVideocallreqParam = new CApiModel.SetVideocallreqParam();
                setVideocallreqParam.videocallreqId = activity.options.videocallreqId;
                setVideocallreqParam.isVideoDisabled = activity.isVideoDisabled;
                CWebApiClient.getInstance().callApi("setVideocallreq",
                        setVideocallreqParam,
                        CApiModel.SetVideocallreqOk.class,
                        new CWebApiClient.CallApiListener() {

                            // Returns false when the activity is gone or unbound; otherwise passes
                            // the error to handleApiError, which ends the call only in the
                            // canceled case.
                            @Override
                            public boolean webApiClientApiError(String errorReason,
                                    String errorExtra, String title, String desc) {
                                final CVideocallActivity activity = usActivity.get();
                                if (CUtil.isActivityInvalid(activity)) {
                                    return false;
                                }
                                if (activity.binding == null) {
                                    return false;
                                }
                                CVideocallActivity.handleApiError(activity, errorReason, errorExtra);
                                return true;
                            }

                        }, false, false, 0, null, null
                );
            } else if (view == binding.micVG) {
                // Muting disables the local audio track; the track's enabled state is always the
                // inverse of isMicMuted.
                activity.isMicMuted = !activity.isMicMuted;
                activity.updateMicButton();

                final Bundle bundle = new Bundle();
                bundle.putBoolean("isMicMuted", activity.isMicMuted);
                CUtil.firebaseLog("CVideocallActivity_onClickMicVG", bundle);

                activity.webRtcContext.localAudioTrack.setEnabled(!activity.isMicMuted);
            } else if (view == binding.closeVG) {
                // Sends cancelVideocallreq and finishes right away without waiting. Both the error
                // and the failure callbacks just return true, so the cancel's outcome never
                // reaches the screen, and no ActionData is set on this path.
                final CApiModel.CancelVideocallreqParam cancelVideocallreqParam = new CApiModel.CancelVideocallreqParam();
                cancelVideocallreqParam.videocallreqId = activity.options.videocallreqId;
                CWebApiClient.getInstance().callApi("cancelVideocallreq",
                        cancelVideocallreqParam,
                        CApiModel.CancelVideocallreqOk.class,
                        new CWebApiClient.CallApiListener() {

                            @Override
                            public boolean webApiClientApiError(String errorReason, String errorExtra,
                                    String title, String desc) {
                                return true;
                            }

                            @Override
                            public boolean webApiClientApiFailure() {
                                return true;
                            }

                        }, false, false, 0, activity, null
                );
                activity.finish();
                CVideocallActivity.overridePendingTransition(activity, false);
            } else if (view == binding.cameraVG) {
                activity.isCameraSwitched = !activity.isCameraSwitched;
                activity.updateCameraButton();

                final Bundle bundle = new Bundle();
                bundle.putBoolean("isCameraSwitched", activity.isCameraSwitched);
                CUtil.firebaseLog("CVideocallActivity_onClickCameraVG", bundle);

                activity.webRtcContext.videoCapturer.switchCamera(null);
            } else if (view == binding.speakerVG) {
                // Routes audio through setSpeakerphoneOn. If the audio service is unavailable,
                // only the button style and the log entry change.
                activity.isSpeakerEnabled = !activity.isSpeakerEnabled;
                activity.updateSpeakerButton();

                final Bundle bundle = new Bundle();
                bundle.putBoolean("isSpeakerEnabled", activity.isSpeakerEnabled);
                CUtil.firebaseLog("CVideocallActivity_onClickSpeakerVG", bundle);

                final AudioManager audioManager = (AudioManager) activity.getSystemService(
                        AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setSpeakerphoneOn(activity.isSpeakerEnabled);
                }
            }
        }

    };

    /**
     * Handles five local message ids and ignores all others. The message object is cast to a map,
     * and each server-event branch asserts that its keys are present.
     */
    public LocalMessageCallback localMessageCallback6 = new LocalMessageCallback() {
        final WeakReference<CVideocallActivity> activityRef = new WeakReference<>(
                CVideocallActivity.this);

        @Override
        public void handleMessage(LocalMessage localMessage) {
            CVideocallActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }
            if (activity.binding == null) {
                return;
            }
            int what = localMessage.getId();
            //noinspection unchecked
            Map<Object, Object> data = (HashMap<Object, Object>) localMessage.getObject();

            // Sends everything in pendingIceCandidateList in one sendIceCandidates batch, each
            // candidate as an IosIceCandidate JSON string; an empty list sends nothing.
            if (what == CMiscTypes.LocalMessageId.didDiscoverLocalCandidate) {
                if (activity.webRtcContext.pendingIceCandidateList.size() != 0) {
                    final WeakReference<CVideocallActivity> usActivity = new WeakReference<>(
                            activity);
                    final CApiModel.SendIceCandidatesParam sendIceCandidatesParam = new CApiModel.SendIceCandidatesParam();
                    sendIceCandidatesParam.iceCandidateList = new ArrayList<>();
                    sendIceCandidatesParam.videocallreqId = activity.options.videocallreqId;
                    final Gson gson = new Gson();
                    for (final IceCandidate iceCandidate : activity.webRtcContext.pendingIceCandidateList) {
                        // If any candidate fails to convert, the call ends with unknownError and
                        // no request is sent, not even for candidates already converted.
                        try {
                            final CMiscTypes.IosIceCandidate iosIceCandidate = new CMiscTypes.IosIceCandidate(
                                    iceCandidate);
                            final String iceCandidateJson = gson.toJson(iosIceCandidate);
                            sendIceCandidatesParam.iceCandidateList.add(iceCandidateJson);
                        } catch (Exception e) {
                            CUtil.logException(e);
                            activity.setActionData(
                                    new ActionData(ActionCode.unknownError, activity.options,
                                            null), -1);
                            activity.finish();
                            CVideocallActivity.overridePendingTransition(activity, false);
                            return;
                        }
                    }
                    CWebApiClient.getInstance()
                            .callApi("sendIceCandidates",
                                    sendIceCandidatesParam,
                                    CApiModel.SendIceCandidatesOk.class,
                                    new CWebApiClient.CallApiListener() {

                                        @Override
                                        public boolean webApiClientApiError(String errorReason,
                                                String errorExtra, String title,
                                                String desc) {
                                            final CVideocallActivity activity = usActivity.get();
                                            if (CUtil.isActivityInvalid(activity)) {
                                                return false;
                                            }
                                            if (activity.binding == null) {
                                                return false;
                                            }
                                            CVideocallActivity.handleApiError(activity, errorReason,
                                                    errorExtra);
                                            return true;
                                        }

                                        @Override
                                        public void webApiClientApiOk(final Object apiOk) {
                                            final CVideocallActivity activity = usActivity.get();
                                            if (CUtil.isActivityInvalid(activity)) {
                                                return;
                                            }
                                            if (activity.binding == null) {
                                                return;
                                            }
                                            // The list is cleared only on success, so after an API
                                            // error the candidates stay and are sent again with
                                            // the next discovery message.
                                            activity.webRtcContext.pendingIceCandidateList.clear();
                                        }

                                    }, false, false, 0, null, null
                            );
                }
            } else if (what == CMiscTypes.LocalMessageId.webRtcClientConnectionStateChanged) {
                // A missing state throws AssertionError; only DISCONNECTED ends the call, and
                // every other state is ignored here.
                final PeerConnection.IceConnectionState iceConnectionState = (PeerConnection.IceConnectionState) data.get(
                        "iceConnectionState");
                if (iceConnectionState == null) {
                    throw new AssertionError("iceConnectionState is null.");
                }
                if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    final String firstName = activity.matchedAccount.apiModel.firstName;
                    activity.setActionData(
                            new ActionData(ActionCode.disconnected, activity.options, firstName), -1);
                    activity.finish();
                    CVideocallActivity.overridePendingTransition(activity, false);
                }
            } else if (what == CMiscTypes.LocalMessageId.eventWssVideocallreqCanceled) {
                //noinspection unchecked,ConstantConditions
                final BigInteger channelAccountId = (BigInteger) data.get("channelAccountId");
                if (channelAccountId == null) {
                    throw new AssertionError("channelAccountId is null.");
                }
                //noinspection unchecked,ConstantConditions
                final BigInteger matchreqId = (BigInteger) data.get("matchreqId");
                if (matchreqId == null) {
                    throw new AssertionError("matchreqId is null.");
                }
                // The event must target my channel and carry the matched account's matchreqId, not
                // the videocallreqId, before the call ends as disconnected.
                if (AppUtil.isMyAccountId(channelAccountId)) {
                    if (CUtil.equals(matchreqId, activity.matchedAccount.apiModel.matchreqId)) {
                        final String firstName = activity.matchedAccount.apiModel.firstName;
                        activity.setActionData(
                                new ActionData(ActionCode.disconnected, activity.options,
                                        firstName), -1);
                        activity.finish();
                        CVideocallActivity.overridePendingTransition(activity, false);
                    }
                }
            } else if (what == CMiscTypes.LocalMessageId.eventWssNewIceCandidates) {
                //noinspection unchecked,ConstantConditions
                final BigInteger channelAccountId = (BigInteger) data.get("channelAccountId");
                if (channelAccountId == null) {
                    throw new AssertionError("channelAccountId is null.");
                }
                //noinspection unchecked,ConstantConditions
                final BigInteger videocallreqId = (BigInteger) data.get("videocallreqId");
                if (videocallreqId == null) {
                    throw new AssertionError("videocallreqId is null.");
                }
                //noinspection unchecked,ConstantConditions
                final List<CMiscTypes.IosIceCandidate> iosRemoteIceCandidateList = (List<CMiscTypes.IosIceCandidate>) data.get(
                        "iosRemoteIceCandidateList");
                if (iosRemoteIceCandidateList == null) {
                    throw new AssertionError("iosRemoteIceCandidateList is null.");
                }
                // Remote candidates are applied only for my channel and this call's
                // videocallreqId; each is converted back to an IceCandidate and added to
                // peerConnection in list order.
                if (AppUtil.isMyAccountId(channelAccountId)) {
                    if (CUtil.equals(videocallreqId, activity.options.videocallreqId)) {
                        for (final CMiscTypes.IosIceCandidate iosIceCandidate : iosRemoteIceCandidateList) {
                            activity.webRtcContext.peerConnection.addIceCandidate(
                                    iosIceCandidate.toIceCandidate());
                            CUtil.logDebug(
                                    "CVideocallActivity::eventWssNewIceCandidates peerConnection.addIceCandidate" +
                                            " iosIceCandidate: " + iosIceCandidate);
                        }
                    }
                }
            } else if (what == CMiscTypes.LocalMessageId.eventWssVideocallVisibilityChanged) {
                //noinspection unchecked,ConstantConditions
                final BigInteger channelAccountId = (BigInteger) data.get("channelAccountId");
                if (channelAccountId == null) {
                    throw new AssertionError("channelAccountId is null.");
                }
                //noinspection unchecked,ConstantConditions
                final BigInteger videocallreqId = (BigInteger) data.get("videocallreqId");
                if (videocallreqId == null) {
                    throw new AssertionError("videocallreqId is null.");
                }
                //noinspection unchecked,ConstantConditions
                final Boolean isVideoDisabled = (Boolean) data.get("isVideoDisabled");
                if (isVideoDisabled == null) {
                    throw new AssertionError("isVideoDisabled is null.");
                }
                // Mirrors the local video toggle for the partner: when they disable video, the
                // remote surface is hidden and their profile picture shown, and the reverse when
                // they enable it.
                if (AppUtil.isMyAccountId(channelAccountId)) {
                    if (CUtil.equals(videocallreqId, activity.options.videocallreqId)) {
                        if (isVideoDisabled) {
                            activity.webRtcContext.remoteSurfaceV.setVisibility(View.INVISIBLE);
                            binding.remoteProfilePicIV.setVisibility(View.VISIBLE);
                        } else {
                            activity.webRtcContext.remoteSurfaceV.setVisibility(View.VISIBLE);
                            binding.remoteProfilePicIV.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    };

}
