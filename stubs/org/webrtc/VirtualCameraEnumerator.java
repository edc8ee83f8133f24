// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): two virtual cameras, "0" facing back and "1" facing front, shared by Camera1Enumerator and Camera2Enumerator.
package org.webrtc;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

abstract class VirtualCameraEnumerator implements CameraEnumerator {
    private static final List<String> NAMES = Arrays.asList("0", "1");

    @Override
    public String[] getDeviceNames() {
        return NAMES.toArray(new String[0]);
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    /** Null for a name not listed by getDeviceNames. */
    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return NAMES.contains(deviceName) ? new Capturer(deviceName) : null;
    }

    /** Records its state and tells the observer when it starts and stops; it makes no frames. */
    private final class Capturer implements CameraVideoCapturer {
        private String deviceName;
        private CapturerObserver observer;
        private boolean capturing;

        Capturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            this.observer = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            if (observer == null) {
                throw new IllegalStateException("startCapture before initialize");
            }
            capturing = true;
            observer.onCapturerStarted(true);
        }

        @Override
        public void stopCapture() {
            if (capturing) {
                capturing = false;
                observer.onCapturerStopped();
            }
        }

        /** Moves to the other camera. */
        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            deviceName = NAMES.get((NAMES.indexOf(deviceName) + 1) % NAMES.size());
            if (handler != null) {
                handler.onCameraSwitchDone(isFrontFacing(deviceName));
            }
        }
    }
}
