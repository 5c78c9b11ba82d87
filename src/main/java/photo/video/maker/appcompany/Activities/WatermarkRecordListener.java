/*
 * Responds to the movie recorder during the watermark save flow, then hands the recording to
 * FFmpeg to composite the overlays. Progress callbacks mark step one done on the UI thread. The
 * finish callback marks step two done and, on success, picks an FFmpeg command by
 * Constance.themeNumber, stores it in activity.ffmpegCommand and runs it asynchronously, passing
 * outputPath on to FfmpegSessionCallback. On failure it shows a toast and dismisses renderDialog.
 * All state lives in the VideoEditorActivity passed in, whose views, file paths, dialogs and
 * recorder this class reads and writes directly.
 */
package photo.video.maker.appcompany.Activities;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.util.MLog;

import java.io.File;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

class WatermarkRecordListener implements GLMovieRecorder.OnRecordListener {
    public final  VideoEditorActivity activity;
    /**
     * Wall-clock time at which recording began; it is used only to log the elapsed time when
     * recording finishes.
     */
    public final long recordStartMillis;

    public WatermarkRecordListener(VideoEditorActivity activity, long recordStartMillis) {
        this.activity = activity;
        this.recordStartMillis = recordStartMillis;
    }

    /**
     * Runs with the recorder's result. The step-two view changes happen before the success check,
     * so the screen advances even when recording failed.
     */
    @Override
    public void onRecordFinish(boolean isSuccess) {
        Log.d("check_alert", "startRecord");
        long recordEndMillis = System.currentTimeMillis();
        // Example: a start of 10000 and an end of 13500 logs record:3500, in milliseconds.
        MLog.i("Record", "record:" + (recordEndMillis - this.recordStartMillis));


        // The middle row moves to its final animation and the bottom row starts its in-progress
        // one, so the third step shows as running while FFmpeg works.
        activity.lottieMid2.setVisibility(View.GONE);
        activity.lottieMid3.setVisibility(View.VISIBLE);

        activity.viewBottom1.setVisibility(View.GONE);
        activity.viewBottom2.setVisibility(View.VISIBLE);

        activity.lottieBottom1.setVisibility(View.GONE);
        activity.lottieBottom2.setVisibility(View.VISIBLE);

        activity.checkIcon2.setImageResource(R.drawable.ic_check);
        activity.labelText2.setTextColor(Color.parseColor("#1C1B1F"));


        // Only a successful recording is composited. On failure ffmpegCommand is not touched and
        // FFmpeg is not started.
        if (isSuccess) {
            // Output goes into the directory returned by ensureDirectory for the PhotoVideoMaker
            // download folder. The millisecond name keeps repeated saves apart; for example, a
            // clock of 123456 gives a path ending in /VID_123456.mp4.
            final String pictureDir = activity.ensureDownloadDir("PhotoVideoMaker");
            final String saveDir = activity.ensureDirectory(pictureDir);
            final String outputPath = saveDir + "/VID_" + System.currentTimeMillis() + ".mp4";

            // This stores the recorder's own file, which is the FFmpeg input, not outputPath.
            Constance.lastSavedPath = activity.savedVideoFile.getAbsolutePath();
            // Each theme number selects one overlay style. All branches build the same command and
            // differ only in the colorkey color, similarity and blend values. Themes outside 1 to
            // 21 set nothing and leave ffmpegCommand as it was before this call.
            if( Constance.themeNumber == 1){

                // Input 0 is the recording, input 1 the transparent overlay image and input 2 the
                // overlay. The graph keys the given color out of input 2, scales input 1 to the
                // recording's size with scale2ref and lays it over the video, then places the
                // keyed overlay at the top-left corner. Audio from input 0 is mapped only if
                // present (0:a?), mixed to two channels and encoded as AAC at 192k. Video is H.264
                // at CRF 23 with the fastest x264 preset, and -y lets FFmpeg overwrite an existing
                // output file.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );

            }
            else if( Constance.themeNumber == 2){
                // Same command as theme 1 apart from the colorkey values; keep the shared parts
                // in step with the other branches.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 3){
                // Same colorkey values as theme 7.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 4){
                // This is theme 3's color with similarity and blend lowered to 0.1, so fewer
                // pixels near that color turn transparent.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.1:0.1[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 5){
                // Identical to theme 1.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );

            }
            else if( Constance.themeNumber == 6){
                // Themes 6 and 19 key black at 0.15 and 0.16. That lies between theme 1's
                // similarity of 0.01 and the 0.24 used by themes 2, 10, 17, 20 and 21.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.15:0.15[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 7){
                // The color keyed here also appears in theme 4 at 0.1 and in themes 12 to 16 and
                // 18 at 0.24.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 8){
                // Themes 8 and 11 key the same color, at 0.20 and 0.24 respectively.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 9){
                // Theme 9 is the only branch that keys this color.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xfc82a0:0.10:0.10[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 10){
                // Identical to themes 2, 17, 20 and 21.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 11){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 12){
                // Themes 12 to 16 and 18 build identical commands.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 13){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 14){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 15){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 16){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 17){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 18){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 19){
                // This differs from theme 6 only in using 0.16 instead of 0.15.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.16:0.16[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 20){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }
            else if( Constance.themeNumber == 21){
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(),
                        activity.transparentOverlayPath,
                        activity.overlayPath,
                        outputPath
                );
            }

            // executeAsync returns at once. The outcome goes to FfmpegSessionCallback, built with
            // this listener, outputPath and the value 2, and FfmpegLogPrinter.INSTANCE_TWO
            // receives the log lines. No statistics callback is passed. When no theme branch
            // matched, the command run is whatever ffmpegCommand held from before.
            FFmpegKit.executeAsync(activity.ffmpegCommand, new FfmpegSessionCallback(this, outputPath, 2), FfmpegLogPrinter.INSTANCE_TWO, null);
        } else {
            // A failed recording ends the flow here: the render dialog closes and no composited
            // file is produced.
            Toast.makeText(activity, "com.hw.photomovie.record error!", Toast.LENGTH_LONG).show();
            activity.renderDialog.dismiss();
        }







        // This check runs after both branches, so an audio failure is reported even when the video
        // recorded and FFmpeg has already started.
        if (activity.movieRecorder.getAudioRecordException() != null) {
            Toast.makeText(activity, "record audio failed:" + activity.movieRecorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRecordProgress(int currentPosition, int duration) {

        // The percentage is only logged. Example: currentPosition 1500 of duration 6000 gives 0.25
        // × 100 = 25. The division is in float, so a duration of 0 gives NaN or infinity instead
        // of throwing, and the int cast turns those into 0 or Integer.MAX_VALUE.
        Log.d("RRRRRRRRRRR  ", "LLLLLLL " + (((int) ((((float) currentPosition) / ((float) duration)) * 100.0f))));
        int i = (int) ((currentPosition / (float) duration) * 100.0f);
        Log.d("RRRRRRRRRRR  ", "LLLLLLL " + (i) + "/100");

        // Every progress call reapplies the same step-one changes, so repeated calls leave the
        // screen unchanged. The progress value never affects the views. runOnUiThread makes the
        // changes run on the main thread whichever thread the recorder reports from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    // Same step-1 completion as SaveVideoProgressRunnable; keep both in sync.
                    activity.lottieTop1.setVisibility(View.GONE);
                    activity.lottieTop2.setVisibility(View.VISIBLE);

                    activity.viewTop1.setVisibility(View.GONE);
                    activity.viewTop2.setVisibility(View.VISIBLE);


                    // The middle row switches to its in-progress animation here, and
                    // onRecordFinish later moves it to its third state.
                    activity.lottieMid1.setVisibility(View.GONE);
                    activity.lottieMid2.setVisibility(View.VISIBLE);

                    activity.checkIcon1.setImageResource(R.drawable.ic_check);
                    activity.labelText1.setTextColor(Color.parseColor("#1C1B1F"));


            }
        });





    }

}
