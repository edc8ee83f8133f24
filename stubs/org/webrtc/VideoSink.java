// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): where a video track delivers frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
