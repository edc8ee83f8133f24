// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): the encoder factory type.
package org.webrtc;

public interface VideoEncoderFactory {
}
