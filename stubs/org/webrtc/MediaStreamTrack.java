// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a track that records its enabled state.
package org.webrtc;

public abstract class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;
    private boolean disposed;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    String id() {
        return id;
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return !disposed;
    }

    public boolean enabled() {
        return enabled;
    }

    public void dispose() {
        disposed = true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + ", enabled=" + enabled + "]";
    }
}
