// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a local video source that records whether its capturer runs.
package org.webrtc;

public final class VideoSource {
    private final boolean isScreencast;
    private boolean capturing;

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturing = success;
            }

            @Override
            public void onCapturerStopped() {
                capturing = false;
            }
        };
    }

    @Override
    public String toString() {
        return "VideoSource[screencast=" + isScreencast + ", capturing=" + capturing + "]";
    }
}
