// Stand-in for PhotoMovie's GLMovieRecorder (a GL slideshow library that is not served here). It
// hands the recording to Debian's ffmpeg: a slideshow MP4 of the renderer's photo files (2 s each,
// fitted into the configured size) at the configured bit rate and frame rate, with the music, and
// the renderer's watermark, if it has one, scaled into its place at its alpha.
// Progress is reported on the record thread, the end on the main looper.
package com.hw.photomovie.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GLMovieRecorder {

    public interface OnRecordListener {
        void onRecordFinish(boolean success);

        void onRecordProgress(int recordedDuration, int totalDuration);
    }

    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private int iFrameInterval;
    private String outputPath;
    private String musicPath;
    private GLSurfaceMovieRenderer renderer;
    private volatile Exception audioRecordException;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.outputPath = outputPath;
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    /** Set when the music could not be added; the video is then recorded without sound. */
    public Exception getAudioRecordException() {
        return audioRecordException;
    }

    public void startRecord(OnRecordListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = record(listener);
            mainHandler.post(() -> listener.onRecordFinish(success));
        }, "GLMovieRecorder").start();
    }

    /**
     * Frames are never drawn through the renderer here, so the movie filter and the transition
     * type never reach the video, unlike the library's recorder, which renders each frame with
     * them.
     */
    private boolean record(OnRecordListener listener) {
        audioRecordException = null;
        PhotoMovie movie = renderer == null ? null : renderer.getPhotoMovie();
        PhotoSource source = movie == null ? null : movie.getPhotoSource();
        if (source == null || source.getSourceSize() == 0 || outputPath == null) {
            return false;
        }
        int total = movie.getDuration();
        double photoSeconds = total / 1000.0 / source.getSourceSize();
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < source.getSourceSize(); i++) {
            command.add("-loop");
            command.add("1");
            command.add("-framerate");
            command.add(String.valueOf(frameRate));
            command.add("-t");
            command.add(String.format(Locale.US, "%.3f", photoSeconds));
            command.add("-i");
            command.add(source.getSource(i).getUri());
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p[v%d];",
                    i, width, height, width, height, i));
        }
        for (int i = 0; i < source.getSourceSize(); i++) {
            filter.append("[v").append(i).append(']');
        }
        int inputs = source.getSourceSize();
        Bitmap waterMark = renderer.getWaterMark();
        RectF place = renderer.getWaterMarkRect();
        File waterMarkFile = null;
        filter.append("concat=n=").append(inputs).append(":v=1:a=0");
        if (waterMark != null && place != null) {
            try {
                waterMarkFile = File.createTempFile("watermark", ".png");
                try (FileOutputStream out = new FileOutputStream(waterMarkFile)) {
                    waterMark.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (IOException e) {
                android.util.Log.w("GLMovieRecorder", e);
                return false;
            }
            command.add("-i");
            command.add(waterMarkFile.getPath());
            filter.append(String.format(Locale.US,
                    "[s];[%d:v]scale=%d:%d,format=rgba,colorchannelmixer=aa=%.2f[w];[s][w]overlay=%d:%d[v]",
                    inputs++, Math.round(place.width()), Math.round(place.height()), renderer.getWaterMarkAlpha(),
                    Math.round(place.left), Math.round(place.top)));
        } else {
            filter.append("[v]");
        }
        boolean withMusic = false;
        if (musicPath != null && !musicPath.isEmpty()) {
            if (new File(musicPath).isFile()) {
                command.add("-i");
                command.add(musicPath);
                withMusic = true;
            } else {
                audioRecordException = new FileNotFoundException(musicPath);
            }
        }
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[v]");
        if (withMusic) {
            command.add("-map");
            command.add(inputs + ":a");
            command.add("-c:a");
            command.add("aac");
        }
        command.add("-c:v");
        command.add("libx264");
        command.add("-preset");
        command.add("ultrafast");
        command.add("-b:v");
        command.add(String.valueOf(bitRate));
        command.add("-r");
        command.add(String.valueOf(frameRate));
        command.add("-g");
        command.add(String.valueOf(frameRate * iFrameInterval));
        command.add("-t");
        command.add(String.format(Locale.US, "%.3f", total / 1000.0));
        command.add("-progress");
        command.add("pipe:1");
        command.add("-nostats");
        command.add("-loglevel");
        command.add("error");
        command.add(outputPath);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.matches("out_time_us=\\d+")) {
                        long recorded = Long.parseLong(line.substring("out_time_us=".length())) / 1000;
                        listener.onRecordProgress((int) Math.min(recorded, total), total);
                    } else if (!line.contains("=")) {
                        android.util.Log.w("GLMovieRecorder", line);
                    }
                }
            }
            return process.waitFor() == 0;
        } catch (Exception e) {
            android.util.Log.w("GLMovieRecorder", e);
            return false;
        } finally {
            if (waterMarkFile != null) {
                waterMarkFile.delete();
            }
        }
    }
}
