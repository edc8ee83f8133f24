// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): the audio device module type.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
