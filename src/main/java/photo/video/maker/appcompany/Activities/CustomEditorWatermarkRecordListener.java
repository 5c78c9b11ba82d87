/*
 * Receives progress and completion events from the GL movie recorder and moves the editor's export
 * screen through its stages. Progress events post the opening dialog and the stage-one view
 * changes to the UI thread. When recording finishes with no frame selected, the recorded
 * outputFile is scanned and opened in SaveShareVideoScreenActivity. With a frame, stage two is
 * marked done and an FFmpeg command overlaying two images on the recording runs asynchronously,
 * with FfmpegSessionCallback taking the result. Constance.selectedFrame is read in both callbacks
 * and decides which path runs, and activity.outputFile must hold the recording by the time
 * onRecordFinish is called.
 */
package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.util.MLog;

import java.io.File;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorWatermarkRecordListener implements GLMovieRecorder.OnRecordListener {
    /**
     * Supplies the dialogs, stage views, outputFile, overlay paths and movieRecorder that both
     * callbacks use, and is the Context for toasts, intents and the media scan.
     */
    public final CustomVideoEditorActivity activity;
    /**
     * Millisecond clock value given to the constructor; onRecordFinish subtracts it from
     * System.currentTimeMillis() only to log the duration, so it must come from the same clock.
     */
    public final long startTime;

    public CustomEditorWatermarkRecordListener(CustomVideoEditorActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }
    
    @Override
    public void onRecordProgress(final int currentTime, final int totalTime) {
        // The percentage is computed in float and truncated: 1 of 3 gives 0.333 * 100 = 33. With
        // totalTime 0 the division gives NaN or Infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE, so logging never throws.
        Log.d("RRRRRRRRRRR  ", "LLLLLLL " + (int)(currentTime / (float)totalTime * 100));
        Log.d("RRRRRRRRRRR  ", "LLLLLLL " + (int)(currentTime / (float)totalTime * 100) + "/100");
        // The changes are posted with runOnUiThread so they run on the main thread whichever
        // thread delivers progress. The block is posted again on every progress call, so show()
        // and the same visibility settings repeat each time.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // -1 means no frame is selected, so only adDialogTwo is shown. Otherwise
                // adDialogOne opens, stage one gets its tick and dark text, and each view pair
                // swaps which member is visible.
                if (Constance.selectedFrame == -1) {
                    activity.adDialogTwo.show();
                } else {
                    activity.adDialogOne.show();
                    activity.themeAnimation1.setVisibility(View.GONE);
                    activity.themeAnimation2.setVisibility(View.VISIBLE);
                    activity.themeViewA.setVisibility(View.GONE);
                    activity.themeViewB.setVisibility(View.VISIBLE);
                    activity.themeAnimation3.setVisibility(View.GONE);
                    activity.themeAnimation4.setVisibility(View.VISIBLE);
                    activity.iconOne.setImageResource(R.drawable.tick);
                    activity.infoTextOne.setTextColor(Color.parseColor("#1C1B1F"));
                }
            }
        });
    }
    /**
     * Called when recording stops. With no frame, the raw recording is the final video. With a
     * frame, the share screen opens only after the FFmpeg pass ends. A failed recording opens no
     * screen.
     */
    @Override
    public void onRecordFinish(boolean success) {
        Log.d("check_alert", "startRecord");
        // Elapsed recording time in milliseconds; for example, startTime 10000 and endTime 14500
        // log "record:4500".
        long endTime = System.currentTimeMillis();
        MLog.i("Record", "record:" + (endTime - startTime));
        // This branch does all its work inside runOnUiThread, while the frame branch below changes
        // views on the thread that delivered onRecordFinish.
        if (Constance.selectedFrame == -1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // adDialogTwo is the dialog that onRecordProgress opens when no frame is
                    // selected. It is closed before success is checked, so it also goes away after
                    // a failed recording.
                    if (activity.adDialogTwo != null && activity.adDialogTwo.isShowing()) {
                        activity.adDialogTwo.dismiss();
                    }
                    // Returning here also skips the media scan, so a failed file is never
                    // registered.
                    if (!success) {
                        Toast.makeText(activity, "com.hw.photomovie.record error!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    CustomVideoEditorActivity.scanMediaFile(activity, Uri.fromFile(activity.outputFile));
                    Intent intent = new Intent(activity, SaveShareVideoScreenActivity.class);
                    // setFlags replaces every existing flag and addFlags then adds CLEAR_TOP, so
                    // swapping these two calls would drop CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The raw recording's absolute path goes under the same "Video_Path" key that
                    // CustomEditorExportCompleteRunnable uses for its output path.
                    intent.putExtra("Video_Path", activity.outputFile.getAbsolutePath());
                    activity.startActivity(intent);
                }
            });
        } else {
            // Stage two is shown as finished before success is checked, so these view changes
            // happen even when recording failed.
            activity.themeAnimation4.setVisibility(View.GONE);
            activity.themeAnimation5.setVisibility(View.VISIBLE);
            activity.themeViewC.setVisibility(View.GONE);
            activity.themeViewD.setVisibility(View.VISIBLE);
            activity.themeAnimation6.setVisibility(View.GONE);
            activity.themeAnimation7.setVisibility(View.VISIBLE);
            activity.iconTwo.setImageResource(R.drawable.tick);
            activity.infoTextTwo.setTextColor(Color.parseColor("#1C1B1F"));
            if (success) {
                // The save folder comes from the activity helpers, given the subfolder name
                // "PhotoVideoMaker"; outputFile stays the command's first input and the new file
                // is written into this folder.
                String saveDir = activity.getOrCreateDirectory(activity.getDownloadSubdir("PhotoVideoMaker"));
                // The millisecond clock gives each run a time-based name; a clock value of 5000
                // gives saveDir + "/VID_5000.mp4". The command's -y flag overwrites a file that
                // already has the name.
                String outputPath = saveDir + "/VID_" + System.currentTimeMillis() + ".mp4";
                // Holds the raw recording's path, not the FFmpeg output path built just above.
                Constance.lastSavedPath = activity.outputFile.getAbsolutePath();
                // Each frame keys out its own background colour before being laid over the recording
                if (Constance.selectedFrame == 0) {
                    // Every command takes the same inputs: 0 is the recording, 1 is
                    // transparentOverlayPath and 2 is overlayPath. scale2ref resizes input 1 to
                    // the recording's width and height and overlays it. Input 2 is colour-keyed
                    // and laid on top at 0:0 without scaling. -map 0:a? adds audio only when the
                    // recording has an audio stream; that audio is re-encoded as two-channel AAC
                    // at 192k, and the video as libx264 at CRF 23.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 1) {
                    // Only the colorkey arguments differ between frames: the key colour, then
                    // similarity and then blend. Frame 1 keys the same colour as frame 0, but at
                    // 0.24 and 0.24 instead of 0.01 and 0.6.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 2) {
                    // Frames 2 and 6 build identical commands, and several other indexes also
                    // share one, so editing a single branch changes only that index.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 3) {
                    // Frame 3 keys the same colour as frames 2 and 6, with a smaller similarity
                    // and blend of 0.1.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.1:0.1[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 4) {
                    // Frame 4 repeats frame 0's key colour, similarity 0.01 and blend 0.6 exactly.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 5) {
                    // Pixels whose distance from the key colour is within the similarity value
                    // become transparent, and blend softens the edge beyond it; frame 5 uses 0.15
                    // for both.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.15:0.15[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 6) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 7) {
                    // Frames 7 and 10 key the same colour, at 0.20 here and at 0.24 for frame 10.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 8) {
                    // Frame 8 is the only index keyed on this colour, with similarity and blend of
                    // 0.10.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xfc82a0:0.10:0.10[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                }else if (Constance.selectedFrame == 9) {
                    // Frames 1, 9, 16, 19 and 20 all build this exact command.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 10) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 11) {
                    // Frames 11 through 15 and frame 17 share this command character for
                    // character.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 12) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 13) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 14) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 15) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 16) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 17) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 18) {
                    // Frame 18 is the only index keyed at 0.16.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.16:0.16[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 19) {
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                } else if (Constance.selectedFrame == 20) {
                    // Frame 20 is the last index handled. A selectedFrame other than -1 and 0 to
                    // 20 assigns nothing here, so executeAsync receives whatever ffmpegCommand
                    // already held.
                    activity.ffmpegCommand = String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),activity.transparentOverlayPath, activity.overlayPath ,outputPath
                    );
                }


                // FFmpegKit calls the completion callback off the main thread; FfmpegSessionCallback
                // posts the finished stage and the share screen back with runOnUiThread.
                FFmpegKit.executeAsync(activity.ffmpegCommand, new FfmpegSessionCallback(this, outputPath, 0),
                        FfmpegLogPrinter.INSTANCE_ZERO, null);
            } else {
                // Reached only when recording failed in the frame branch. The user sees a toast
                // and adDialogOne, which onRecordProgress opens for framed exports, is closed; no
                // FFmpeg pass starts.
                Toast.makeText(activity, "com.hw.photomovie.record error!", Toast.LENGTH_LONG).show();
                activity.adDialogOne.dismiss();
            }
            // Checked in the frame branch only, after either outcome. The toast can appear while
            // the asynchronous FFmpeg pass is still running, and the no-frame branch never reports
            // an audio failure.
            if (activity.movieRecorder.getAudioRecordException() != null) {
                Toast.makeText(activity,
                        "record audio failed:" + activity.movieRecorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
