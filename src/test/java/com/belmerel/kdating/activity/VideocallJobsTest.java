/*
 * Drives the app's video-call screens under Robolectric against the in-process test server reached
 * through server.api, with one seeded peer account acting on the other side. Each test first runs
 * openChat, which signs in, makes a match and fills the shared fields me, peer and match that
 * every helper reads. The app's side is driven by clicks on activities built through build(),
 * whose controllers are kept so destroy() and the @After hook can run them down. The peer's side
 * is plain API calls through peer() and peerCalls(), and what the app sends is found by polling
 * the server's event list in awaitEvent while passTime lets the app's looper advance.
 */
package com.belmerel.kdating.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Video calls between the app's account and a seeded peer driven through server.api. */
@RunWith(RobolectricTestRunner.class)
public class VideocallJobsTest extends AppTestBase {
    /**
     * A minimal session description with one video and one audio line; the tests compare it with
     * what the app's dialogs receive, to show the peer's offer arrives unchanged.
     */
    private static final String PEER_SDP = "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n";
    private final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();
    /**
     * Account ids of the signed-in user and the seeded peer, both set by openChat before any
     * helper uses them.
     */
    private long me, peer;
    /**
     * The match between me and peer, set by openChat; its matchreqId ties each call to the pair.
     */
    private CApiModel.GetSomeoneAccountOk match;

    /**
     * The call dialogs pulse their title without end; frames that advance the clock by themselves
     * would keep the looper busy for ever, so time here moves only as the tests let it (passTime()).
     */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
        // Robolectric's looping player can spin when a short ringtone comes round: a ring outlasts a test.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** Dialogs a test leaves open would ring on in the next one. */
    @After
    public void destroyOpenActivities() {
        // Any activity not already handed to destroy() is paused, stopped and destroyed here, so
        // nothing it started runs on into the next test.
        for (ActivityController<?> controller : controllers.values()) controller.pause().stop().destroy();
    }

    /** The offer reaches the callee; its answer and ICE connect both sides and open the call screen. */
    @Test
    public void outgoingCallConnectsAndOpensCallScreen() throws Exception {
        // Camera and mic are granted up front, so the request goes to the call dialog without a
        // permission prompt.
        CChatActivity chat = openChat("vc-out", true);
        CVideoReqDialogActivity dialog = startRequest(chat);
        BigInteger vcr = dialog.videocallreqId;
        // The peer's event is looked up by this videocallreqId, so events of other calls cannot
        // match it.
        JsonObject offer = awaitEvent(peer, "newVideocallreq", vcr);
        // The offer the server stored must equal the one the peer was told about.
        assertEquals(offer.get("sdp").getAsString(), peer("getVideocallreq", vcr, "").get("senderSdp").getAsString());
        // The sdp field is itself a JSON text, holding the session type and the session
        // description.
        JsonObject offerSdp = JsonParser.parseString(offer.get("sdp").getAsString()).getAsJsonObject();
        assertEquals("offer", offerSdp.get("type").getAsString());
        assertTrue(offerSdp.get("sdp").getAsString().contains("m=video"));
        // videocallresCode 0 accepts, while 1 rejects as in rejectAndCancelCloseBothSides; the
        // answer goes in the same doubly encoded form that sdp() produces.
        peer("resVideocallreq", vcr, ",\"videocallresCode\":0,\"sdp\":" + sdp("answer"));
        // The app's candidates must reach the peer first; only then does the peer send one of its
        // own.
        awaitEvent(peer, "newIceCandidates", vcr);
        sendPeerCandidate(vcr);
        passTimeUntil(dialog::isFinishing);
        // The request dialog reports connected only after both the answer and a peer candidate
        // have arrived.
        assertEquals(CVideoReqDialogActivity.ActionCode.connected, passResult(chat, dialog).actionCode);
        CVideocallActivity call = openCall(chat);
        // Once connected, the remote surface placeholder holds a single child.
        assertEquals(1, call.binding.remoteSurfacePlaceholderVG.getChildCount());
    }

    /** The chat menu's video call asks for camera and mic, then opens the call request. */
    @Test
    public void chatMenuAsksPermissionsThenRequestsCall() throws Exception {
        CChatActivity chat = openChat("vc-menu", false);
        // The options button opens a sheet that the chat starts for a result.
        chat.binding.topBarOptionVG.performClick();
        CSimpleSheetActivity sheet = build(CSimpleSheetActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        // Buttons are matched by the itemId in their tag, not by position, so a change in the
        // sheet's order leaves the test working.
        for (int i = 0; i < sheet.binding.buttonsVG.getChildCount(); i++) {
            android.view.View button = sheet.binding.buttonsVG.getChildAt(i);
            if ("videocall_request".equals(((CSimpleSheetActivity.ButtonItem) button.getTag()).itemId)) button.performClick();
        }
        // Handing the sheet's choice back to the chat is what makes it ask for camera and mic,
        // since this chat was opened without them.
        passResult(chat, sheet);
        assertEquals(CMiscTypes.PermissionRequestCode.videocallPermissions, shadowOf(chat).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Each 0 is PackageManager.PERMISSION_GRANTED, so the chat goes on to start the request
        // dialog.
        chat.onRequestPermissionsResult(CMiscTypes.PermissionRequestCode.videocallPermissions, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{0, 0});
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(CVideoReqDialogActivity.class.getName(), request.getComponent().getClassName());
        // The request dialog is given the same match the chat was opened with.
        assertEquals(match.matchedAccount.matchreqId, ((CVideoReqDialogActivity.Options) request.getSerializableExtra("options")).matchedAccount.matchreqId);
    }

    /** newVideocallreq rings with the caller's offer; accepting answers it, ICE connects, the call screen opens. */
    @Test
    public void incomingCallAcceptedOpensCallScreen() throws Exception {
        CChatActivity chat = openChat("vc-in", true);
        BigInteger vcr = peerCalls();
        CVideoResDialogActivity dialog = awaitRinging(chat, vcr);
        // The ringing dialog holds the peer's offer exactly as sent.
        assertEquals(PEER_SDP, dialog.options.iosRemoteSdp.sdp);
        CVideocallActivity call = accept(chat, dialog, vcr);
        // The app's answer reaches the peer in the accepted event as a JSON text whose type is
        // answer.
        String answer = awaitEvent(peer, "videocallreqAccepted", vcr).get("remoteSdp").getAsString();
        assertEquals("answer", JsonParser.parseString(answer).getAsJsonObject().get("type").getAsString());
        assertEquals(2, call.binding.localSurfacePlaceholderVG.getChildCount()); // my profile picture and my camera
    }

    /** Without permissions: the ringing waits for camera and mic; a tapped push of the call fetches it. */
    @Test
    public void incomingCallAsksPermissionsThenRingsAndPushTapFetchesIt() throws Exception {
        CChatActivity chat = openChat("vc-push", false);
        BigInteger vcr = peerCalls();
        // With no permissions granted, the incoming call first makes the chat ask for camera and
        // mic.
        passTimeUntil(() -> shadowOf(chat).getLastRequestedPermission() != null);
        // Taking that start off the queue is needed because awaitRinging reads the next started
        // activity and expects the response dialog.
        shadowOf(chat).getNextStartedActivityForResult(); // the system's permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        chat.onRequestPermissionsResult(CMiscTypes.PermissionRequestCode.videocallPermissions, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{0, 0});
        assertEquals(PEER_SDP, awaitRinging(chat, vcr).options.iosRemoteSdp.sdp);
        // A second chat is built the way a tapped push would open it, with the push's kind and ids
        // as string extras.
        build(CChatActivity.class, new Intent(CApp.getInstance(), CChatActivity.class)
                .putExtra("options", new CChatActivity.Options(match.matchedAccount, match.someoneAccount, "push"))
                .putExtra("pushNotifKind", "newVideocallreq")
                .putExtra("pushNotifData_matchreqId", match.matchedAccount.matchreqId.toString())
                .putExtra("pushNotifData_videocallreqId", vcr.toString()));
        // The push path has to load the call into the app's shared data by its id.
        passTimeUntil(() -> CData.getInstance().videocallreqMap.containsKey(vcr));
    }

    /** A rejection or a cancel from either side closes the other side's dialog. */
    @Test
    public void rejectAndCancelCloseBothSides() throws Exception {
        CChatActivity chat = openChat("vc-end", true);
        CVideoReqDialogActivity out = startRequest(chat);
        // Code 1 is the peer's rejection.
        peer("resVideocallreq", out.videocallreqId, ",\"videocallresCode\":1");
        passTimeUntil(() -> out.rejected);
        // The time passed here lets the rejected dialog reach finishing, which destroy() asserts.
        passTime(3000);
        // Destroying each closed dialog removes it from controllers, so the @After hook leaves it
        // alone.
        destroy(out);
        CVideoReqDialogActivity out2 = startRequest(chat);
        out2.binding.cancelTV.performClick();
        awaitEvent(peer, "videocallreqCanceled", out2.videocallreqId);
        destroy(out2);
        CVideoReqDialogActivity out3 = startRequest(chat);
        out3.binding.bgrV.performClick(); // a tap beside the dialog cancels the call too
        awaitEvent(peer, "videocallreqCanceled", out3.videocallreqId);
        destroy(out3);
        BigInteger in = peerCalls();
        CVideoResDialogActivity res = awaitRinging(chat, in);
        // The ringing dialog's reject control sends the peer videocallreqRejected.
        res.b.rejectTV.performClick();
        awaitEvent(peer, "videocallreqRejected", in);
        destroy(res);
        BigInteger in2 = peerCalls();
        CVideoResDialogActivity res2 = awaitRinging(chat, in2);
        // Here the peer withdraws its own call, and that alone must finish the ringing dialog.
        peer("cancelVideocallreq", in2, "");
        passTimeUntil(res2::isFinishing);
        destroy(res2);
    }

    /** Turning video off reaches the peer and back; hanging up ends the request on the server. */
    @Test
    public void inCallVideoToggleAndHangUp() throws Exception {
        CChatActivity chat = openChat("vc-call", true);
        BigInteger vcr = peerCalls();
        CVideocallActivity call = accept(chat, awaitRinging(chat, vcr), vcr);
        // The video control sends videocallVisibilityChanged with isVideoDisabled true.
        call.binding.videoVG.performClick();
        assertTrue(awaitEvent(peer, "videocallVisibilityChanged", vcr).get("isVideoDisabled").getAsBoolean());
        // The peer answers by turning off its own video, after which the call screen makes the
        // remote profile picture visible.
        peer("setVideocallreq", vcr, ",\"isVideoDisabled\":true");
        passTimeUntil(() -> call.binding.remoteProfilePicIV.getVisibility() == android.view.View.VISIBLE);
        // Hanging up cancels the request on the server.
        call.binding.closeVG.performClick();
        awaitEvent(peer, "videocallreqCanceled", vcr);
        // Once hung up, the server's answer to getVideocallreq carries errorExtra hasCanceled; it
        // is read through server.api directly because peer() asserts the answer has no
        // errorReason.
        assertEquals("hasCanceled", server.api.callAs(peer, "getVideocallreq",
                JsonParser.parseString("{\"videocallreqId\":" + vcr + "}").getAsJsonObject()).get("errorExtra").getAsString());
    }

    /**
     * Makes the peer place a call over the current match with an offer built by sdp(), and returns
     * the id the server assigns; it goes through server.api rather than peer() because there is no
     * videocallreqId yet.
     */
    private BigInteger peerCalls() {
        JsonObject r = server.api.callAs(peer, "addVideocallreq", JsonParser.parseString(
                "{\"matchreqId\":" + match.matchedAccount.matchreqId + ",\"sdp\":" + sdp("offer") + "}").getAsJsonObject());
        return r.get("videocallreqId").getAsBigInteger();
    }

    /**
     * Waits until the parent has started something for a result, checks it is the response dialog
     * for vcr, builds it, and waits for its ringtone player to exist, so the dialog returned is
     * already ringing.
     */
    private CVideoResDialogActivity awaitRinging(Activity parent, BigInteger vcr) throws Exception {
        passTimeUntil(() -> shadowOf(parent).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(CVideoResDialogActivity.class.getName(), intent.getComponent().getClassName());
        CVideoResDialogActivity dialog = build(CVideoResDialogActivity.class, intent);
        assertEquals(vcr, dialog.options.videocallreqId);
        passTimeUntil(() -> dialog.ringtonePlayer != null);
        return dialog;
    }

    /**
     * Accepting answers the offer; the app's ICE candidates must reach the peer before the peer's
     * one is sent back. The dialog then finishes with connected, its result goes to the parent,
     * and the call screen the parent starts next is built and returned.
     */
    private CVideocallActivity accept(Activity parent, CVideoResDialogActivity dialog, BigInteger vcr) throws Exception {
        dialog.b.acceptTV.performClick();
        awaitEvent(peer, "newIceCandidates", vcr);
        sendPeerCandidate(vcr);
        passTimeUntil(dialog::isFinishing);
        assertEquals(CVideoResDialogActivity.ActionCode.connected, passResult(parent, dialog).actionCode);
        return openCall(parent);
    }

    /**
     * Signs in, looks up both account ids, and has the peer like first; the app account's like
     * then returns the matchreqId, which getSomeoneAccount turns into the match the chat opens
     * with.
     */
    private CChatActivity openChat(String googleUserId, boolean permitted) throws Exception {
        signIn(googleUserId, "Tom", 1);
        me = server.api.findAccountIdByGoogleUserId(googleUserId);
        peer = server.api.findAccountIdByGoogleUserId("seed-minji");
        server.api.like(peer, me);
        CApiModel.GetSomeoneAccountParam param = new CApiModel.GetSomeoneAccountParam();
        param.matchreqId = BigInteger.valueOf(server.api.like(me, peer));
        match = call("getSomeoneAccount", param, CApiModel.GetSomeoneAccountOk.class);
        // Granting before the chat is built lets calls skip the permission prompt; with permitted
        // false the tests take the prompt path.
        if (permitted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(CApp.getInstance(), CChatActivity.class)
                .putExtra("options", new CChatActivity.Options(match.matchedAccount, match.someoneAccount, "test"));
        return build(CChatActivity.class, intent);
    }

    /**
     * Waiting for both the videocallreqId and the ringtone player means the server has created the
     * request and the dialog is ringing when this returns.
     */
    private CVideoReqDialogActivity startRequest(CChatActivity chat) throws Exception {
        CVideoReqDialogActivity.showAfterLoading(chat, chat.videoReqDialogLauncher, match.matchedAccount, match.someoneAccount);
        passTimeUntil(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        CVideoReqDialogActivity dialog = build(CVideoReqDialogActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        passTimeUntil(() -> dialog.videocallreqId != null && dialog.ringtonePlayer != null);
        return dialog;
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to visible, so its views are
        // laid out and clickable.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Destroys a finished activity, as the system would. */
    private void destroy(Activity activity) {
        // Only a finishing activity may be destroyed here, so a dialog that failed to close fails
        // the test at this point.
        assertTrue(activity.isFinishing());
        // Removing the controller keeps the @After hook from destroying it a second time.
        controllers.remove(activity).pause().stop().destroy();
    }

    /** Hands the finished activity's result to the one that launched it, and returns its action data. */
    private CBaseActivity.ActionData passResult(Activity parent, Activity child) {
        Intent data = shadowOf(child).getResultIntent();
        // The child's own intent is passed so the parent's shadow can pair the result with the
        // request it was started for.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), data);
        destroy(child);
        // Expects the child to have set a result intent holding actionData.
        return (CBaseActivity.ActionData) data.getSerializableExtra("actionData");
    }

    private CVideocallActivity openCall(Activity parent) throws Exception {
        // Takes the next activity the parent started and checks it is the call screen before
        // building it.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertEquals(CVideocallActivity.class.getName(), intent.getComponent().getClassName());
        return build(CVideocallActivity.class, intent);
    }

    private void sendPeerCandidate(BigInteger vcr) throws Exception {
        // Gson encodes the candidate's JSON text as a string literal, so the list holds one quoted
        // string, not an object.
        String candidate = new Gson().toJson("{\"sdpMid\":\"0\",\"sdpMLineIndex\":0,\"sdp\":\"candidate:2 1 udp 1 127.0.0.2 40000 typ host\"}");
        peer("sendIceCandidates", vcr, ",\"iceCandidateList\":[" + candidate + "]");
    }

    private static String sdp(String type) {
        JsonObject s = new JsonObject();
        s.addProperty("sdp", PEER_SDP);
        s.addProperty("type", type);
        // Gson turns s.toString() into a quoted JSON string, so sdp("answer") is a string literal
        // whose text is the object with sdp and type answer; the app reads that text back as JSON,
        // as the offer check in outgoingCallConnectsAndOpensCallScreen shows.
        return new Gson().toJson(s.toString());
    }

    /** Calls the API as the peer and fails on an error answer. */
    private JsonObject peer(String api, BigInteger vcr, String more) {
        // more is spliced in after the id, so it is empty or starts with a comma; for example
        // ",\"videocallresCode\":1" makes the body {"videocallreqId":<vcr>,"videocallresCode":1}.
        JsonObject r = server.api.callAs(peer, api, JsonParser.parseString("{\"videocallreqId\":" + vcr + more + "}").getAsJsonObject());
        // The whole answer becomes the failure message.
        assertTrue(r.toString(), !r.has("errorReason"));
        return r;
    }

    private JsonObject awaitEvent(long to, String event, BigInteger vcr) throws Exception {
        // Up to 250 rounds, each scanning the events and then calling passTime(20).
        for (int i = 0; i < 250; i++) {
            List<JsonObject> events;
            // The list is copied under its own lock, so the scan below runs on a snapshot and the
            // lock is not held while time passes.
            synchronized (server.api.events) { events = new ArrayList<>(server.api.events); }
            for (JsonObject e : events) {
                // An event matches only for the given account, name and call; videocallreqId is
                // compared as text, so it matches whether the event stores a number or a string.
                if (e.get("accountId").getAsLong() == to && e.get("event").getAsString().equals(event)
                        && e.get("videocallreqId").getAsString().equals(vcr.toString())) return e;
            }
            passTime(20);
        }
        // When no round finds the event, the test fails with the event's name.
        throw new AssertionError("no " + event);
    }

}
