// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a camera capturer that can switch between cameras.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    /** handler may be null. */
    void switchCamera(CameraSwitchHandler handler);

    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
