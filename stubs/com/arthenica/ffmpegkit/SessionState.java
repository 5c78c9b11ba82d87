// Stand-in for ffmpeg-kit's SessionState: COMPLETED means ffmpeg exited with 0, FAILED otherwise.
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}
