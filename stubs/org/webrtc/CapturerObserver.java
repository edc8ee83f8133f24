// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): told when a capturer starts and stops.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
