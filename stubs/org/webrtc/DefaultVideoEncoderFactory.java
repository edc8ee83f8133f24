// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): an encoder factory that encodes nothing.
package org.webrtc;

public final class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder,
                                      boolean enableH264HighProfile) {
    }
}
