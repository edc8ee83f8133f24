// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): names the capture thread; holds no texture.
package org.webrtc;

public final class SurfaceTextureHelper {
    private final String threadName;
    private boolean disposed;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
        disposed = true;
    }

    @Override
    public String toString() {
        return "SurfaceTextureHelper[" + threadName + (disposed ? ", disposed]" : "]");
    }
}
