/*
 * Runs the caller's side of an outgoing video-call request. On creation it builds a WebRTC peer
 * connection with local camera and microphone tracks and creates an offer. Once that offer is the
 * local description, it posts it to the server through "addVideocallreq" and keeps the returned
 * videocallreqId. From then on, local messages drive the flow: server events accept, reject or
 * cancel the request or deliver remote ICE candidates, and relayed peer-connection callbacks
 * report new local candidates and ICE state. Local candidates wait in
 * webRtcContext.pendingIceCandidateList until both videocallreqId and remoteDescSet allow a flush.
 * On ICE CONNECTED, the surfaces and the whole webRtcContext pass to CVideocallActivity and a
 * connected result is returned to the launcher.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.animation.AccelerateDecelerateInterpolator;
import androidx.core.animation.Animator;
import androidx.core.animation.AnimatorListenerAdapter;
import androidx.core.animation.AnimatorSet;
import androidx.core.animation.ObjectAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CNativeLib;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivityVideoReqDialogBinding;
import com.google.gson.Gson;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.webrtc.AudioSource;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Dialog-style activity shown while the request rings; the most recently created instance is kept
 * in activeInstance so showAfterLoading can close it before opening another.
 */
public class CVideoReqDialogActivity extends CBaseActivity {

    /*
     * Public Static Constants
     */
    public static final class ActionCode {
        /**
         * Result codes carried in ActionData: unknownError comes from finishWithError, connected
         * from ICE CONNECTED, disconnected from an addVideocallreq cancel error, canceled and
         * unavailable from sendIceCandidates logical errors, and viewProfile from tapping the
         * profile picture.
         */
        public static final int unknownError = 1;
        public static final int connected = 2;
        public static final int disconnected = 3;
        public static final int canceled = 4;
        public static final int unavailable = 5;
        public static final int viewProfile = 6;
    }

    /*
     * Public Types
     */
    public static class Options implements Serializable {
        /**
         * Options is Serializable so it can travel as the "options" intent extra built in
         * showAfterLoading; the dialog reads the first name, photo fields and matchreqId from
         * matchedAccount.
         */
        public final CApiModel.MatchedAccount matchedAccount;
        public final CApiModel.Account someoneAccount;

        public Options(@NonNull CApiModel.MatchedAccount matchedAccount, @NonNull CApiModel.Account someoneAccount) {
            this.matchedAccount = matchedAccount;
            this.someoneAccount = someoneAccount;
        }
    }

    /**
     * Result payload passed to setActionData with RESULT_OK; firstName is filled only for the
     * disconnected and canceled codes, and videocallreqId only for connected.
     */
    public static class ActionData extends CBaseActivity.ActionData {
        public final Options options;
        public final String firstName;
        public final BigInteger videocallreqId;

        public ActionData(int actionCode,
                          @NonNull Options options,
                          @Nullable String firstName,
                          @Nullable BigInteger videocallreqId) {
            super(actionCode);
            this.options = options;
            this.firstName = firstName;
            this.videocallreqId = videocallreqId;
        }
    }

    /*
     * Public Objects
     */
    public static CVideoReqDialogActivity activeInstance;

    /**
     * Set in onCreate and nulled in onDestroy; every deferred callback checks it for null to tell
     * whether the dialog's views still exist.
     */
    public ActivityVideoReqDialogBinding binding;
    public Options options;
    /**
     * Stays null until addVideocallreq succeeds; while null, no ICE candidates are sent,
     * cancelPendingRequest sends nothing, and an ICE CONNECTED state is ignored.
     */
    public BigInteger videocallreqId;
    /**
     * Looping request tone started 250 ms after onCreate; stopped and released on rejection or in
     * onDestroy.
     */
    public MediaPlayer ringtonePlayer;
    /**
     * Repeating fade of the title; canceled on rejection or destroy, which also stops it from
     * restarting itself.
     */
    public AnimatorSet titleAnimator;
    /**
     * Becomes true only after the accepted answer has been applied as the remote description;
     * until then newly found local candidates stay queued.
     */
    public boolean remoteDescSet;
    /**
     * When true, onDestroy leaves the two surface views unreleased because they were handed to the
     * call activity with the WebRTC context.
     */
    public boolean connectedToCall;
    /**
     * Set by a rejection event so that closing the dialog afterwards does not send
     * cancelVideocallreq for a request the other side already refused.
     */
    public boolean rejected;
    /**
     * Holds every WebRTC object created here; after a connection it is handed to
     * CVideocallActivity and set to null, otherwise onDestroy releases it.
     */
    public CMiscTypes.WebRtcContext webRtcContext = new CMiscTypes.WebRtcContext();

    /**
     * Routes taps by which view was clicked; the activity is held weakly, so a click delivered
     * after destruction finds no activity and is ignored.
     */
    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        private final WeakReference<CVideoReqDialogActivity> activityRef = new WeakReference<>(CVideoReqDialogActivity.this);

        @Override
        public final void onSingleClick(View view) {
            CVideoReqDialogActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) { return; }
            if (activity.binding == null) { return; }
            // A tap on the background closes the dialog like cancel; contentVG gets the listener
            // only so taps inside the card are consumed and do not count as background taps.
            if (view != activity.binding.bgrV) {
                if (view == activity.binding.contentVG) { return; }
                if (view == activity.binding.profilePicVG) {
                    CUtil.firebaseLog("CVideoReqDialogActivity_onClickProfilePicVG", null);
                    // The viewProfile result is set before finishing so the launcher receives it,
                    // and the pending request is still withdrawn on the server.
                    activity.setActionData(new ActionData(ActionCode.viewProfile, activity.options, null, null), Activity.RESULT_OK);
                    activity.cancelPendingRequest();
                    activity.finish();
                    overridePendingTransition(activity, false);
                    return;
                }
                if (view == activity.binding.cancelTV) {
                    // Cancel closes without setting a result; after a rejection the label reads
                    // dismiss, and cancelPendingRequest then sends nothing because rejected is
                    // set.
                    CUtil.firebaseLog("CVideoReqDialogActivity_onClickCancelTV", null);
                    activity.cancelPendingRequest();
                    activity.finish();
                    overridePendingTransition(activity, false);
                    return;
                }
                return;
            }
            // Background tap path: withdraw the request (if one exists) and fade the dialog out.
            activity.cancelPendingRequest();
            activity.finish();
            overridePendingTransition(activity, false);
        }
    };

    /**
     * Receives both server socket events and the events that peer-connection callbacks relay
     * through LocalMessageManager; registered near the end of onCreate and removed and nulled in
     * onDestroy.
     */
    public LocalMessageCallback messageCallback = new LocalMessageCallback() {
        private WeakReference<CVideoReqDialogActivity> activityRef = new WeakReference<>(CVideoReqDialogActivity.this);

        @Override
        public final void handleMessage(LocalMessage localMessage) {
            CVideoReqDialogActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) { return; }
            if (activity.binding == null) { return; }
            int id = localMessage.getId();
            // Each payload is a HashMap of named values; didDiscoverLocalCandidate is sent with no
            // object, and that branch never reads it.
            Map object = (HashMap) localMessage.getObject();
            if (id == CMiscTypes.LocalMessageId.didDiscoverLocalCandidate) {
                // A newly found local candidate is flushed only once the server id exists and the
                // answer is applied; earlier candidates stay queued and go out with the flush
                // after setRemoteDescription succeeds.
                if (activity.videocallreqId != null && activity.remoteDescSet) {
                    activity.sendIceCandidates();
                }
            }
            else if (id == CMiscTypes.LocalMessageId.webRtcClientConnectionStateChanged) {
                // The ICE state is relayed here from onIceConnectionChange, so it is handled on
                // the main thread together with the server events.
                PeerConnection.IceConnectionState iceConnectionState = (PeerConnection.IceConnectionState) object.get("iceConnectionState");
                if (iceConnectionState == null) { throw new AssertionError("iceConnectionState is null."); }
                if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                    // CONNECTED before the request is known and answered is ignored, so a result
                    // is never returned for an unaccepted call.
                    if (activity.videocallreqId == null || !activity.remoteDescSet) { return; }
                    // Both surface views are detached from this layout and stored in the context,
                    // so the renderers already initialised on this EGL context move with it to the
                    // call activity.
                    CUtil.removeFromParentView(activity.webRtcContext.localSurfaceV = activity.binding.localSurfaceV);
                    CUtil.removeFromParentView(activity.webRtcContext.remoteSurfaceV = activity.binding.remoteSurfaceV);
                    CVideocallActivity.setWebRtcContextForNewActivity(activity.webRtcContext);
                    // Dropping the reference keeps onDestroy from releasing objects now owned by
                    // the call activity; connectedToCall likewise keeps the surfaces alive.
                    activity.webRtcContext = null;
                    activity.connectedToCall = true;
                    activity.setActionData(new ActionData(ActionCode.connected, activity.options, null, activity.videocallreqId), Activity.RESULT_OK);
                    activity.finish();
                    overridePendingTransition(activity, false);
                }
                else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    // A failed ICE connection ends the dialog with unknownError and withdraws the
                    // request on the server.
                    activity.finishWithError();
                }
            }
            else if (id == CMiscTypes.LocalMessageId.eventWssVideocallreqCanceled) {
                // Every socket event payload is expected to carry these ids; a missing one throws
                // AssertionError rather than being silently ignored.
                BigInteger channelAccountId = (BigInteger) object.get("channelAccountId");
                if (channelAccountId == null) { throw new AssertionError("channelAccountId is null."); }
                BigInteger matchreqId = (BigInteger) object.get("matchreqId");
                if (matchreqId == null) { throw new AssertionError("matchreqId is null."); }
                BigInteger videocallreqId = (BigInteger) object.get("videocallreqId");
                if (videocallreqId == null) { throw new AssertionError("videocallreqId is null."); }
                // Only a cancel addressed to this account and to this exact request closes the
                // dialog; no result is set, so the launcher sees no ActionData for it.
                if (AppUtil.isMyAccountId(channelAccountId) && CUtil.equals(videocallreqId, activity.videocallreqId)) {
                    activity.finish();
                    overridePendingTransition(activity, false);
                }
            }
            else if (id == CMiscTypes.LocalMessageId.eventWssVideocallreqAccepted) {
                BigInteger channelAccountId = (BigInteger) object.get("channelAccountId");
                if (channelAccountId == null) { throw new AssertionError("channelAccountId is null."); }
                BigInteger matchreqId = (BigInteger) object.get("matchreqId");
                if (matchreqId == null) { throw new AssertionError("matchreqId is null."); }
                BigInteger videocallreqId = (BigInteger) object.get("videocallreqId");
                if (videocallreqId == null) { throw new AssertionError("videocallreqId is null."); }
                // The answer arrives as an IosSessionDescription and is turned into a WebRTC
                // SessionDescription by toSessionDescription when passed below.
                CMiscTypes.IosSessionDescription iosRemoteSdp = (CMiscTypes.IosSessionDescription) object.get("iosRemoteSdp");
                if (iosRemoteSdp == null) { throw new AssertionError("iosRemoteSdp is null."); }
                // This event is matched by account and an existing peer connection only; unlike
                // cancel and reject it does not compare videocallreqId with the stored one.
                if (!AppUtil.isMyAccountId(channelAccountId) || activity.webRtcContext.peerConnection == null) { return; }
                WeakReference<CVideoReqDialogActivity> activityRef = new WeakReference<>(activity);
                // SdpObserver callbacks arrive on a WebRTC thread, so the set callbacks post to
                // CUtil.handler before reading or changing activity state.
                activity.webRtcContext.peerConnection.setRemoteDescription(new SdpObserver() {
                    private WeakReference<CVideoReqDialogActivity> activityRef;
                    @Override
                    public final void onCreateFailure(String s) {
                        AppUtil.logDebugConcat("CVideoReqDialogActivity::eventWssVideocallreqAccepted setRemoteDescription onCreateFailure s: ", s);
                    }
                    @Override
                    public final void onCreateSuccess(SessionDescription sessionDescription) {
                        CUtil.logDebug("CVideoReqDialogActivity::eventWssVideocallreqAccepted setRemoteDescription onCreateSuccess description: " + sessionDescription.description);
                    }
                    @Override
                    public void onSetFailure(String s) {
                        AppUtil.logDebugConcat("CVideoReqDialogActivity::eventWssVideocallreqAccepted setRemoteDescription onSetFailure s: ", s);
                        CUtil.handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                CVideoReqDialogActivity activity = activityRef.get();
                                if (CUtil.isActivityInvalid(activity)) { return; }
                                if (activity.binding == null) { return; }
                                activity.finishWithError();
                            }
                        });
                    }
                    @Override
                    public void onSetSuccess() {
                        CUtil.logDebug("CVideoReqDialogActivity::eventWssVideocallreqAccepted setRemoteDescription onSetSuccess");
                        CUtil.handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                CVideoReqDialogActivity activity = activityRef.get();
                                if (CUtil.isActivityInvalid(activity)) { return; }
                                if (activity.binding == null) { return; }
                                // Setting the flag first lets later didDiscoverLocalCandidate
                                // messages send directly; the call after it flushes the candidates
                                // gathered so far.
                                activity.remoteDescSet = true;
                                activity.sendIceCandidates();
                            }
                        });
                    }
                    // Anonymous classes cannot declare constructors, so init stores the weak
                    // reference and returns the observer for use inline in the call.
                    private SdpObserver init(@NonNull WeakReference<CVideoReqDialogActivity> activityRef) {
                        this.activityRef = activityRef;
                        return this;
                    }
                }.init(activityRef), iosRemoteSdp.toSessionDescription());
            }
            else if (id == CMiscTypes.LocalMessageId.eventWssVideocallreqRejected) {
                WeakReference<CVideoReqDialogActivity> activityRef = new WeakReference<>(activity);
                BigInteger channelAccountId = (BigInteger) object.get("channelAccountId");
                if (channelAccountId == null) { throw new AssertionError("channelAccountId is null."); }
                BigInteger matchreqId = (BigInteger) object.get("matchreqId");
                if (matchreqId == null) { throw new AssertionError("matchreqId is null."); }
                BigInteger videocallreqId = (BigInteger) object.get("videocallreqId");
                if (videocallreqId == null) { throw new AssertionError("videocallreqId is null."); }
                // A rejection for another account or another request is ignored.
                if (!AppUtil.isMyAccountId(channelAccountId) || !CUtil.equals(videocallreqId, activity.videocallreqId)) { return; }
                // The tone and the blinking title stop so the rejection text stays steady on
                // screen.
                if (activity.ringtonePlayer != null) {
                    activity.ringtonePlayer.stop();
                    activity.ringtonePlayer.release();
                    activity.ringtonePlayer = null;
                }
                if (activity.titleAnimator != null) {
                    activity.titleAnimator.cancel();
                    activity.titleAnimator = null;
                }
                activity.binding.titleTV.setText(AppResources.string.videocallreq_rejected_dialog_title);
                String desc = activity.getString(AppResources.string.videocallreq_rejected_dialog_desc);
                // The {NAME} placeholder in the string resource is replaced with the matched
                // person's first name, as for the title in onCreate.
                desc = desc.replace("{NAME}", activity.options.matchedAccount.firstName);
                activity.binding.descTV.setText(desc);
                activity.binding.cancelTV.setText(AppResources.string.dismiss);
                activity.rejected = true;
                // The rejection text stays for 3000 ms, then the dialog closes with no result
                // unless the user dismissed it earlier; the weak reference makes this a no-op
                // after destruction.
                CUtil.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        CVideoReqDialogActivity activity = activityRef.get();
                        if (CUtil.isActivityInvalid(activity)) { return; }
                        if (activity.binding == null) { return; }
                        activity.finish();
                        overridePendingTransition(activity, false);
                    }
                }, 3000);
            }
            else if (id == CMiscTypes.LocalMessageId.eventWssNewIceCandidates) {
                BigInteger channelAccountId = (BigInteger) object.get("channelAccountId");
                if (channelAccountId == null) { throw new AssertionError("channelAccountId is null."); }
                BigInteger videocallreqId = (BigInteger) object.get("videocallreqId");
                if (videocallreqId == null) { throw new AssertionError("videocallreqId is null."); }
                List<CMiscTypes.IosIceCandidate> iosRemoteIceCandidateList = (List<CMiscTypes.IosIceCandidate>) object.get("iosRemoteIceCandidateList");
                if (iosRemoteIceCandidateList == null) { throw new AssertionError("iosRemoteIceCandidateList is null."); }
                // Candidates are added only for this account's current request and only once a
                // peer connection exists.
                if (!AppUtil.isMyAccountId(channelAccountId) || !CUtil.equals(videocallreqId, activity.videocallreqId) || activity.webRtcContext.peerConnection == null) { return; }
                // Each remote candidate is converted from its IosIceCandidate form and added;
                // WebRTC itself decides whether it is usable.
                for (CMiscTypes.IosIceCandidate iosIceCandidate : iosRemoteIceCandidateList) {
                    activity.webRtcContext.peerConnection.addIceCandidate(iosIceCandidate.toIceCandidate());
                    CUtil.logDebug("CVideoReqDialogActivity::eventWssNewIceCandidates peerConnection.addIceCandidate iosIceCandidate: " + iosIceCandidate);
                }
            }
        }
    };

    /*
     * Override Methods
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate sets up the whole outgoing call in order: the views and title animation, then
        // EGL, the factory, the camera and audio tracks, the peer connection, and the offer chain
        // that ends in sendVideocallreq; after that it starts message listening and the ringtone.
        super.onCreate(savedInstanceState);
        // Without options the dialog has nothing to show, so the app switches to its initial
        // activity and no WebRTC objects are created.
        options = (Options) getOptionsFromIntent();
        if (options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }
        if (options.matchedAccount == null) { throw new AssertionError("this.options.matchedAccount is null."); }
        WeakReference<CVideoReqDialogActivity> activityRef = new WeakReference<>(this);
        this.binding = ActivityVideoReqDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // If setup returns false, onCreate returns before any listener, animation or WebRTC object
        // is created.
        if (!setup(binding.rootVG, binding.rootVG, true)) { return; }
        binding.bgrV.setOnClickListener(clickListener);
        binding.contentVG.setOnClickListener(clickListener);
        binding.profilePicVG.setOnClickListener(clickListener);
        binding.cancelTV.setOnClickListener(clickListener);
        ((RequestBuilder) AppUtil.placeholderColor(Color.parseColor(options.matchedAccount.photoAverageColor), Glide.with(this).load(options.matchedAccount.photoThumbnailUrl))).into(binding.profilePicIV);
        binding.innerIconIV.setColorFilter(getColor(AppResources.color.theme1Color), PorterDuff.Mode.SRC_IN);
        String title = getString(AppResources.string.videocallreq_dialog_title);
        title = title.replace("{NAME}", options.matchedAccount.firstName);
        binding.titleTV.setText(title);
        // Two 350 ms alpha tweens, played one after the other, fade the title out and back in.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(binding.titleTV, "alpha", 1.0f, 0.0f);
        objectAnimator1.setDuration(350);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(binding.titleTV, "alpha", 0.0f, 1.0f);
        objectAnimator2.setDuration(350);
        objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        titleAnimator = new AnimatorSet();
        titleAnimator.playSequentially(objectAnimator1, objectAnimator2);
        // With the listener restarting the set on each end, the title blinks once every 1700 ms
        // (1000 delay + 350 + 350) until canceled.
        titleAnimator.setStartDelay(1000);
        titleAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after cancel, so this flag is what stops the loop from
            // restarting a canceled animation.
            private boolean canceled;
            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) { animation.start(); }
            }
        });
        titleAnimator.start();
        // One EglBase is shared by both renderers, the encoder and decoder factories and the
        // capture helper, so frames stay on one GL context.
        webRtcContext.rootEglBase = EglBase.create();
        EglBase.Context eglBaseContext = webRtcContext.rootEglBase.getEglBaseContext();
        binding.localSurfaceV.init(eglBaseContext, null);
        binding.localSurfaceV.setMirror(false);
        binding.remoteSurfaceV.init(eglBaseContext, null);
        binding.remoteSurfaceV.setMirror(false);
        EglBase.Context eglBaseContext1 = webRtcContext.rootEglBase.getEglBaseContext();
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        webRtcContext.audioDeviceModule = JavaAudioDeviceModule.builder(getApplicationContext()).createAudioDeviceModule();
        // The two true flags enable the Intel VP8 encoder and H.264 High Profile in the default
        // hardware encoder factory.
        webRtcContext.videoEncoderFactory = new DefaultVideoEncoderFactory(eglBaseContext1, true, true);
        webRtcContext.videoDecoderFactory = new DefaultVideoDecoderFactory(eglBaseContext1);
        webRtcContext.peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setAudioDeviceModule(webRtcContext.audioDeviceModule).setVideoEncoderFactory(webRtcContext.videoEncoderFactory).setVideoDecoderFactory(webRtcContext.videoDecoderFactory).createPeerConnectionFactory();
        // Camera frames are delivered as textures on a thread named "CaptureThread" using the
        // shared EGL context.
        webRtcContext.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", webRtcContext.rootEglBase.getEglBaseContext());
        // false marks the source as a camera source, not a screencast.
        VideoSource videoSource = webRtcContext.peerConnectionFactory.createVideoSource(false);
        // Camera2 is used when the device supports it; Camera1 is the fallback, with true asking
        // it to capture to a texture.
        webRtcContext.videoCapturer = Camera2Enumerator.isSupported(this) ? createCameraCapturer(new Camera2Enumerator(this)) : createCameraCapturer(new Camera1Enumerator(true));
        // With no usable camera the dialog ends before any request is sent, so finishWithError has
        // nothing to cancel on the server.
        if (webRtcContext.videoCapturer == null) {
            finishWithError();
            return;
        }
        webRtcContext.videoCapturer.initialize(webRtcContext.surfaceTextureHelper, getApplicationContext(), videoSource.getCapturerObserver());
        // Requests 1280x720 at 30 frames per second; the camera may pick the closest supported
        // format.
        webRtcContext.videoCapturer.startCapture(1280, 720, 30);
        webRtcContext.localVideoTrack = webRtcContext.peerConnectionFactory.createVideoTrack("video0", videoSource);
        webRtcContext.localVideoTrack.setEnabled(true);
        // The local track feeds the preview surface directly; the same track is added to the peer
        // connection below.
        webRtcContext.localVideoTrack.addSink(binding.localSurfaceV);
        MediaConstraints constraints = new MediaConstraints();
        AudioSource audioSource = webRtcContext.peerConnectionFactory.createAudioSource(constraints);
        webRtcContext.localAudioTrack = webRtcContext.peerConnectionFactory.createAudioTrack("audio0", audioSource);
        WeakReference<CVideoReqDialogActivity> activityRef2 = new WeakReference<>(this);
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        // The ICE server list comes from the signin data; the peer connection is only built when
        // that list has at least one URL, the same check showAfterLoading makes before launching.
        if (signinOk != null && CUtil.getNumItems(signinOk.iceServerUrlList) != 0) {
            // TURN servers get the credentials from the native library.
            List<PeerConnection.IceServer> iceServers = new ArrayList<>();
            for (String iceServer : signinOk.iceServerUrlList) {
                PeerConnection.IceServer newIceServer;
                // The prefix check ignores case by lower-casing with Locale.ENGLISH; only URLs
                // starting with "turn:" get credentials, and all others, including "stun:", are
                // added without them.
                if (iceServer.toLowerCase(Locale.ENGLISH).startsWith("turn:")) {
                    newIceServer = new PeerConnection.IceServer(iceServer, CNativeLib.getCoturnUsername(), CNativeLib.getCoturnCredential());
                }
                else { newIceServer = new PeerConnection.IceServer(iceServer); }
                iceServers.add(newIceServer);
            }
            PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(iceServers);
            // TCP candidates are disabled, media is bundled on one transport with RTCP
            // multiplexing required, gathering continues after the first pass, certificates use
            // ECDSA keys, and Unified Plan semantics are used.
            rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            MediaConstraints constraints1 = new MediaConstraints();
            // The observer holds the activity weakly; callbacks arrive on WebRTC threads, and
            // every one that touches state posts to CUtil.handler first.
            webRtcContext.peerConnection = webRtcContext.peerConnectionFactory.createPeerConnection(rtcConfiguration, constraints1, new PeerConnection.Observer() {
                private WeakReference<CVideoReqDialogActivity> activityRef;
                @Override
                public void onAddStream(MediaStream mediaStream) {
                    // Only the first remote video track and the first audio track are used; the
                    // video is drawn into remoteSurfaceV.
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onAddStream mediaStream: " + mediaStream.toString());
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CVideoReqDialogActivity activity = activityRef.get();
                            if (CUtil.isActivityInvalid(activity)) { return; }
                            if (activity.binding == null) { return; }
                            if (mediaStream.videoTracks.size() > 0) {
                                activity.webRtcContext.remoteVideoTrack = mediaStream.videoTracks.get(0);
                                activity.webRtcContext.remoteVideoTrack.setEnabled(true);
                                activity.webRtcContext.remoteVideoTrack.addSink(activity.binding.remoteSurfaceV);
                            }
                            if (mediaStream.audioTracks.size() > 0) {
                                activity.webRtcContext.remoteAudioTrack = mediaStream.audioTracks.get(0);
                                activity.webRtcContext.remoteAudioTrack.setEnabled(true);
                            }
                        }
                    });
                }
                @Override
                public void onDataChannel(DataChannel dataChannel) {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onDataChannel dataChannel: " + dataChannel.toString());
                }
                @Override
                public void onIceCandidate(IceCandidate iceCandidate) {
                    // Each new local candidate is queued on the main thread and announced with
                    // didDiscoverLocalCandidate, which sends it only once the request is accepted.
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onIceCandidate iceCandidate: " + iceCandidate.toString());
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CVideoReqDialogActivity activity = activityRef.get();
                            if (CUtil.isActivityInvalid(activity)) { return; }
                            if (activity.binding == null) { return; }
                            // Candidates are compared by their toString form, so a candidate
                            // reported twice is queued only once.
                            for (IceCandidate temp : activity.webRtcContext.pendingIceCandidateList) {
                                if (temp.toString().equals(iceCandidate.toString())) { return; }
                            }
                            activity.webRtcContext.pendingIceCandidateList.add(iceCandidate);
                            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didDiscoverLocalCandidate);
                        }
                    });
                }
                @Override
                public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onIceCandidatesRemoved iceCandidates: " + iceCandidates.toString());
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CVideoReqDialogActivity activity = activityRef.get();
                            if (CUtil.isActivityInvalid(activity)) { return; }
                            if (activity.binding == null) { return; }
                            // Each removed candidate is matched by toString and deleted by index;
                            // the break leaves the inner loop at once, before the modified list is
                            // iterated again.
                            for (IceCandidate existingIceCandidate : iceCandidates) {
                                String iceCandidateString = existingIceCandidate.toString();
                                int i = 0;
                                for (IceCandidate pendingActivity : activity.webRtcContext.pendingIceCandidateList) {
                                    if (pendingActivity.toString().equals(iceCandidateString)) {
                                        activity.webRtcContext.pendingIceCandidateList.remove(i);
                                        break;
                                    }
                                    i += 1;
                                }
                            }
                        }
                    });
                }
                @Override
                public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onIceConnectionChange iceConnectionState: " + iceConnectionState.toString());
                    // The state is relayed as a local message, so messageCallback handles it
                    // together with the server events.
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> object = new HashMap<>();
                            object.put("iceConnectionState", iceConnectionState);
                            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.webRtcClientConnectionStateChanged, object);
                        }
                    });
                }
                @Override
                public void onIceConnectionReceivingChange(boolean b) {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onIceConnectionReceivingChange b: " + b);
                }
                @Override
                public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onIceGatheringChange iceGatheringState: " + iceGatheringState.toString());
                    CUtil.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CVideoReqDialogActivity activity = activityRef.get();
                            if (CUtil.isActivityInvalid(activity)) { return; }
                            if (activity.binding == null) { return; }
                            // A new gathering pass clears the queue, dropping candidates that were
                            // never sent.
                            if (iceGatheringState == PeerConnection.IceGatheringState.GATHERING) {
                                activity.webRtcContext.pendingIceCandidateList.clear();
                            }
                        }
                    });
                }
                @Override
                public void onRemoveStream(MediaStream mediaStream) {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onRemoveStream mediaStream: " + mediaStream.toString());
                }
                @Override
                public void onRenegotiationNeeded() {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onRenegotiationNeeded");
                }
                @Override
                public void onSignalingChange(PeerConnection.SignalingState signalingState) {
                    CUtil.logDebug("CVideoReqDialogActivity::initPeerConnection createPeerConnection onSignalingChange signalingState: " + signalingState.toString());
                }
                private PeerConnection.Observer init(@NonNull WeakReference<CVideoReqDialogActivity> activityRef) {
                    this.activityRef = activityRef;
                    return this;
                }
            }.init(activityRef2));
        }
        // Both local tracks must be on the connection before createOffer so the offer describes
        // them.
        webRtcContext.peerConnection.addTrack(webRtcContext.localVideoTrack);
        webRtcContext.peerConnection.addTrack(webRtcContext.localAudioTrack);
        WeakReference<CVideoReqDialogActivity> activityRef1 = new WeakReference<>(this);
        MediaConstraints offerConstraints = new MediaConstraints();
        // The offer asks to receive audio and video from the other side as well as send them.
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        // Offer chain: createOffer, then setLocalDescription with the result, then serialize and
        // send it with addVideocallreq; a failure at either WebRTC step ends with finishWithError.
        webRtcContext.peerConnection.createOffer(new SdpObserver() {
            private WeakReference<CVideoReqDialogActivity> activityRef;
            @Override
            public void onCreateFailure(String s) {
                AppUtil.logDebugConcat("CVideoReqDialogActivity::offer createOffer onCreateFailure s: ", s);
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CVideoReqDialogActivity activity = activityRef.get();
                        if (CUtil.isActivityInvalid(activity)) { return; }
                        if (activity.binding == null) { return; }
                        activity.finishWithError();
                    }
                });
            }
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                CUtil.logDebug("CVideoReqDialogActivity::offer createOffer onCreateSuccess description: " + sessionDescription.description);
                // The created offer is applied as the local description; that observer keeps the
                // same description so exactly this SDP is sent once setting it succeeds.
                CVideoReqDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) { return; }
                if (activity.binding == null) { return; }
                activity.webRtcContext.peerConnection.setLocalDescription(new SdpObserver() {
                    @Override
                    public void onCreateFailure(String s) {
                        AppUtil.logDebugConcat("CVideoReqDialogActivity::offer setLocalDescription onCreateFailure s: ", s);
                    }
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        CUtil.logDebug("CVideoReqDialogActivity::offer setLocalDescription onCreateSuccess sessionDescription: " + sessionDescription.description);
                    }
                    @Override
                    public void onSetFailure(String s) {
                        AppUtil.logDebugConcat("CVideoReqDialogActivity::offer setLocalDescription onSetFailure s: ", s);
                        CUtil.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                CVideoReqDialogActivity activity = activityRef.get();
                                if (CUtil.isActivityInvalid(activity)) { return; }
                                if (activity.binding == null) { return; }
                                activity.finishWithError();
                            }
                        });
                    }
                    @Override
                    public void onSetSuccess() {
                        CUtil.logDebug("CVideoReqDialogActivity::offer setLocalDescription onSetSuccess");
                        CUtil.handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                CVideoReqDialogActivity activity = activityRef.get();
                                if (CUtil.isActivityInvalid(activity)) { return; }
                                if (activity.binding == null) { return; }
                                // The SDP is converted to IosSessionDescription and serialized
                                // with Gson; an exception while serializing or starting the API
                                // call ends the dialog with unknownError.
                                CMiscTypes.IosSessionDescription iosLocalSdp = new CMiscTypes.IosSessionDescription(description);
                                try {
                                    Gson gson = new Gson();
                                    String sdp = gson.toJson(iosLocalSdp);
                                    CVideoReqDialogActivity.sendVideocallreq(activity, sdp);
                                }
                                catch (Exception exception) {
                                    CUtil.logException(exception);
                                    activity.finishWithError();
                                }
                            }
                        });
                    }
                    private SessionDescription description;
                    // init stores the offer so the set-success callback can send it; the anonymous
                    // class cannot take it through a constructor.
                    private SdpObserver init(@NonNull SessionDescription description) {
                        this.description = description;
                        return this;
                    }
                }.init(sessionDescription), sessionDescription);
            }
            @Override
            public void onSetFailure(String s) {
                AppUtil.logDebugConcat("CVideoReqDialogActivity::offer createOffer onSetFailure s: ", s);
            }
            @Override
            public void onSetSuccess() {
                CUtil.logDebug("CVideoReqDialogActivity::offer createOffer onSetSuccess");
            }
            private SdpObserver init(@NonNull WeakReference<CVideoReqDialogActivity> activityRef) {
                this.activityRef = activityRef;
                return this;
            }
        }.init(activityRef1), offerConstraints);
        // From here on, server events and relayed WebRTC events reach messageCallback, and
        // activeInstance lets showAfterLoading close this dialog before opening another.
        LocalMessageManager.getInstance().addListener(messageCallback);
        CVideoReqDialogActivity.activeInstance = this;
        // The ringtone starts 250 ms later through a weak reference, so a dialog already closed in
        // that time plays nothing.
        CUtil.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CVideoReqDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) { return; }
                if (activity.binding == null) { return; }
                activity.ringtonePlayer = CUtil.playAudioFile(AppResources.raw.app_videocall_req, 0, false, null);
                activity.ringtonePlayer.setLooping(true);
                activity.ringtonePlayer.start();
            }
        }, 250);
    }

    @Override
    public void onBackPressed() {
        // Back withdraws the request first; as the task root the default back handling runs,
        // otherwise the dialog finishes with the fade-out.
        cancelPendingRequest();
        if (isTaskRoot()) { super.onBackPressed(); return; }
        finish();
        overridePendingTransition(this, false);
    }

    @Override
    public void onDestroy() {
        // Teardown order: tone, animation, WebRTC context (already null if handed to the call
        // activity), the message listener, then the views.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        if (titleAnimator != null) {
            titleAnimator.cancel();
            titleAnimator = null;
        }
        if (webRtcContext != null) {
            webRtcContext.release();
            webRtcContext = null;
        }
        if (messageCallback != null) {
            LocalMessageManager.getInstance().removeListener(messageCallback);
            messageCallback = null;
        }
        options = null;
        if (binding != null) {
            // Clearing the Glide request can throw if the activity is already destroyed; the
            // exception is ignored so the rest of teardown still runs.
            try { Glide.with(this).clear(binding.profilePicIV); } catch (Exception exception) { /* Do Nothing.*/ }
            // Surfaces handed over with a connected call belong to the call activity and must not
            // be released here.
            if (!connectedToCall) {
                binding.localSurfaceV.release();
                binding.remoteSurfaceV.release();
            }
            binding = null;
        }
        // activeInstance is cleared only if it still points at this instance, since a newer dialog
        // may already have replaced it.
        if (this == CVideoReqDialogActivity.activeInstance) {
            CVideoReqDialogActivity.activeInstance = null;
        }
        super.onDestroy();
    }

    /*
     * Public Static Methods
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isEntering) {
        // Entering fades the new dialog in over the current screen; leaving fades it out, with the
        // other side of the transition not animated.
        if (isEntering) {
            activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
        }
        else {
            activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
        }
    }

    public static void showAfterLoading(@NonNull AppCompatActivity activity, @NonNull ActivityResultLauncher<Intent> launcher, @NonNull CApiModel.MatchedAccount matchedAccount, @NonNull CApiModel.Account someoneAccount) {
        // Without ICE server URLs onCreate would not build a peer connection, so nothing is
        // launched and the call returns silently.
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null || CUtil.getNumItems(signinOk.iceServerUrlList) == 0) {
            return;
        }
        // An open dialog is finished first and the new one launched 300 ms later; the launch is
        // skipped if the calling activity is gone by then.
        if (CVideoReqDialogActivity.activeInstance != null) {
            CVideoReqDialogActivity.activeInstance.finish();
            overridePendingTransition(CVideoReqDialogActivity.activeInstance, false);
            WeakReference<AppCompatActivity> activityRef = new WeakReference<>(activity);
            CUtil.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCompatActivity activity = activityRef.get();
                    if (CUtil.isActivityInvalid(activity)) { return; }
                    // The Options are built inside the delayed task from the accounts captured by
                    // the closure.
                    CVideoReqDialogActivity.Options options = new CVideoReqDialogActivity.Options(matchedAccount, someoneAccount);
                    Intent intent = new Intent(CApp.getInstance(), CVideoReqDialogActivity.class);
                    intent.putExtra("options", options);
                    launcher.launch(intent);
                    CVideoReqDialogActivity.overridePendingTransition(activity, true);
                }
            }, 300);
            return;
        }
        // With no dialog open, the new one is launched at once with the fade-in transition.
        CVideoReqDialogActivity.Options options = new CVideoReqDialogActivity.Options(matchedAccount, someoneAccount);
        Intent intent = new Intent(CApp.getInstance(), CVideoReqDialogActivity.class);
        intent.putExtra("options", options);
        launcher.launch(intent);
        CVideoReqDialogActivity.overridePendingTransition(activity, true);
    }

    public static CVideoReqDialogActivity getActiveActivity() {
        return CVideoReqDialogActivity.activeInstance;
    }

    @NonNull
    public CApiModel.MatchedAccount getMatchedAccount() {
        // options is nulled in onDestroy, so this is only valid while the activity is alive.
        return options.matchedAccount;
    }

    /*
     * Other Static Methods
     */
    public static void sendVideocallreq(@NonNull CVideoReqDialogActivity activity, @NonNull String sdp) {
        // Posts the offer SDP for the matched request; success stores videocallreqId, which
        // unlocks candidate flushing, the CONNECTED handling and cancelPendingRequest.
        WeakReference<CVideoReqDialogActivity> activityRef = new WeakReference<>(activity);
        CApiModel.AddVideocallreqParam param = new CApiModel.AddVideocallreqParam();
        param.matchreqId = activity.options.matchedAccount.matchreqId;
        param.sdp = sdp;
        CWebApiClient.getInstance().callApi("addVideocallreq", param, CApiModel.AddVideocallreqOk.class, new CWebApiClient.CallApiListener() {
            private WeakReference<CVideoReqDialogActivity> activityRef;
            @Override
            public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                CVideoReqDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) { return false; }
                if (activity.binding == null) { return false; }
                // Only the logical errors matchreqHasCanceled and hasCanceled are handled here:
                // the dialog ends with disconnected and the first name, and the listener returns
                // true; any other error returns false.
                if (CUtil.equals(errorReason, "Logical Error")) {
                    if (CUtil.equals(errorExtra, "matchreqHasCanceled") || CUtil.equals(errorExtra, "hasCanceled")) {
                        activity.setActionData(new ActionData(ActionCode.disconnected, activity.options, activity.options.matchedAccount.firstName, null), Activity.RESULT_OK);
                        activity.finish();
                        overridePendingTransition(activity, false);
                        return true;
                    }
                }
                return false;
            }
            @Override
            public final void webApiClientApiOk(Object object) {
                CVideoReqDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) { return; }
                if (activity.binding == null) { return; }
                CApiModel.AddVideocallreqOk apiOk = (CApiModel.AddVideocallreqOk) object;
                // Candidates found before this point stay queued; they are sent once the answer
                // has been applied as the remote description.
                activity.videocallreqId = apiOk.videocallreqId;
            }
            private CWebApiClient.CallApiListener init(@NonNull WeakReference<CVideoReqDialogActivity> activityRef) {
                this.activityRef = activityRef;
                return this;
            }
        }.init(activityRef), false, false, 0, null, null);
    }

    /**
     * Takes the first front-facing camera whose capturer can be created, otherwise the first
     * back-facing one; returns null when none can be created, including when no camera is listed.
     */
    public static CameraVideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();
        CameraVideoCapturer videoCapturer;
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    /*
     * Other Methods
     */
    public final void sendIceCandidates() {
        // Sends the whole pending queue as one batch of Gson-serialized IosIceCandidate strings;
        // it does nothing while the request id is unknown or the queue is empty.
        if (videocallreqId == null || webRtcContext.pendingIceCandidateList.size() == 0) { return; }
        WeakReference<CVideoReqDialogActivity> activityRef = new WeakReference<>(this);
        CApiModel.SendIceCandidatesParam param = new CApiModel.SendIceCandidatesParam();
        param.iceCandidateList = new ArrayList<>();
        param.videocallreqId = videocallreqId;
        // Snapshot of the queue at send time, so a success removes only these and keeps candidates
        // queued while the call is in flight.
        final List<IceCandidate> sentIceCandidateList = new ArrayList<>(webRtcContext.pendingIceCandidateList);
        Gson gson = new Gson();
        for (IceCandidate iceCandidate : webRtcContext.pendingIceCandidateList) {
            try {
                CMiscTypes.IosIceCandidate iosIceCandidate = new CMiscTypes.IosIceCandidate(iceCandidate);
                String iosIceCandidateStr = gson.toJson(iosIceCandidate);
                param.iceCandidateList.add(iosIceCandidateStr);
            }
            catch (Exception exception) {
                CUtil.logException(exception);
                finishWithError();
                return;
            }
        }
        CWebApiClient.getInstance().callApi("sendIceCandidates", param, CApiModel.SendIceCandidatesOk.class, new CWebApiClient.CallApiListener() {
            private WeakReference<CVideoReqDialogActivity> activityRef;
            @Override
            public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                CVideoReqDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) { return false; }
                if (activity.binding == null) { return false; }
                // Logical errors end the dialog: hasCanceled returns canceled with the first name,
                // and any other reason returns unavailable; other error kinds leave the dialog
                // open, and the listener returns true in every case.
                if (CUtil.equals(errorReason, "Logical Error")) {
                    if (CUtil.equals(errorExtra, "hasCanceled")) {
                        activity.setActionData(new ActionData(ActionCode.canceled, activity.options, activity.options.matchedAccount.firstName, null), Activity.RESULT_OK);
                    }
                    else {
                        activity.setActionData(new ActionData(ActionCode.unavailable, activity.options, null, null), Activity.RESULT_OK);
                    }
                    activity.finish();
                    overridePendingTransition(activity, false);
                }
                return true;
            }
            @Override
            public final void webApiClientApiOk(Object object) {
                CVideoReqDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) { return; }
                if (activity.binding == null) { return; }
                // The sent candidates leave the queue only after the server accepts the batch. A
                // failed call keeps them for the next 1020 or remote-description flush.
                activity.webRtcContext.pendingIceCandidateList.removeAll(sentIceCandidateList);
            }
            private CWebApiClient.CallApiListener init(@NonNull WeakReference<CVideoReqDialogActivity> activityRef) {
                this.activityRef = activityRef;
                return this;
            }
        }.init(activityRef), false, false, 0, null, null);
    }

    public final void finishWithError() {
        // The request is withdrawn before finishing, so the other side stops ringing; the result
        // is unknownError with no name or id.
        cancelPendingRequest();
        setActionData(new ActionData(ActionCode.unknownError, options, null, null), Activity.RESULT_OK);
        finish();
        overridePendingTransition(this, false);
    }

    private void cancelPendingRequest() {
        // The cancel is sent only when the server id exists and the request was not already
        // rejected; no listener is given, so its outcome is not handled here.
        if (!rejected && videocallreqId != null) {
            CApiModel.CancelVideocallreqParam param = new CApiModel.CancelVideocallreqParam();
            param.videocallreqId = videocallreqId;
            CWebApiClient.getInstance().callApi("cancelVideocallreq", param, CApiModel.CancelVideocallreqOk.class, null, false, false, 0, this, null);
        }
    }
}
