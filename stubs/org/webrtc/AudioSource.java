// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a local audio source.
package org.webrtc;

public final class AudioSource {
    AudioSource() {
    }
}
