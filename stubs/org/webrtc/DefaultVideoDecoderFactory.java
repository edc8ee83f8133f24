// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a decoder factory that decodes nothing.
package org.webrtc;

public final class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
