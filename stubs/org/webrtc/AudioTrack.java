// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): an audio track that records its enabled state.
package org.webrtc;

public final class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
