// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): the remote stream handed to PeerConnection.Observer.onAddStream.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public final class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
    }
}
