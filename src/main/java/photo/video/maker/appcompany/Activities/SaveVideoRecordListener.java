/*
 * Reacts to the end of a GLMovieRecorder run by advancing the activity's progress indicators. If
 * the recording succeeded, it builds an FFmpeg command that composites the activity's overlay
 * images onto the recorded file and starts it asynchronously. The command is chosen by the global
 * Constance.themeNumber and stored in the activity's ffmpegCommand field. The new output path goes
 * to an FfmpegSessionCallback of kind 3, which routes completion back to this listener's activity.
 * Progress callbacks become a logged percentage and a SaveVideoProgressRunnable posted to the UI
 * thread.
 */
package photo.video.maker.appcompany.Activities;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.util.MLog;

import java.io.File;

import photo.video.maker.appcompany.Utills.Constance;

// Updates the UI when recording finishes and runs FFmpeg to layer the overlays onto the recorded video
class SaveVideoRecordListener implements GLMovieRecorder.OnRecordListener {

    /**
     * The activity whose views, dialogs, recorder and FFmpeg fields this listener reads and
     * writes; the completion runnable later reaches it through this field.
     */
    public final VideoEditorActivity activity;
    /**
     * Wall-clock start of the recording, compared with System.currentTimeMillis in onRecordFinish
     * to log how long recording took.
     */
    public final long recordStartMillis;

    @Override
    public void onRecordFinish(boolean success) {

        Log.d("check_alert","startRecord");


        // Elapsed time is only logged: a start of 10000 and a finish at 14500 logs record:4500.
        long costMillis = System.currentTimeMillis() - recordStartMillis;
        MLog.i("Record", "record:" + costMillis);

        // These indicator changes run before success is checked, so the UI moves to the next stage
        // even when the recording failed.
        activity.lottieMid2.setVisibility(GONE);
        activity.lottieMid3.setVisibility(VISIBLE);

        activity.viewBottom1.setVisibility(GONE);
        activity.viewBottom2.setVisibility(VISIBLE);

        activity.lottieBottom1.setVisibility(GONE);
        activity.lottieBottom2.setVisibility(VISIBLE);

        activity.checkIcon2.setImageResource(2131165561);
        activity.labelText2.setTextColor(Color.parseColor("#1C1B1F"));


        if (success) {


            // The output folder is whatever ensureDirectory returns for the directory that
            // ensureDownloadDir produced; both are activity helpers.
            String downloadDir = activity.ensureDownloadDir("PhotoVideoMaker");
            String saveDir = activity.ensureDirectory(downloadDir);


            // The name carries the current millisecond count, as in saveDir + /VID_123456.mp4. Two
            // saves in the same millisecond get the same name, and -y in the command overwrites
            // the first.
            String path =   saveDir + "/VID_"+System.currentTimeMillis()+".mp4" ;




            // lastSavedPath gets the recorder's own file, which is FFmpeg's input, not path, the
            // composited output.
            Constance.lastSavedPath=  activity.savedVideoFile.getAbsolutePath();


            // Colour-keys the third input and layers the second and third inputs over the recorded video
            if (Constance.themeNumber == 1) {
                // Input 0 is the recording, input 1 the transparent overlay and input 2 the
                // overlay to colour-key. scale2ref sizes input 1 to the recording before it is
                // laid over it, and the keyed layer then goes on top at 0:0. "0:a?" copies audio
                // only if the recording has any, downmixed to two channels. The branches differ
                // only in key colour, similarity and blend. A themeNumber outside 1 to 21
                // assigns nothing, so ffmpegCommand keeps whatever it held before.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 2) {
                // Same pipeline as theme 1, but it keys black with similarity 0.24 and blend 0.24,
                // so a wider range of near-black pixels becomes transparent. Themes 10, 17, 20 and
                // 21 build exactly this command.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 3) {
                // Keys 0x6BDF19 at 0.20/0.20; theme 7 builds the identical command.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 4) {
                // Same key colour as theme 3, with a tighter similarity and blend of 0.1.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.1:0.1[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 5) {
                // Identical to theme 1's command.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 6) {
                // Black key at 0.15/0.15, between theme 1's similarity of 0.01 and theme 2's 0.24.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.15:0.15[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 7) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 8) {
                // Keys 0xD22200 at 0.20/0.20; theme 11 uses the same colour at 0.24.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 9) {
                // The only theme that keys 0xfc82a0, at 0.10/0.10.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xfc82a0:0.10:0.10[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 10) {
                // Repeats theme 2's command.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 11) {
                // Same colour as theme 8, with the wider 0.24 similarity and blend.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 12) {
                // Keys 0x6BDF19 at 0.24/0.24, the command that themes 13, 14, 15, 16 and 18 also
                // build.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 13) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 14) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 15) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 16) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 17) {
                // Repeats theme 2's black key at 0.24/0.24.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 18) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 19) {
                // Black key at 0.16/0.16, the only theme with these values.
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.16:0.16[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 20) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            } else if (Constance.themeNumber == 21) {
                activity.ffmpegCommand = String.format(
                        "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                        activity.savedVideoFile.getAbsolutePath(), activity.transparentOverlayPath, activity.overlayPath, path);
            }


            // executeAsync returns at once, so onRecordFinish ends before the composite exists.
            // Kind 3 sends the callback to its default branch, which casts owner back to this
            // listener and reacts on COMPLETED or FAILED. FfmpegLogPrinter.INSTANCE_THREE receives
            // the log lines, and no statistics callback is passed.
            FFmpegKit.executeAsync(activity.ffmpegCommand, new FfmpegSessionCallback(SaveVideoRecordListener.this, path,3), FfmpegLogPrinter.INSTANCE_THREE, null);




        } else {
            // A failed recording starts no FFmpeg run, so the dialog is closed here instead of by
            // FfmpegSessionCallback.
            Toast.makeText(activity, "com.hw.photomovie.record error!", Toast.LENGTH_LONG).show();
            activity.adDialog.dismiss();
        }

        // Checked on both the success and the failure path, so an audio error is reported even
        // when onRecordFinish received success true.
        if (activity.movieRecorder.getAudioRecordException() != null) {
            Toast.makeText(activity, "record audio failed:" + activity.movieRecorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRecordProgress(int stepIndex, int totalStep) {

        // Logs the same percentage as the lines below, without the /100 suffix.
        Log.d("RRRRRRRRRRR  ", "LLLLLLL " + (int) (stepIndex / (float) totalStep * 100.0F));

        // Float division keeps the fraction: step 3 of 12 gives 25.0, logged as 25/100. A
        // totalStep of 0 gives NaN for step 0 and Infinity otherwise. The int cast turns these
        // into 0 and 2147483647, so no exception is thrown.
        float percent = stepIndex / (float) totalStep * 100.0F;
        Log.d("RRRRRRRRRRR  ", "LLLLLLL " + (int) percent + "/100");
        // The runnable receives only this listener, not percent, so anything it shows must come
        // from the listener or its activity.
        activity.runOnUiThread(new SaveVideoProgressRunnable(this));
    }


    /**
     * startMillis must come from System.currentTimeMillis, since onRecordFinish subtracts it from
     * that clock.
     */
    public SaveVideoRecordListener(VideoEditorActivity videoEditorActivity, long startMillis) {
        this.activity = videoEditorActivity;
        this.recordStartMillis = startMillis;
    }
}
