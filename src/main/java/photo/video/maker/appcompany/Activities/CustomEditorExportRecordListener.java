/*
 * Takes the recorder's finish and progress reports for the custom video editor and drives its
 * export. When no frame is selected (Constance.selectedFrame == -1), the finished recording goes
 * straight to CustomEditorNoThemeExportRunnable. Otherwise stage two of the progress panel is
 * marked, and an FFmpeg command is built that lays the transparent overlay and the chroma-keyed
 * theme video over the recording; FFmpegKit runs it asynchronously. Each progress report queues
 * CustomEditorExportProgressRunnable, then a UI update of the bar, the text and a toast at every
 * tenth. Both paths work on views, dialogs and paths held in fields of CustomVideoEditorActivity.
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

/**
 * Holds only the activity and a start time; all the shared state it reads or writes, including
 * ffmpegCommand and lastSavedPath, lives on the activity or in Constance.
 */
class CustomEditorExportRecordListener implements GLMovieRecorder.OnRecordListener {
    public final CustomVideoEditorActivity activity;
    /**
     * Base for the elapsed time logged in onRecordFinish, in System.currentTimeMillis units; it
     * has no other use here.
     */
    public final long startTime;

    public CustomEditorExportRecordListener(CustomVideoEditorActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    /**
     * A false success never reaches FFmpeg: the no-frame path shows a toast, and the framed path
     * shows a toast and closes adDialogOne.
     */
    @Override
    public void onRecordFinish(boolean success) {
        Log.d("check_alert", "startRecord");
        // For example, a startTime 42000 ms before now logs record:42000; the value changes
        // nothing else.
        long duration = System.currentTimeMillis() - this.startTime;
        MLog.i("Record", "record:" + duration);
        if (Constance.selectedFrame==-1)
        {
            // The no-frame path posts its whole finish to the UI thread, including the dismissal
            // of adDialogTwo, and runs no FFmpeg pass; the audio-error toast further down belongs
            // to the framed path only.
            activity.runOnUiThread(new CustomEditorNoThemeExportRunnable(this, success));


        }else
        {
            // These stage-two swaps run before success is checked, so a failed recording still
            // shows stage two as reached. themeAnimation4 was made visible by
            // CustomEditorExportProgressRunnable, and themeAnimation7 stays visible until
            // CustomEditorExportCompleteRunnable swaps it for themeAnimation8.
            activity.themeAnimation4.setVisibility(View.GONE);
            activity.themeAnimation5.setVisibility(View.VISIBLE);
            activity.themeViewC.setVisibility(View.GONE);
            activity.themeViewD.setVisibility(View.VISIBLE);
            activity.themeAnimation6.setVisibility(View.GONE);
            activity.themeAnimation7.setVisibility(View.VISIBLE);
            activity.iconTwo.setImageResource(R.drawable.checkemoji);
            activity.infoTextTwo.setTextColor(Color.parseColor("#1C1B1F"));

            if (success) {

                // The framed output goes into the directory the activity resolves from the name
                // PhotoVideoMaker. The file name is VID_ followed by the current millisecond
                // count, so each export gets its own file.
                String downloadDir = activity.getDownloadSubdir("PhotoVideoMaker");
                String outputDir = activity.getOrCreateDirectory(downloadDir);
                String outputFilePath = outputDir + "/VID_" + System.currentTimeMillis() + ".mp4";

                // lastSavedPath records the raw recording, not outputFilePath; the framed file's
                // path is handed to FfmpegSessionCallback instead.
                Constance.lastSavedPath=activity.outputFile.getAbsolutePath();
                // Each frame position uses its own color key for the overlay
                if (Constance.selectedFrame==0)
                {
                    // Inputs are 0 for the recording, 1 for transparentOverlayPath and 2 for
                    // overlayPath. colorkey makes pixels of input 2 within the given similarity of
                    // the key colour transparent, with the third number as the blend. scale2ref
                    // resizes input 1 to the recording's width and height; the recording is
                    // covered by that image, then by the keyed video at 0:0. -map 0:a? keeps the
                    // recording's audio only if it has any, mixed to two channels, and -y lets
                    // FFmpeg overwrite an existing file. Frame 4 uses this exact command.
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

            } else if (Constance.selectedFrame==1) {
                    // Frames group by key colour the same way CustomEditorOverlayDownloadCallback
                    // groups them by preview panel: 0, 1, 4, 5, 9, 16 and 18 to 20 share this key;
                    // 2, 3, 6, 11 to 15 and 17 share frame 2's key; 7 and 10 share frame 7's key;
                    // 8 stands alone. Adding a frame needs a branch here and a panel choice there.
                    // Frames 9, 16, 19 and 20 repeat this exact command, with 0.24 for both
                    // similarity and blend.
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );
            }
                else if (Constance.selectedFrame==2){
                    // Frame 6 repeats this command at 0.20. Frame 3 keys the same colour at 0.1,
                    // and frames 11 to 15 and 17 key it at 0.24.
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==3){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.1:0.1[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );
                }

                else if (Constance.selectedFrame==4){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.01:0.6[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==5){
                    // Same key as frame 0 at 0.15; frame 18 differs from this command only in
                    // using 0.16.
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.15:0.15[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }
                else if (Constance.selectedFrame==6){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==7){
                    // Frame 10 keys this colour at 0.24 instead of 0.20.
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.20:0.20[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==8){
                    // The only frame that uses this key colour.
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xfc82a0:0.10:0.10[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==9){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==10){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0xD22200:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }
                else if (Constance.selectedFrame==11){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==12){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );
                }

                else if (Constance.selectedFrame==13){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }
                else if (Constance.selectedFrame==14){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }
                else if (Constance.selectedFrame==15){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==16){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==17){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x6BDF19:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==18){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.16:0.16[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else if (Constance.selectedFrame==19){
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );

                }

                else  if (Constance.selectedFrame==20)
                {
                    activity.ffmpegCommand=String.format(
                            "-y -i %s -i %s -i %s -filter_complex \"[2]colorkey=0x000000:0.24:0.24[ov];[1][0]scale2ref=iw:ih[img][vid];[vid][img]overlay[v];[v][ov]overlay=0:0[final]\" -map [final] -map 0:a? -ac 2 -c:v libx264 -preset ultrafast -crf 23 -c:a aac -b:a 192k %s",
                            activity.outputFile.getAbsolutePath(),
                            activity.transparentOverlayPath,
                            activity.overlayPath,
                            outputFilePath

                    );
                }

                // Starts FFmpeg off the calling thread and returns at once. The completion
                // callback gets this listener and outputFilePath, logs go to
                // FfmpegLogPrinter.INSTANCE_ONE, and no statistics callback is passed.
                FFmpegKit.executeAsync( activity.ffmpegCommand, new FfmpegSessionCallback(
                        this, outputFilePath, 1
                ), FfmpegLogPrinter.INSTANCE_ONE,null);
            } else {
                // No FFmpeg stage follows a failed recording, so adDialogOne, opened by
                // CustomEditorExportProgressRunnable, is closed here.
                Toast.makeText(activity, "com.hw.photomovie.record error!", Toast.LENGTH_LONG).show();
                activity.adDialogOne.dismiss();
            }
            // Checked on both outcomes of the framed path, so an audio failure is reported even
            // after the video was recorded and FFmpeg has started.
            if (activity.movieRecorder.getAudioRecordException() != null) {
                Toast.makeText(activity, "record audio failed:" + activity.movieRecorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each call posts two UI runnables, so the dialog and stage-one changes are applied again with
     * every report, not just the first.
     */
    @Override
    public void onRecordProgress(int curFrame, int allFrameCount) {
        // Calculate percentage
        Log.d("RRRRRRRRRRR  ","LLLLLLL "+ (int) ((float) curFrame / allFrameCount * 100));
        // The percent comes from float division and truncation: curFrame 50 of allFrameCount 200
        // gives 0.25 * 100, logged as 25/100. With allFrameCount 0, the division yields Infinity,
        // which casts to Integer.MAX_VALUE, or NaN for frame 0, which casts to 0.
        Log.d("RRRRRRRRRRR  ","LLLLLLL "+ (int) ((float) curFrame / allFrameCount * 100)+"/100");

        // Both runnables are queued from the same thread, so for each report the dialog is shown
        // before the bar and text change.
        activity.runOnUiThread(new CustomEditorExportProgressRunnable(this));
        // Update progress bar & text
        activity.runOnUiThread(() -> {
            activity.progressBar.setProgress((int) ((float) curFrame / allFrameCount * 100));
            activity.infoTextThree.setText("Progress: " + (int) ((float) curFrame / allFrameCount * 100) + "%");
            // iconThree shows the in-progress icon on every report until
            // CustomEditorExportCompleteRunnable replaces it with the tick.
            activity. iconThree.setImageResource(R.drawable.editonemoji);
            activity.infoTextThree.setTextColor(Color.parseColor("#1C1B1F"));

            // Optional debug log
            MLog.i("HW_Record", "Record progress: " + curFrame + "/" + allFrameCount);

            // Show toast every 10%
            int percent = (int) ((float) curFrame / allFrameCount * 100);
            // A toast fires only on the frame where the truncated percent first reaches a multiple
            // of ten. With 200 frames, frame 20 gives 10 and frame 19 gives 9, so it shows; frame
            // 21 still gives 10, like frame 20, so it does not. Frame 0 gives 0, and frame -1 also
            // truncates to 0, so there is no 0% toast.
            if (percent % 10 == 0 && (int) ((float) (curFrame - 1) / allFrameCount * 100) != percent) {
                Toast.makeText(activity, "Progress: " + percent + "%", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
