/*
 * Finishes the third step of the save screen once the output video exists. It swaps the bottom
 * animation, marks the third label done and asks the media scanner to index outputPath. After one
 * second it closes any showing ad dialog and opens SaveShareVideoScreenActivity with the path;
 * every view and dialog it touches is reached through owner.activity.
 */
package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.io.File;

import photo.video.maker.appcompany.R;

class SaveVideoCompleteRunnable implements Runnable {

    public final  SaveVideoRecordListener owner;
    public final String outputPath;

    public SaveVideoCompleteRunnable(SaveVideoRecordListener owner, String outputPath) {
        this.owner = owner;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {

        owner.activity.lottieBottom2.setVisibility(View.GONE);
        owner.activity.lottieBottom3.setVisibility(View.VISIBLE);

        owner.activity.checkIcon3.setImageResource(R.drawable.ic_check);
        owner.activity.labelText3.setTextColor(Color.parseColor("#1C1B1F"));


        // The scan broadcast lets gallery apps see the new file without waiting for a full media
        // rescan.
        owner.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(new File(outputPath))));

        final Intent shareIntent = new Intent(owner.activity, SaveShareVideoScreenActivity.class);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The receiving screen has to read the path under this same "Video_Path" key.
        shareIntent.putExtra("Video_Path", outputPath);

        // new Handler() binds to the looper of the thread running run(), so the delayed dismiss
        // and the screen start both happen on that thread after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (owner.activity.adDialog != null && owner.activity.adDialog.isShowing()) {
                    owner.activity.adDialog.dismiss();
                }
                owner.activity.startActivity(shareIntent);
            }
        }, 1000);
    }
}
