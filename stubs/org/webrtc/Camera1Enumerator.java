// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): the virtual cameras of VirtualCameraEnumerator.
package org.webrtc;

public class Camera1Enumerator extends VirtualCameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }
}
