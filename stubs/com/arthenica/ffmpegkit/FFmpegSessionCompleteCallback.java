// Stand-in for ffmpeg-kit's FFmpegSessionCompleteCallback: called on the worker thread when ffmpeg ends.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
