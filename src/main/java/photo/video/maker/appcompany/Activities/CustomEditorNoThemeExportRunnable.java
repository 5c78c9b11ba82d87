/*
 * Posted to the UI thread by CustomEditorExportRecordListener when no frame is selected. It closes
 * adDialogTwo, then either shows the failure toast or scans the raw recording and opens the share
 * screen with its path.
 */
package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * No-frame completion path. The raw recording goes straight to the share screen; a failed one
 * goes nowhere.
 */
class CustomEditorNoThemeExportRunnable implements Runnable {
    public final CustomEditorExportRecordListener parent;
    public final boolean success;

    public CustomEditorNoThemeExportRunnable(CustomEditorExportRecordListener parent, boolean success) {
        this.parent = parent;
        this.success = success;
    }
    
    @Override
    public void run() {
        // Dismissed before the success check, so the dialog closes on both outcomes.
        if (this.parent.activity.adDialogTwo != null && this.parent.activity.adDialogTwo.isShowing()) {
            this.parent.activity.adDialogTwo.dismiss();
        }
        if (!success) {
            Toast.makeText(this.parent.activity, "com.hw.photomovie.record error!", Toast.LENGTH_LONG).show();
            return;
        }
        CustomVideoEditorActivity.scanMediaFile(this.parent.activity, Uri.fromFile(this.parent.activity.outputFile));
        Intent intent = new Intent(this.parent.activity, SaveShareVideoScreenActivity.class);
        // setFlags must come before addFlags, or NEW_TASK would be cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Video_Path carries outputFile itself, because no FFmpeg pass made a second file.
        intent.putExtra("Video_Path", this.parent.activity.outputFile.getAbsolutePath());
        this.parent.activity.startActivity(intent);
    }
}
