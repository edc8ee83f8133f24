// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): key/value constraints, recorded only.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public final class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();

    public static final class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }
}
