/*
 * Runs when the watermarked video has been written to videoPath. It marks the third progress step
 * done and asks the media scanner to index the file. After one second it dismisses the render
 * dialog and opens the share screen, passing the path under the key Video_Path.
 */
package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.io.File;

import photo.video.maker.appcompany.R;

class SaveCompleteRunnable implements Runnable {
    public final WatermarkRecordListener outer;
    public final String videoPath;

    public SaveCompleteRunnable(WatermarkRecordListener outer, String videoPath) {
        this.outer = outer;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        outer.activity.lottieBottom2.setVisibility(View.GONE);
        outer.activity.lottieBottom3.setVisibility(View.VISIBLE);
        outer.activity.checkIcon3.setImageResource(R.drawable.tick);
        outer.activity.labelText3.setTextColor(Color.parseColor("#1C1B1F"));
        // The scan broadcast carries a file Uri built from videoPath, so the new video is indexed
        // at that path.
        outer.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(videoPath))));

        final Intent intent = new Intent(outer.activity, SaveShareVideoScreenActivity.class);
        // NEW_TASK together with CLEAR_TOP makes an existing instance of the share screen in the
        // task come to the top instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Video_Path", videoPath);

        // new Handler() binds to the calling thread's Looper, so run() must be called on a Looper
        // thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may already be gone, or never created, by the time the delay ends.
                if (outer.activity.renderDialog != null && outer.activity.renderDialog.isShowing()) {
                    outer.activity.renderDialog.dismiss();
                }
                outer.activity.startActivity(intent);
            }
        }, 1000);
    }
}
