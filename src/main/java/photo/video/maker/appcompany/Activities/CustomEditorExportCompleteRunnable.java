/*
 * Finishes the export screen once the output file exists. It hides themeAnimation7, shows
 * themeAnimation8, ticks stage three, requests a media scan of outputPath, and then waits one
 * second. After that it dismisses adDialogOne if it is still showing and opens
 * SaveShareVideoScreenActivity with the path. Every view and dialog is reached through the parent
 * listener's activity.
 */
package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.io.File;

import photo.video.maker.appcompany.R;

class CustomEditorExportCompleteRunnable implements Runnable {
    public final CustomEditorExportRecordListener parent;
    /**
     * Path of the finished video; it is both scanned and passed on under the "Video_Path" key.
     */
    public final String outputPath;

    public CustomEditorExportCompleteRunnable(CustomEditorExportRecordListener parent, String outputPath) {
        this.parent = parent;
        this.outputPath = outputPath;
    }
    
    @Override
    public void run() {
        this.parent.activity.themeAnimation7.setVisibility(View.GONE);
        this.parent.activity.themeAnimation8.setVisibility(View.VISIBLE);
        this.parent.activity.iconThree.setImageResource(R.drawable.tick);
        this.parent.activity.infoTextThree.setTextColor(Color.parseColor("#1C1B1F"));
        CustomVideoEditorActivity.scanMediaFile(this.parent.activity, Uri.fromFile(new File(this.outputPath)));
        final Intent intent = new Intent(this.parent.activity, SaveShareVideoScreenActivity.class);
        // setFlags overwrites every flag, so it must come before addFlags; in the other order
        // CLEAR_TOP would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Video_Path", this.outputPath);
        // new Handler() binds to the Looper of the thread calling run(), so run() must execute on
        // a thread that has one, normally the main thread, or the constructor throws.
        Handler handler = new Handler();
        Runnable openShareScreen = new Runnable() {
            @Override
            public void run() {
                if (parent.activity.adDialogOne != null && parent.activity.adDialogOne.isShowing()) {
                    parent.activity.adDialogOne.dismiss();
                }
                parent.activity.startActivity(intent);
            }
        };
        // The intent is built before the delay and captured as final, so the one-second wait only
        // postpones the dismiss and the navigation.
        handler.postDelayed(openShareScreen, 1000);
    }
}
