// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): the type PeerConnection.Observer.onDataChannel names; no data channels are ever opened.
package org.webrtc;

public final class DataChannel {
    private DataChannel() {
    }
}
