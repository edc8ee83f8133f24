// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): an EGL base that holds no GL state.
package org.webrtc;

public final class EglBase {
    private final Context context = new Context();

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }

    /** The shared context handed to renderers, codec factories and the texture helper. */
    public static final class Context {
        private Context() {
        }
    }
}
