// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a peer connection that exchanges plain SDP text and ICE candidates but carries no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Every call is carried out, and every callback made, in order on one background thread, as
 * WebRTC's signaling thread would. The rules:
 * <ul>
 * <li>createOffer and createAnswer hand the SdpObserver SDP text with one m-line per added track;
 *     createAnswer fails until a remote offer is set.</li>
 * <li>setLocalDescription and setRemoteDescription report onSetSuccess, or onSetFailure for a
 *     description whose text lacks "v=0".</li>
 * <li>After the first local description the Observer hears: gathering GATHERING, one host
 *     candidate (sdpMid "0", sdpMLineIndex 0), then COMPLETE unless gathering continually.</li>
 * <li>After the first remote description it gets onAddStream with one remote video and/or audio
 *     track, as the remote SDP's m-lines say.</li>
 * <li>Once both descriptions are set and a remote candidate has been added (in any order), the
 *     ICE connection goes CHECKING then CONNECTED.</li>
 * <li>After close() nothing more is called.</li>
 * </ul>
 */
public final class PeerConnection {
    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private final Random random = new Random();
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean connected;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    /**
     * Returns nothing here, while the library's addTrack returns an RtpSender and also fires
     * onRenegotiationNeeded; this stub never calls that callback.
     */
    public void addTrack(MediaStreamTrack track) {
        onSignalingThread(() -> localTracks.add(track));
    }

    /**
     * The constraints are ignored here; the library applies them to the offer it builds.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        onSignalingThread(() -> sdpObserver.onCreateSuccess(
                new SessionDescription(SessionDescription.Type.OFFER, makeSdp())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        onSignalingThread(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, makeSdp()));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        onSignalingThread(() -> {
            if (!isValid(description)) {
                sdpObserver.onSetFailure("SessionDescription is invalid.");
                return;
            }
            boolean first = localDescription == null;
            localDescription = description;
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            if (first) {
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                // One fixed loopback host candidate, with a random port from 50000 to 59999,
                // stands in for the library's gathering over real network interfaces and the
                // configured ICE servers.
                observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 "
                        + (50000 + random.nextInt(10000)) + " typ host generation 0"));
                if (configuration.continualGatheringPolicy != ContinualGatheringPolicy.GATHER_CONTINUALLY) {
                    observer.onIceGatheringChange(IceGatheringState.COMPLETE);
                }
            }
            connectWhenReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        onSignalingThread(() -> {
            if (!isValid(description)) {
                sdpObserver.onSetFailure("SessionDescription is invalid.");
                return;
            }
            boolean first = remoteDescription == null;
            remoteDescription = description;
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            if (first) {
                MediaStream stream = new MediaStream("remote_stream");
                if (description.description.contains("m=video")) {
                    stream.videoTracks.add(new VideoTrack("remote_video0"));
                }
                if (description.description.contains("m=audio")) {
                    stream.audioTracks.add(new AudioTrack("remote_audio0"));
                }
                observer.onAddStream(stream);
            }
            connectWhenReady();
        });
    }

    public void addIceCandidate(IceCandidate candidate) {
        onSignalingThread(() -> {
            remoteCandidates.add(candidate);
            connectWhenReady();
        });
    }

    public void close() {
        closed = true;
        signalingThread.shutdown();
    }

    private void onSignalingThread(Runnable task) {
        if (closed) {
            return;
        }
        try {
            signalingThread.execute(() -> {
                if (!closed) {
                    task.run();
                }
            });
        } catch (RejectedExecutionException ignored) {
            // closed meanwhile
        }
    }

    /**
     * Only the "v=0" marker is checked here, whereas the library parses the whole SDP and rejects
     * malformed text.
     */
    private static boolean isValid(SessionDescription description) {
        return description != null && description.type != null && description.description != null
                && description.description.contains("v=0");
    }

    /**
     * The library runs connectivity checks that can fail or drop; here the state goes CHECKING
     * then CONNECTED just once, and FAILED or DISCONNECTED is never reported.
     */
    private void connectWhenReady() {
        if (!connected && localDescription != null && remoteDescription != null && !remoteCandidates.isEmpty()) {
            connected = true;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    /**
     * The text carries no ICE credentials, fingerprint or candidate lines, which the library's
     * generated SDP includes.
     */
    private String makeSdp() {
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(Math.abs(random.nextLong() % 1_000_000_000_000L)).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        for (int mid = 0; mid < localTracks.size(); mid++) {
            boolean video = localTracks.get(mid) instanceof VideoTrack;
            sdp.append(video ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n" : "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(mid).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append(video ? "a=rtpmap:96 VP8/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
        }
        return sdp.toString();
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER }

    /**
     * These enums hold only some of the library's values; states such as NEW or CLOSED are
     * missing.
     */
    public enum IceConnectionState { CHECKING, CONNECTED, FAILED, DISCONNECTED }

    public enum IceGatheringState { GATHERING, COMPLETE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    /** Recorded only. */
    public static final class IceServer {
        private final List<String> urls;
        private final String username;
        private final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.urls = Arrays.asList(uri);
            this.username = username;
            this.password = password;
        }
    }

    /** Recorded only, except continualGatheringPolicy. */
    public static final class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }
}
