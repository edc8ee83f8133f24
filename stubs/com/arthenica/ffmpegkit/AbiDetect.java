// Plain stand-in for the unserved com.arthenica:ffmpeg-kit: the field whose read tells the caller the library loaded.
package com.arthenica.ffmpegkit;

public final class AbiDetect {
    /** Nonzero: the "native library" is present. */
    public static int a = 1;

    private AbiDetect() {
    }
}
