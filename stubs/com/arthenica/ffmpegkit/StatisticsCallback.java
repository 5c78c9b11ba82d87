// Stand-in for ffmpeg-kit's StatisticsCallback. The app passes null; the stand-in reports no
// statistics, so the type carries no method.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
}
