/*
 * Runs after a watermarked video has been saved. It swaps the third step's animation, icon and
 * text colour, and registers the video file with the media scanner. One second later it dismisses
 * adDialogOne if it is showing, then opens SaveShareVideoScreenActivity with the video path.
 */
package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.io.File;

class CustomEditorWatermarkSaveCompleteRunnable implements Runnable {
    public final CustomEditorWatermarkRecordListener listener;
    public final String videoPath;

    public CustomEditorWatermarkSaveCompleteRunnable(CustomEditorWatermarkRecordListener listener, String videoPath) {
        this.listener = listener;
        this.videoPath = videoPath;
    }

    public void run() {
        this.listener.activity.themeAnimation7.setVisibility(View.GONE);
        this.listener.activity.themeAnimation8.setVisibility(View.VISIBLE);
        this.listener.activity.iconThree.setImageResource(2131165561);
        this.listener.activity.infoTextThree.setTextColor(Color.parseColor("#1C1B1F"));
        CustomVideoEditorActivity.scanMediaFile(this.listener.activity, Uri.fromFile(new File(this.videoPath)));
        // The intent is built now but started from the delayed runnable. The path travels as the
        // Video_Path extra.
        final Intent intent = new Intent(this.listener.activity, SaveShareVideoScreenActivity.class);
        // With CLEAR_TOP, if the target activity already exists in the task, the activities above
        // it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Video_Path", this.videoPath);
        // The Handler binds to the looper of the thread running this runnable, so that thread
        // needs one. The next screen opens 1000 ms after the step display changes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (CustomEditorWatermarkSaveCompleteRunnable.this.listener.activity.adDialogOne != null && CustomEditorWatermarkSaveCompleteRunnable.this.listener.activity.adDialogOne.isShowing()) {
                    CustomEditorWatermarkSaveCompleteRunnable.this.listener.activity.adDialogOne.dismiss();
                }
                CustomEditorWatermarkSaveCompleteRunnable.this.listener.activity.startActivity(intent);
            }
        }, 1000);
    }
}
