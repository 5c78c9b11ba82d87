// Stand-in for ffmpeg-kit's FFmpegSession: one run of the ffmpeg executable (see FFmpegKit).
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFmpegSession {

    private final List<String> arguments;
    private volatile SessionState state = SessionState.CREATED;

    FFmpegSession(List<String> arguments) {
        this.arguments = arguments;
    }

    void run(LogCallback logCallback) {
        state = SessionState.RUNNING;
        state = FFmpegKit.runFfmpeg(arguments, logCallback) == 0 ? SessionState.COMPLETED : SessionState.FAILED;
    }

    public SessionState getState() {
        return state;
    }
}
