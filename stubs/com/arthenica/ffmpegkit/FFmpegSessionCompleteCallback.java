// Plain stand-in for the unserved com.arthenica:ffmpeg-kit: called once a session has ended.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
