// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): renderer callbacks.
package org.webrtc;

public final class RendererCommon {
    private RendererCommon() {
    }

    public interface RendererEvents {
        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
