// Plain stand-in for the unserved com.arthenica:ffmpeg-kit: one FFmpeg run and its outcome.
package com.arthenica.ffmpegkit;

public final class FFmpegSession {
    private final String command;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(String command) {
        this.command = command;
    }

    void complete(ReturnCode returnCode, String failStackTrace) {
        this.returnCode = returnCode;
        this.failStackTrace = failStackTrace;
    }

    /** Null while the session runs. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Null unless the run failed. */
    public String getFailStackTrace() {
        return failStackTrace;
    }

    @Override
    public String toString() {
        return "FFmpegSession{" + command + ", returnCode=" + returnCode + "}";
    }
}
