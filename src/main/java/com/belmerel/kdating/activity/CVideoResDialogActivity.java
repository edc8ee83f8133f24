/*
 * Shows an incoming video call request as a dialog-style activity and, if the user accepts,
 * answers the caller's WebRTC offer before handing the live connection to CVideocallActivity.
 * onCreate builds the WebRTC context: the EGL base, the factory, the camera and microphone tracks,
 * and a peer connection whose ICE servers come from the sign-in data. It then registers
 * localMessageCallback and starts a looping ringtone and title animation. Accepting runs
 * setRemoteDescription, createAnswer, setLocalDescription and a resVideocallreq call in that
 * order, each started from the previous step's success callback. Local ICE candidates collect in
 * webRtcContext.pendingIceCandidateList and are sent by flushPendingIceCandidates only after the
 * server accepts the answer; remote candidates and ICE state changes arrive as local messages.
 * Several exits set an ActionData before finishing, and onDestroy releases whatever was not handed
 * over.
 */
package com.belmerel.kdating.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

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
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CNativeLib;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivityVideoResDialogBinding;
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

public class CVideoResDialogActivity extends CBaseActivity {
    public ActivityVideoResDialogBinding b;
    public Options options;
    /**
     * Built in the constructor and shared by the five clickable views wired in onCreate. It
     * reaches the activity only through a WeakReference and returns early once the activity is
     * invalid or onDestroy has cleared b.
     */
    public final CUtil.SingleClickListener singleClickListener;
    /**
     * Receives LocalMessageManager messages after onCreate registers it; onDestroy unregisters it
     * and sets it to null.
     */
    public LocalMessageCallback localMessageCallback;

    /**
     * Static pointer to the current instance, set near the end of onCreate and cleared in
     * onDestroy only while it still points at the instance being destroyed.
     */
    public static CVideoResDialogActivity activeActivity;

    public static CVideoResDialogActivity getActiveActivity() {
        return activeActivity;
    }

    /**
     * Owns every WebRTC object of this screen until the ICE connection reaches CONNECTED after
     * accept. Ownership then moves to CVideocallActivity and this field becomes null, which makes
     * onDestroy skip release().
     */
    public CMiscTypes.WebRtcContext webRtcContext;
    /**
     * The answer created in accept step 2, stored once setLocalDescription succeeds and then sent
     * to the server as JSON.
     */
    public SessionDescription localSdp;

    /**
     * Set when the two surface views are handed to the call activity, so onDestroy does not
     * release them.
     */
    public boolean surfacesTransferred;

    /**
     * Set when acceptTV is clicked; a CONNECTED ICE state is acted on only while this is true.
     */
    public boolean acceptStarted;
    /**
     * True while local candidates still have to be sent: set when a flush after the accepted
     * answer found nothing to send or its request was unsuccessful, and read on every new local
     * candidate message.
     */
    public boolean iceSendPending;

    /**
     * Looping ringtone started 250 ms after onCreate; stopped, released and set to null on accept
     * and in onDestroy.
     */
    public MediaPlayer ringtonePlayer;
    /**
     * The repeating title fade, cancelled in onDestroy.
     */
    public AnimatorSet titleAnimator;

    /**
     * Result codes carried by ActionData. unknownError comes from finishWithUnknownError,
     * connected when the accepted call's ICE connection is up, canceled and unavailable from a
     * "Logical Error" server reply, and viewProfile from a profile picture click.
     */
    public static final class ActionCode {
        public static final int unknownError = 1;
        public static final int connected = 2;
        public static final int disconnected = 3;
        public static final int canceled = 4;
        public static final int unavailable = 5;
        public static final int viewProfile = 6;
    }

    public static class ActionData extends CBaseActivity.ActionData {
        public final @NonNull Options options;
        /**
         * Set only for canceled results, where it holds matchedAccount.firstName; every other code
         * built in this class passes null.
         */
        public final @Nullable String firstName;

        public ActionData(final int actionCode, @NonNull final Options options, @Nullable final String firstName) {
            super(actionCode);
            this.options = options;
            this.firstName = firstName;
        }
    }

    public static class Options implements Serializable {
        public final @NonNull CApiModel.MatchedAccount matchedAccount; // not null
        public final @NonNull CApiModel.Account someoneAccount; // not null
        public final @NonNull BigInteger videocallreqId; // not null
        /**
         * The caller's offer; accept step 1 turns it into a SessionDescription with
         * toSessionDescription and passes that to setRemoteDescription.
         */
        public final @NonNull CMiscTypes.IosSessionDescription iosRemoteSdp; // not null

        public Options(
                @NonNull final CApiModel.MatchedAccount matchedAccount,
                @NonNull final CApiModel.Account someoneAccount,
                @NonNull final BigInteger videocallreqId,
                @NonNull final CMiscTypes.IosSessionDescription iosRemoteSdp) {
            this.matchedAccount = matchedAccount;
            this.someoneAccount = someoneAccount;
            this.videocallreqId = videocallreqId;
            this.iosRemoteSdp = iosRemoteSdp;
        }
    }

    // true: fade in on open, false: fade out on close
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean opening) {
        if (opening) {
            activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
            return;
        }
        activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
    }

    /**
     * Creates the WebRtcContext that onCreate fills in, plus both listeners. Each listener reaches
     * the activity only through a WeakReference, so a pending click, network or WebRTC callback
     * does not keep a destroyed activity reachable.
     */
    public CVideoResDialogActivity() {
        webRtcContext = new CMiscTypes.WebRtcContext();

        singleClickListener = new CUtil.SingleClickListener() {
            private final WeakReference<CVideoResDialogActivity> activityRef = new WeakReference<>(CVideoResDialogActivity.this);

            @Override
            public void onSingleClick(View v) {
                CVideoResDialogActivity activity = activityRef.get();
                // Every click first checks that the activity is still usable and that onDestroy
                // has not cleared b.
                if (CUtil.isActivityInvalid(activity)) return;
                if (activity.b == null) return;
                // A click on bgrV dismisses the dialog without setting an ActionData. contentVG
                // has a listener too, so its clicks are taken here and do nothing.
                if (v == activity.b.bgrV) {
                    activity.finish();
                    CVideoResDialogActivity.overridePendingTransition(activity, false);
                } else if (v == activity.b.contentVG) {
                    // nothing
                } else if (v == activity.b.profilePicVG) {
                    // ==================================================================================================
                    // user clicks profilePicVG
                    // ==================================================================================================
                    CUtil.firebaseLog("CVideoResDialogActivity_onClickProfilePicVG", null);
                    // viewProfile carries the full options, including matchedAccount, to whoever
                    // reads the action data.
                    activity.setActionData(new ActionData(ActionCode.viewProfile, activity.options, null), -1);
                    activity.finish();
                    CVideoResDialogActivity.overridePendingTransition(activity, false);
                } else if (v == activity.b.rejectTV) {
                    // ==================================================================================================
                    // user clicks rejectTV
                    // ==================================================================================================
                    CUtil.firebaseLog("CVideoResDialogActivity_onClickRejectTV", null);

                    // send resVideocallreq
                    // resVideocallreqParam
                    // Which videocallres? 영상통화 허락/거절 (1)
                    {
                        // Code 1 declines the request. The call is started and the activity
                        // finishes right after it, without waiting for the reply. Both failure
                        // callbacks return true to report the outcome as handled, and no OK
                        // callback is overridden, so the reply is never inspected on this path.
                        CApiModel.ResVideocallreqParam param = new CApiModel.ResVideocallreqParam();

                        // Which videocallreqId? 영상통화 요청 ID
                        param.videocallreqId = activity.options.videocallreqId;

                        // What videocallres code? 영상통화 허락/거절 코드
                        param.videocallresCode = 1; // 거절

                        // webapi
                        CWebApiClient.CallApiListener callApiListener = new CWebApiClient.CallApiListener() {
                            @Override
                            public boolean webApiClientApiFailure() {
                                return true;
                            }

                            @Override
                            public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                                return true;
                            }
                        };
                        CWebApiClient.getInstance().callApi("resVideocallreq", param, CApiModel.ResVideocallreqOk.class, callApiListener, false, false, 0, activity, null);
                    }

                    activity.finish();
                    CVideoResDialogActivity.overridePendingTransition(activity, false);
                } else if (v == activity.b.acceptTV) {
                    // ==================================================================================================
                    // user clicks acceptTV
                    // ==================================================================================================
                    CUtil.firebaseLog("CVideoResDialogActivity_onClickAcceptTV", null);
                    // The ringtone stops as soon as the user accepts, before any network or WebRTC
                    // work starts.
                    if (activity.ringtonePlayer != null) {
                        activity.ringtonePlayer.stop();
                        activity.ringtonePlayer.release();
                        activity.ringtonePlayer = null;
                    }
                    // 연결설정중
                    activity.b.titleTV.setText(AppResources.string.videocallres_establishing_dialog_title);
                    activity.b.descTV.setText(AppResources.string.videocallres_establishing_dialog_desc);
                    activity.b.contentVG.setPadding(0, 0, 0, (int) CUtil.getPxFromDp(activity, 15));
                    activity.b.splitterV.setVisibility(View.GONE);
                    activity.b.buttonsVG.setVisibility(View.GONE);

                    // Marks that accept has begun; the CONNECTED branch of localMessageCallback
                    // transfers the call only when this is set.
                    activity.acceptStarted = true;

                    // step 1 ================================================================

                    // setRemoteDescription
                    // remoteSdp
                    SessionDescription remoteSdp = activity.options.iosRemoteSdp.toSessionDescription();

                    // callback
                    CUtil.logDebug("CVideoResDialogActivity::acceptStep1");
                    CUtil.logDebug("CVideoResDialogActivity::acceptStep1 remoteSdp desc: " + remoteSdp.description);
                    CUtil.logDebug("CVideoResDialogActivity::acceptStep1 remoteSdp type: " + remoteSdp.type.canonicalForm());
                    // Each nesting level takes its own WeakReference, so no WebRTC observer or
                    // network listener holds the activity strongly.
                    final WeakReference<CVideoResDialogActivity> p1ActivityRef = new WeakReference<>(activity);
                    SdpObserver sdpObserver = new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription s) {
                            CUtil.logDebug("CVideoResDialogActivity::acceptStep1 setRemoteDescription onCreateSuccess description: " + s.description);
                        }

                        @Override
                        public void onSetSuccess() {
                            CUtil.logDebug("CVideoResDialogActivity::acceptStep1 setRemoteDescription onSetSuccess");
                            // WebRTC calls its observers on its own thread. The next step is
                            // posted to CUtil.handler and checks the activity again there, because
                            // it may have been destroyed in the meantime.
                            CUtil.handler.post(() -> {

                                CVideoResDialogActivity p1Activity = p1ActivityRef.get();
                                if (CUtil.isActivityInvalid(p1Activity)) return;
                                if (p1Activity.b == null) return;

                                // step 2 ================================================================

                                CUtil.logDebug("CVideoResDialogActivity::acceptStep2");

                                // createAnswer
                                // callback
                                final WeakReference<CVideoResDialogActivity> p2ActivityRef = new WeakReference<>(p1Activity);
                                // Step 2: createAnswer, then setLocalDescription with the answer
                                // that createAnswer produces.
                                SdpObserver sdpObserver = new SdpObserver() {
                                    @Override
                                    public void onCreateSuccess(SessionDescription description) {
                                        CUtil.logDebug("CVideoResDialogActivity::acceptStep2 createAnswer onCreateSuccess description: " + description.description);
                                        CVideoResDialogActivity p2Activity = p2ActivityRef.get();
                                        if (CUtil.isActivityInvalid(p2Activity)) return;
                                        if (p2Activity.b == null) return;

                                        // setLocalDescription
                                        // callback
                                        SdpObserver sdpObserver = new SdpObserver() {
                                            @Override
                                            public void onCreateSuccess(SessionDescription sessionDescription) {
                                                CUtil.logDebug("CVideoResDialogActivity::acceptStep2 setLocalDescription onCreateSuccess sessionDescription: " + sessionDescription.description);
                                            }

                                            @Override
                                            public void onSetSuccess() {
                                                CUtil.logDebug("CVideoResDialogActivity::acceptStep2 setLocalDescription onSetSuccess");
                                                CUtil.handler.post(() -> {

                                                    CVideoResDialogActivity p3Activity = p2ActivityRef.get();
                                                    if (CUtil.isActivityInvalid(p3Activity)) return;
                                                    if (p3Activity.b == null) return;

                                                    // step 3 ================================================================

                                                    // 생성된 local session desc 보관
                                                    p3Activity.localSdp = description;

                                                    CUtil.logDebug("CVideoResDialogActivity::acceptStep3");

                                                    // localSdp
                                                    if (p3Activity.localSdp == null) {
                                                        throw new AssertionError("this.localSdp is null.");
                                                    }
                                                    final WeakReference<CVideoResDialogActivity> p4ActivityRef = new WeakReference<>(p3Activity);
                                                    // The answer is wrapped in IosSessionDescription and
                                                    // turned into JSON with Gson. If that throws, the
                                                    // call ends with unknownError and no accept reply is
                                                    // sent to the server.
                                                    CMiscTypes.IosSessionDescription iosLocalSdp = new CMiscTypes.IosSessionDescription(p3Activity.localSdp);
                                                    String sdpStr;
                                                    try {
                                                        Gson gson = new Gson();
                                                        sdpStr = gson.toJson(iosLocalSdp);
                                                    } catch (Exception e) {
                                                        CUtil.logException(e);
                                                        p3Activity.finishWithUnknownError();
                                                        return;
                                                    }

                                                    // resVideocallreqParam
                                                    // Which videocallres? 영상통화 허락/거절 (1)
                                                    CApiModel.ResVideocallreqParam param = new CApiModel.ResVideocallreqParam();

                                                    // Which videocallreqId? 영상통화 요청 ID
                                                    param.videocallreqId = p3Activity.options.videocallreqId;

                                                    // What videocallres code? 영상통화 허락/거절 코드
                                                    param.videocallresCode = 0;

                                                    // What sdp? iOS SDP content
                                                    param.sdp = sdpStr;

                                                    // callback
                                                    CWebApiClient.CallApiListener callApiListener = new CWebApiClient.CallApiListener() {
                                                        // On OK the server has accepted the answer, so
                                                        // queued local candidates can go out. If
                                                        // flushPendingIceCandidates returns false, for an
                                                        // empty queue or a conversion failure,
                                                        // iceSendPending makes the next new local candidate
                                                        // message try the flush again.
                                                        @Override
                                                        public void webApiClientApiOk(Object data) {
                                                            CVideoResDialogActivity p4Activity = p4ActivityRef.get();
                                                            // The reply can arrive after the dialog has closed,
                                                            // so the weak reference is checked again here.
                                                            if (CUtil.isActivityInvalid(p4Activity)) return;
                                                            if (p4Activity.b == null) return;

                                                            CUtil.logDebug("CVideoResDialogActivity::acceptStepFinal");

                                                            // webRtcContext.peerConnection의 수정된 iceCandidateList에 따라 sendIceCandidates 호출한다.
                                                            boolean ok = p4Activity.flushPendingIceCandidates();
                                                            if (!ok) {
                                                                p4Activity.iceSendPending = true;
                                                            }
                                                        }

                                                        @Override
                                                        public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                                                            CVideoResDialogActivity p4Activity = p4ActivityRef.get();
                                                            if (CUtil.isActivityInvalid(p4Activity)) return false;
                                                            if (p4Activity.b == null) return false;

                                                            // A "Logical Error" with extra "hasCanceled" is
                                                            // reported as canceled together with the caller's
                                                            // first name; any other logical error becomes
                                                            // unavailable, and both close the dialog. Other
                                                            // errors still return true but leave the dialog open
                                                            // in its establishing state.
                                                            if (CUtil.equals(errorReason, "Logical Error")) {
                                                                if (CUtil.equals(errorExtra, "hasCanceled")) {
                                                                    String firstName = p4Activity.options.matchedAccount.firstName;
                                                                    p4Activity.setActionData(new ActionData(ActionCode.canceled, p4Activity.options, firstName), -1);
                                                                } else {
                                                                    p4Activity.setActionData(new ActionData(ActionCode.unavailable, p4Activity.options, null), -1);
                                                                }
                                                                p4Activity.finish();
                                                                CVideoResDialogActivity.overridePendingTransition(p4Activity, false);
                                                            }
                                                            return true; // handled
                                                        }
                                                    };
                                                    // Code 0 accepts. Unlike the reject path, this call
                                                    // carries the answer in sdp, and its reply decides
                                                    // whether candidates are flushed or the dialog ends.
                                                    CWebApiClient.getInstance().callApi("resVideocallreq", param, CApiModel.ResVideocallreqOk.class, callApiListener, false, false, 0, p3Activity, null);
                                                });
                                            }

                                            // For setLocalDescription only the set callbacks
                                            // matter; a create failure is only logged.
                                            @Override
                                            public void onCreateFailure(String s) {
                                                AppUtil.logDebugConcat("CVideoResDialogActivity::acceptStep2 setLocalDescription onCreateFailure s: ", s);
                                            }

                                            // A failed setLocalDescription ends the call with
                                            // unknownError, again checked on the handler thread.
                                            @Override
                                            public void onSetFailure(String s) {
                                                AppUtil.logDebugConcat("CVideoResDialogActivity::acceptStep2 setLocalDescription onSetFailure s: ", s);
                                                CUtil.handler.post(() -> {

                                                    CVideoResDialogActivity p3Activity = p2ActivityRef.get();
                                                    if (CUtil.isActivityInvalid(p3Activity)) return;
                                                    if (p3Activity.b == null) return;

                                                    p3Activity.finishWithUnknownError();
                                                });
                                            }
                                        };
                                        // Hands the answer to the peer connection; on success the
                                        // observer above continues with step 3.
                                        p2Activity.webRtcContext.peerConnection.setLocalDescription(sdpObserver, description);
                                    }

                                    // createAnswer reports through the create callbacks, so the
                                    // set callbacks here only log; a create failure ends the call
                                    // with unknownError.
                                    @Override
                                    public void onSetSuccess() {
                                        CUtil.logDebug("CVideoResDialogActivity::acceptStep2 createAnswer onSetSuccess");
                                    }

                                    @Override
                                    public void onCreateFailure(String s) {
                                        AppUtil.logDebugConcat("CVideoResDialogActivity::acceptStep2 createAnswer onCreateFailure s: ", s);
                                        CUtil.handler.post(() -> {

                                            CVideoResDialogActivity p2Activity = p2ActivityRef.get();
                                            if (CUtil.isActivityInvalid(p2Activity)) return;
                                            if (p2Activity.b == null) return;

                                            p2Activity.finishWithUnknownError();
                                        });
                                    }

                                    @Override
                                    public void onSetFailure(String s) {
                                        AppUtil.logDebugConcat("CVideoResDialogActivity::acceptStep2 createAnswer onSetFailure s: ", s);
                                    }
                                };
                                // The answer is requested with no extra constraints, so what it
                                // offers depends on the remote offer and the tracks that onCreate
                                // added.
                                MediaConstraints mediaConstraints = new MediaConstraints();
                                p1Activity.webRtcContext.peerConnection.createAnswer(sdpObserver, mediaConstraints);
                            });
                        }

                        // setRemoteDescription reports failure through onSetFailure, which ends
                        // the call with unknownError; onCreateFailure only logs.
                        @Override
                        public void onCreateFailure(String s) {
                            AppUtil.logDebugConcat("CVideoResDialogActivity::acceptStep1 setRemoteDescription onCreateFailure s: ", s);
                        }

                        @Override
                        public void onSetFailure(String s) {
                            AppUtil.logDebugConcat("CVideoResDialogActivity::acceptStep1 setRemoteDescription onSetFailure s: ", s);
                            CUtil.handler.post(() -> {

                                CVideoResDialogActivity p1Activity = p1ActivityRef.get();
                                if (CUtil.isActivityInvalid(p1Activity)) return;
                                if (p1Activity.b == null) return;

                                p1Activity.finishWithUnknownError();
                            });
                        }
                    };
                    // Starts step 1 on the peer connection that onCreate created and to which it
                    // added the local tracks.
                    activity.webRtcContext.peerConnection.setRemoteDescription(sdpObserver, remoteSdp);
                }
            }
        };

        // Handles four local message ids, each after checking the activity first. The payload is
        // cast to a map without a type check; the didDiscoverLocalCandidate branch never reads it.
        localMessageCallback = new LocalMessageCallback() {
            private final WeakReference<CVideoResDialogActivity> activityRef = new WeakReference<>(CVideoResDialogActivity.this);
            @Override
            public void handleMessage(LocalMessage lm) {
                CUtil.logDebug("CVideoResDialogActivity::localMessageCallback::handleMessage " + lm);
                CVideoResDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return;
                if (activity.b == null) return;
                CUtil.logDebug("CVideoResDialogActivity::localMessageCallback::handleMessage 01");

                int msgId = lm.getId();

                //noinspection unchecked
                Map<String, Object> bundle = (HashMap<String, Object>)lm.getObject();

                // 1020: new local ice candidate
                if (msgId == CMiscTypes.LocalMessageId.didDiscoverLocalCandidate) {

                    // iceSendPending === true 인 경우만 여기서 처리한다.
                    if (activity.iceSendPending) {
                        activity.flushPendingIceCandidates();
                    }
                } else if (msgId == CMiscTypes.LocalMessageId.webRtcClientConnectionStateChanged) { // ice connection state change

                    // iceConnectionState
                    PeerConnection.IceConnectionState iceConnectionState;
                    // A missing state throws AssertionError; the sender in onIceConnectionChange
                    // always puts this key.
                    iceConnectionState = (PeerConnection.IceConnectionState)bundle.get("iceConnectionState"); // may be null
                    if (iceConnectionState == null) {
                        throw new AssertionError("iceConnectionState is null.");
                    }
                    // CONNECTED before accept is ignored, and every state other than CONNECTED and
                    // FAILED is ignored as well.
                    if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {

                        // accept 콜백에서 발생한 경우
                        if (activity.acceptStarted) {

                            // transfer media streams
                            activity.webRtcContext.localSurfaceV = activity.b.localSurfaceV;
                            CUtil.removeFromParentView(activity.webRtcContext.localSurfaceV);
                            activity.webRtcContext.remoteSurfaceV = activity.b.remoteSurfaceV;
                            CUtil.removeFromParentView(activity.webRtcContext.remoteSurfaceV);
                            CVideocallActivity.setWebRtcContextForNewActivity(activity.webRtcContext); // ownership transfer
                            // Clearing the field keeps onDestroy from releasing the transferred
                            // context, and surfacesTransferred keeps it from releasing the two
                            // surfaces.
                            activity.webRtcContext = null; // important
                            activity.surfacesTransferred = true;

                            activity.setActionData(new ActionData(ActionCode.connected, activity.options, null), -1);
                            activity.finish();
                            CVideoResDialogActivity.overridePendingTransition(activity, false);
                        }
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                        // A failed ICE connection ends the dialog with unknownError, whether or
                        // not accept has started.
                        activity.finishWithUnknownError();
                    }
                } else if (msgId == CMiscTypes.LocalMessageId.eventWssVideocallreqCanceled) { // videocall response from server

                    // channelAccountId
                    BigInteger channelAccountId = (BigInteger)bundle.get("channelAccountId"); // may be null
                    if (channelAccountId == null) {
                        throw new AssertionError("channelAccountId is null.");
                    }

                    // matchreqId
                    BigInteger matchreqId = (BigInteger)bundle.get("matchreqId"); // may be null
                    if (matchreqId == null) {
                        throw new AssertionError("matchreqId is null.");
                    }

                    // videocallreqId
                    BigInteger videocallreqId = (BigInteger)bundle.get("videocallreqId"); // may be null
                    if (videocallreqId == null) {
                        throw new AssertionError("videocallreqId is null.");
                    }

                    // A cancel concerns this dialog only when the channel account is the signed-in
                    // one and the request id equals options.videocallreqId. The dialog then closes
                    // without an ActionData.
                    if (AppUtil.isMyAccountId(channelAccountId) && CUtil.equals(videocallreqId, activity.options.videocallreqId)) {
                        // reject가 돼도 finishWithUnknownError를 호출하지 않는다.
                        activity.finish();
                        CVideoResDialogActivity.overridePendingTransition(activity, false);
                    }
                } else if (msgId == CMiscTypes.LocalMessageId.eventWssNewIceCandidates) { // new remote ice candidates from server

                    // channelAccountId
                    BigInteger channelAccountId = (BigInteger)bundle.get("channelAccountId"); // may be null
                    if (channelAccountId == null) {
                        throw new AssertionError("channelAccountId is null.");
                    }

                    // videocallreqId
                    BigInteger videocallreqId = (BigInteger)bundle.get("videocallreqId"); // may be null
                    if (videocallreqId == null) {
                        throw new AssertionError("videocallreqId is null.");
                    }

                    // iosRemoteIceCandidateList
                    //noinspection unchecked
                    List<CMiscTypes.IosIceCandidate> iosRemoteIceCandidateList = (List<CMiscTypes.IosIceCandidate>)bundle.get("iosRemoteIceCandidateList"); // may be null
                    if (iosRemoteIceCandidateList == null) {
                        throw new AssertionError("iosRemoteIceCandidateList is null.");
                    }

                    // Remote candidates are applied only for this account and request and only
                    // while a peer connection exists. Each IosIceCandidate is converted with
                    // toIceCandidate and added in list order.
                    if (AppUtil.isMyAccountId(channelAccountId) && CUtil.equals(videocallreqId, activity.options.videocallreqId)) {
                        if (activity.webRtcContext.peerConnection != null) {

                            for (CMiscTypes.IosIceCandidate iosIceCandidate : iosRemoteIceCandidateList) {

                                // callback
                                activity.webRtcContext.peerConnection.addIceCandidate(iosIceCandidate.toIceCandidate());
                                CUtil.logDebug("CVideoResDialogActivity::eventWssNewIceCandidates peerConnection.addIceCandidate iosIceCandidate: " + iosIceCandidate);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Reads options, so it only works between onCreate setting the field and onDestroy clearing
     * it.
     */
    public @NonNull CApiModel.MatchedAccount getMatchedAccount() {
        return options.matchedAccount;
    }

    /**
     * Returns the first front-facing camera that yields a capturer, then tries the back-facing
     * ones, and returns null if none does. Example: with devices "0" (back) and "1" (front), the
     * first loop returns the capturer for "1". If creating that one returns null, the second loop
     * returns "0".
     */
    public static CameraVideoCapturer createVideoCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // front facing
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // back facing
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * Sends every queued local candidate as a JSON IosIceCandidate string in one sendIceCandidates
     * call. iceSendPending is cleared first. An empty queue returns false without a request. The
     * sent candidates leave the queue only when the server answers OK. On an unsuccessful call iceSendPending is
     * set again, so the next 1020 message resends the whole queue.
     */
    public final boolean flushPendingIceCandidates() {
        // iceSendPending 초기화
        iceSendPending = false;

        // iceCandidateList
        // pendingIceCandidateList의 IceCandidate를 모두 IosIceCandidate로 변환해서 전송한다.
        if (webRtcContext.pendingIceCandidateList.size() == 0) {
            // The accept path treats this false as "nothing sent yet" and sets iceSendPending, so
            // the next discovered candidate triggers another flush.
            return false;
        }

        final WeakReference<CVideoResDialogActivity> activityRef = new WeakReference<>(this);

        // One request carries the request id and all queued candidates as JSON strings, in queue
        // order.
        CApiModel.SendIceCandidatesParam param = new CApiModel.SendIceCandidatesParam();
        param.iceCandidateList = new ArrayList<>();

        // videocallreqId
        param.videocallreqId = options.videocallreqId;

        // A snapshot of what is being sent. Candidates added while the request is in flight are
        // not in it, so the OK handler's removeAll leaves them queued for the next flush.
        final List<IceCandidate> sentIceCandidateList = new ArrayList<>(webRtcContext.pendingIceCandidateList);
        Gson gson = new Gson();
        for (IceCandidate iceCandidate : webRtcContext.pendingIceCandidateList) {
            String s;
            try {
                // A conversion failure aborts the whole flush before any request is made and ends
                // the dialog with unknownError.
                CMiscTypes.IosIceCandidate iosIceCandidate = new CMiscTypes.IosIceCandidate(iceCandidate);
                s = gson.toJson(iosIceCandidate);
            } catch (Exception e) {
                CUtil.logException(e);
                finishWithUnknownError();
                return false;
            }
            param.iceCandidateList.add(s);
        }

        CWebApiClient.CallApiListener callApiListener = new CWebApiClient.CallApiListener() {
            @Override
            public void webApiClientApiUnsuccessful() {
                CVideoResDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return;
                if (activity.b == null) return;

                // iceSendPending = true
                activity.iceSendPending = true;
            }

            @Override
            public void webApiClientApiOk(Object data) {
                CVideoResDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return;
                if (activity.b == null) return;

                // remove the sent candidates from iceCandidateList
                activity.webRtcContext.pendingIceCandidateList.removeAll(sentIceCandidateList);
            }

            @Override
            public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                CVideoResDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return false;
                if (activity.b == null) return false;

                // Same mapping as the accept reply: "hasCanceled" becomes canceled with the first
                // name, and other logical errors become unavailable. Anything else counts as
                // handled, with the queue kept and the dialog left open.
                if (CUtil.equals(errorReason, "Logical Error")) {
                    if (CUtil.equals(errorExtra, "hasCanceled")) {
                        String firstName = activity.options.matchedAccount.firstName;
                        activity.setActionData(new ActionData(ActionCode.canceled, activity.options, firstName), -1);
                    } else {
                        activity.setActionData(new ActionData(ActionCode.unavailable, activity.options, null), -1);
                    }
                    activity.finish();
                    CVideoResDialogActivity.overridePendingTransition(activity, false);
                }
                return true; // handled
            }
        };
        CWebApiClient.getInstance().callApi("sendIceCandidates", param, CApiModel.SendIceCandidatesOk.class, callApiListener, false, false, 0, null, null);
        // true only means that a request was started, not that it succeeded.
        return true;
    }

    /**
     * Common exit for WebRTC, serialization and ICE failures: it sets the unknownError result,
     * then closes with the fade-out.
     */
    public final void finishWithUnknownError() {
        setActionData(new ActionData(ActionCode.unknownError, options, null), -1);
        finish();
        overridePendingTransition(this, false);
    }

    @Override
    public void onBackPressed() {
        // As the task root the default back handling runs; otherwise the dialog finishes with the
        // fade-out. This method sets no ActionData on either path.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // super
        super.onCreate(savedInstanceState);

        // options
        options = (Options)getOptionsFromIntent();
        // Without options, CUtil.switchToInitialActivity is called and onCreate returns before any
        // layout or WebRTC setup.
        if (options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }
        // A null field throws AssertionError here rather than failing later inside a WebRTC or
        // network callback.
        if (options.matchedAccount == null) {
            throw new AssertionError("this.options.matchedAccount is null.");
        }
        if (options.someoneAccount == null) {
            throw new AssertionError("this.options.someoneAccount is null.");
        }
        if (options.videocallreqId == null) {
            throw new AssertionError("this.options.videocallreqId is null.");
        }
        if (options.iosRemoteSdp == null) {
            throw new AssertionError("this.options.remoteSdp is null.");
        }

        final WeakReference<CVideoResDialogActivity> activityRef = new WeakReference<>(this);

        // init layout
        {
            b = ActivityVideoResDialogBinding.inflate(getLayoutInflater());
            setContentView(b.getRoot());

            // If setup returns false, onCreate stops before the listeners, WebRTC, the message
            // listener and the ringtone are set up.
            if (!setup(b.rootVG, b.rootVG,
                    true
            )) {
                return;
            }

            // init listeners
            {
                // All five views share singleClickListener, which tells them apart by identity.
                b.bgrV.setOnClickListener(singleClickListener);
                b.contentVG.setOnClickListener(singleClickListener);
                b.profilePicVG.setOnClickListener(singleClickListener);
                b.rejectTV.setOnClickListener(singleClickListener);
                b.acceptTV.setOnClickListener(singleClickListener);
            }


            // init data
            {
                // ### Glide을 지역변수에 담지 말고 체인 방식으로 사용할 것
                ((RequestBuilder<?>) AppUtil.placeholderColor(Color.parseColor(options.matchedAccount.photoAverageColor),
                        Glide.with(this).load(options.matchedAccount.photoThumbnailUrl))).into(b.profilePicIV);
                b.innerIconIV.setColorFilter(getColor(AppResources.color.theme1Color), PorterDuff.Mode.SRC_IN);
                // {NAME} in the title string is replaced with the caller's first name.
                b.titleTV.setText(getString(AppResources.string.videocallreq_dialog_title).replace("{NAME}", options.matchedAccount.firstName));

                // animator 초기화
                // titleTV alpha
                // create alpha ObjectAnimator 1 to 0
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(b.titleTV, "alpha", 1.0f, 0.0f);
                anim1.setDuration(350);
                // create alpha ObjectAnimator 0 to 1
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(b.titleTV, "alpha", 0.0f, 1.0f);
                anim2.setDuration(350);
                anim1.setInterpolator(new AccelerateDecelerateInterpolator());
                anim2.setInterpolator(new AccelerateDecelerateInterpolator());
                // The title fades out over 350 ms and back in over 350 ms after a 1000 ms delay.
                // The end listener restarts the set, and the delay applies again on each start, so
                // one cycle lasts 1000 + 350 + 350 = 1700 ms until onDestroy cancels it.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(anim1, anim2);
                animatorSet.setStartDelay(1000);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // animation is the set itself, so this restarts the whole fade-out and
                        // fade-in sequence.
                        animation.start();
                    }
                });
                animatorSet.start();
                titleAnimator = animatorSet;
            }
        }


        // init
        {
            // One EglBase serves both surface views, the encoder and decoder factories and the
            // capture helper, so they all work on the same EGL context.
            webRtcContext.rootEglBase = EglBase.create();
            EglBase.Context eglContext = webRtcContext.rootEglBase.getEglBaseContext();

            // Both surfaces are initialized before any track is attached to them, and neither
            // mirrors its image.
            b.localSurfaceV.init(eglContext, null);
            b.localSurfaceV.setMirror(false);

            b.remoteSurfaceV.init(eglContext, null);
            b.remoteSurfaceV.setMirror(false);
        }

        // prepare
        {
            // PeerConnectionFactory
            {
                EglBase.Context eglContext = webRtcContext.rootEglBase.getEglBaseContext();

                // Default factory options; this local variable hides the activity's options field
                // inside this block.
                PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

                webRtcContext.audioDeviceModule = JavaAudioDeviceModule.builder(getApplicationContext())
                        .createAudioDeviceModule();

                // The two flags of DefaultVideoEncoderFactory enable the Intel VP8 encoder and
                // H.264 high profile.
                webRtcContext.videoEncoderFactory = new DefaultVideoEncoderFactory(eglContext, true, true);
                webRtcContext.videoDecoderFactory = new DefaultVideoDecoderFactory(eglContext);

                // The factory and its parts are kept in webRtcContext, so they move with it to the
                // call activity or are released with it in onDestroy.
                webRtcContext.peerConnectionFactory = PeerConnectionFactory.builder()
                        .setOptions(options)
                        .setAudioDeviceModule(webRtcContext.audioDeviceModule)
                        .setVideoEncoderFactory(webRtcContext.videoEncoderFactory)
                        .setVideoDecoderFactory(webRtcContext.videoDecoderFactory)
                        .createPeerConnectionFactory();
            }

            // video
            {
                // Camera frames are delivered on a thread that SurfaceTextureHelper creates with
                // the name CaptureThread.
                webRtcContext.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", webRtcContext.rootEglBase.getEglBaseContext());

                // false marks the source as a camera source, not a screencast.
                VideoSource videoSource = webRtcContext.peerConnectionFactory.createVideoSource(false);

                // Camera2 is used when the device supports it, otherwise Camera1 capturing to
                // textures. If no camera yields a capturer, capture is skipped, but the video
                // track is still created and added, only without frames.
                webRtcContext.videoCapturer = Camera2Enumerator.isSupported(this) ? createVideoCapturer(new Camera2Enumerator(this)) : createVideoCapturer(new Camera1Enumerator(true));
                if (webRtcContext.videoCapturer != null) {
                    webRtcContext.videoCapturer.initialize(webRtcContext.surfaceTextureHelper, getApplicationContext(), videoSource.getCapturerObserver());
                    // Requests 1280x720 at 30 frames per second from the capturer.
                    webRtcContext.videoCapturer.startCapture(1280, 720, 30);
                }
                webRtcContext.localVideoTrack = webRtcContext.peerConnectionFactory.createVideoTrack("video0", videoSource);
                webRtcContext.localVideoTrack.setEnabled(true);
                // Local frames appear on localSurfaceV right away, so the user sees their own
                // preview while the dialog is still ringing.
                webRtcContext.localVideoTrack.addSink(b.localSurfaceV);
            }

            // audio
            {
                // The audio source is created with no constraints, and the audio track is not
                // attached to any view.
                MediaConstraints mediaConstraints = new MediaConstraints();
                AudioSource audioSource = webRtcContext.peerConnectionFactory.createAudioSource(mediaConstraints);
                webRtcContext.localAudioTrack = webRtcContext.peerConnectionFactory.createAudioTrack("audio0", audioSource);
            }

            // peer connection factory
            {
                final WeakReference<CVideoResDialogActivity> peerActivityRef = new WeakReference<>(this);

                // signinOk
                CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                // Without sign-in data or ICE server URLs no peer connection is created, and the
                // null check below ends the dialog with unknownError.
                if (signinOk == null || CUtil.getNumItems(signinOk.iceServerUrlList) == 0) {
                    // nothing
                } else {

                    // iceServers
                    List<PeerConnection.IceServer> iceServers = new ArrayList<>();
                    for (String url : signinOk.iceServerUrlList) {
                        // URLs that start with turn:, in any letter case, get the username and
                        // credential from CNativeLib; every other URL is added without
                        // credentials. Example: "TURN:host:3478" is lowercased to "turn:host:3478"
                        // and so takes the first branch.
                        if (url.toLowerCase(Locale.ENGLISH).startsWith("turn:")) {
                            iceServers.add(new PeerConnection.IceServer(url, CNativeLib.getCoturnUsername(), CNativeLib.getCoturnCredential()));
                        } else {
                            iceServers.add(new PeerConnection.IceServer(url));
                        }
                    }

                    // rtcConfig
                    PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);

                    // Continually gather candidates
                    rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;

                    // mediaConstraints
                    MediaConstraints mediaConstraints = new MediaConstraints();

                    // peer connection
                    // callback
                    PeerConnection.Observer observer = new PeerConnection.Observer() {
                        // The observer runs on a WebRTC thread; each method that does more than
                        // log posts its work to CUtil.handler first.
                        @Override
                        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onSignalingChange signalingState: " + signalingState.toString());
                        }

                        @Override
                        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onIceConnectionChange iceConnectionState: " + iceConnectionState.toString());
                            // The state is not handled here but sent through LocalMessageManager
                            // for localMessageCallback. No activity is checked, so the message is
                            // sent even after this activity is gone.
                            CUtil.handler.post(() -> {

                                // iceConnectionState
                                Map<String, Object> bundle;
                                bundle = new HashMap<>();
                                bundle.put("iceConnectionState", iceConnectionState);

                                // localMessage: ice connection state change
                                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.webRtcClientConnectionStateChanged, bundle);
                            });
                        }

                        @Override
                        public void onIceConnectionReceivingChange(boolean b) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onIceConnectionReceivingChange b: " + b);
                        }

                        @Override
                        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onIceGatheringChange iceGatheringState: " + iceGatheringState.toString());
                            CUtil.handler.post(() -> {

                                CVideoResDialogActivity p4Activity = peerActivityRef.get();
                                if (CUtil.isActivityInvalid(p4Activity)) return;
                                if (p4Activity.b == null) return;

                                // GATHERING인 경우 pendingIceCandidateList를 막기 위해 reset한다.
                                if (iceGatheringState == PeerConnection.IceGatheringState.GATHERING) {

                                    p4Activity.webRtcContext.pendingIceCandidateList.clear();
                                }
                            });
                        }

                        @Override
                        public void onIceCandidate(IceCandidate iceCandidate) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onIceCandidate iceCandidate: " + iceCandidate.toString());
                            CUtil.handler.post(() -> {

                                CVideoResDialogActivity p4Activity = peerActivityRef.get();
                                if (CUtil.isActivityInvalid(p4Activity)) return;
                                if (p4Activity.b == null) return;

                                // 이미 pendingIceCandidateList에 들어 있는 iceCandidate가 아닌 경우에만 추가한다.
                                boolean alreadyInList = false;
                                for (IceCandidate item : p4Activity.webRtcContext.pendingIceCandidateList) {
                                    if (item.toString().equals(iceCandidate.toString())) {
                                        alreadyInList = true;
                                        break;
                                    }
                                }
                                if (!alreadyInList) {
                                    // The message lets localMessageCallback flush right away when
                                    // an earlier flush is still waiting.
                                    p4Activity.webRtcContext.pendingIceCandidateList.add(iceCandidate);

                                    // localMessage: new local ice candidate
                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didDiscoverLocalCandidate);
                                }
                            });
                        }

                        @Override
                        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onIceCandidatesRemoved iceCandidates: " + iceCandidates.toString());
                            CUtil.handler.post(() -> {

                                CVideoResDialogActivity p4Activity = peerActivityRef.get();
                                if (CUtil.isActivityInvalid(p4Activity)) return;
                                if (p4Activity.b == null) return;

                                // iceCandidateList에 iceCandidate가 있으면 삭제한다.
                                for (IceCandidate iceCandidate : iceCandidates) {
                                    String s = iceCandidate.toString();
                                    int index = 0;

                                    for (IceCandidate item : p4Activity.webRtcContext.pendingIceCandidateList) {

                                        if (item.toString().equals(s)) {
                                            // p4Activity.webRtcContext.pendingIceCandidateList에서 인덱스로 IceCandidate 삭제
                                            p4Activity.webRtcContext.pendingIceCandidateList.remove(index);
                                            break;
                                        }
                                        index++;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAddStream(MediaStream mediaStream) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onAddStream mediaStream: " + mediaStream.toString());
                            CUtil.handler.post(() -> {

                                CVideoResDialogActivity p4Activity = peerActivityRef.get();
                                if (CUtil.isActivityInvalid(p4Activity)) return;
                                if (p4Activity.b == null) return;

                                // Only the first video track and first audio track of a stream are
                                // used. The video goes to remoteSurfaceV; the audio track is only
                                // enabled.
                                if (mediaStream.videoTracks.size() > 0) {
                                    p4Activity.webRtcContext.remoteVideoTrack = mediaStream.videoTracks.get(0);
                                    p4Activity.webRtcContext.remoteVideoTrack.setEnabled(true);
                                    p4Activity.webRtcContext.remoteVideoTrack.addSink(p4Activity.b.remoteSurfaceV);
                                }
                                if (mediaStream.audioTracks.size() > 0) {
                                    p4Activity.webRtcContext.remoteAudioTrack = mediaStream.audioTracks.get(0);
                                    p4Activity.webRtcContext.remoteAudioTrack.setEnabled(true);
                                }
                            });
                        }

                        @Override
                        public void onRemoveStream(MediaStream mediaStream) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onRemoveStream mediaStream: " + mediaStream.toString());
                        }

                        @Override
                        public void onDataChannel(DataChannel dataChannel) {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onDataChannel dataChannel: " + dataChannel.toString());
                        }

                        @Override
                        public void onRenegotiationNeeded() {
                            CUtil.logDebug("CVideoResDialogActivity::initPeerConnection createPeerConnection onRenegotiationNeeded");
                        }
                    };
                    // createPeerConnection can return null, which the next check turns into an
                    // unknownError exit.
                    webRtcContext.peerConnection = webRtcContext.peerConnectionFactory.createPeerConnection(rtcConfig, mediaConstraints, observer);
                }

                // Without a peer connection the call can't be answered.
                if (webRtcContext.peerConnection == null) {
                    finishWithUnknownError();
                    return;
                }

                // addTrack
                webRtcContext.peerConnection.addTrack(webRtcContext.localVideoTrack);
                webRtcContext.peerConnection.addTrack(webRtcContext.localAudioTrack);
            }
        }

        // LocalMessageManager
        {
            // Registration comes after the WebRTC setup, so any early return above also skips it.
            LocalMessageManager.getInstance().addListener(localMessageCallback);
        }

        // activeActivity
        {
            // 우연히 다음과 같이 될 경우: 새 activity onCreate -> 이전 activity onDestroy
            activeActivity = this;
        }

        // The ringtone starts 250 ms later, and only if the activity is still usable by then; it
        // loops until accept or onDestroy stops it.
        CUtil.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CVideoResDialogActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) return;
                if (activity.b == null) return;

                // playVideocallResRingtone
                activity.ringtonePlayer = CUtil.playAudioFile(AppResources.raw.app_videocall_res, 0L, false, null);
                activity.ringtonePlayer.setLooping(true);
                activity.ringtonePlayer.start();
            }
        }, 250);
    }

    @Override
    public void onDestroy() {

        // ringtonePlayer
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }

        // titleAnimator
        if (titleAnimator != null) {
            // Listeners are removed before cancel, so the end listener cannot restart the set as
            // it ends.
            titleAnimator.removeAllListeners();
            titleAnimator.cancel();
            titleAnimator = null;
        }

        // webRtcContext
        if (webRtcContext != null) {
            // Still non-null only if the context was never handed to CVideocallActivity.
            webRtcContext.release();
            webRtcContext = null;
        }

        // LocalMessageManager
        if (localMessageCallback != null) {
            // Unregistered so that messages stop reaching this instance once it is destroyed.
            LocalMessageManager.getInstance().removeListener(localMessageCallback);
            localMessageCallback = null;
        }

        // options
        options = null;

        // 뷰 바인딩 클래스 관련 ==============================================================================

        if (b != null) {
            try {
                // Clears the Glide request for profilePicIV; any exception this throws is ignored
                // so the rest of onDestroy still runs.
                Glide.with(this).clear(b.profilePicIV);
            } catch (Exception e) {
                // nothing
            }

            // release surfaces unless they were handed over to the call activity
            if (!surfacesTransferred) {
                b.localSurfaceV.release();
                b.remoteSurfaceV.release();
            }

            // b
            b = null;
        }

        // activeActivity
        {
            // A newer instance may already have replaced activeActivity before this onDestroy
            // runs; the identity check keeps that newer one registered.
            if (this == activeActivity) {
                activeActivity = null;
            }
        }

        // super
        super.onDestroy();
    }
}
