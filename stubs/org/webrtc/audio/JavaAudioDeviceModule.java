// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): an audio device module that opens no audio device.
package org.webrtc.audio;

import android.content.Context;

public final class JavaAudioDeviceModule implements AudioDeviceModule {
    private JavaAudioDeviceModule() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public void release() {
    }

    public static final class Builder {
        private Builder() {
        }

        public AudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }
}
