// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): the virtual cameras of VirtualCameraEnumerator.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends VirtualCameraEnumerator {
    public Camera2Enumerator(Context context) {
    }

    public static boolean isSupported(Context context) {
        return true;
    }
}
