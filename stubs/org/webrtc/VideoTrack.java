// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a video track that keeps its sinks (no frames flow through it).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public final class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new ArrayList<>();

    VideoTrack(String id) {
        super(id);
    }

    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    @Override
    public void dispose() {
        sinks.clear();
        super.dispose();
    }
}
