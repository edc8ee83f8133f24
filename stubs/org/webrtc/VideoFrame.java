// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a frame's size and rotation, as a VideoSink receives it.
package org.webrtc;

public final class VideoFrame {
    private final int width;
    private final int height;
    private final int rotation;

    public VideoFrame(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? width : height;
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? height : width;
    }

    public int getRotation() {
        return rotation;
    }
}
