package photo.video.maker.appcompany.music.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.music.MusicActivity;

/**
 * Runs on the UI thread after a completed cut. It hands the output path back as the result of
 * MusicActivity.
 */
class CutterDialog$5 implements Runnable {
    public final CutterDialog dialog;
    public final String filePath;

    public CutterDialog$5(CutterDialog dialog, String filePath) {
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed first in either branch.
        if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing())
            dialog.loadingDialog.dismiss();

        Log.e("SSSSSSSSSSSSSSSSS    ", "Song Name    " + dialog.songName);
        Log.e("SSSSSSSSSSSSSSSSS    ", "DB          " + filePath);

        String songTitle = dialog.songName;
        String songPath = filePath;
        // The result is set on the static MusicActivity.instance, not on dialog.activity.
        MusicActivity activity = MusicActivity.instance;
        File file = new File(songPath);
        // If the session completed but no output file exists, the user gets a toast instead of a
        // result.
        if (file.exists()) {

            Intent mIntent = new Intent();
            mIntent.putExtra("songName", songTitle);
            mIntent.putExtra("songPath", songPath);
            // The path is also stored in Constance.myMusicPath, besides the intent extras.
            Constance.myMusicPath = songPath;
            activity.setResult(Activity.RESULT_OK, mIntent);
            activity.finish();
        } else {
            Toast toast = Toast.makeText(activity.context, "Please Select another Audiosssss.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }
        Log.e("Config.TAG", "Async command execution completed successfully.");
        // The cutter dialog closes in both branches.
        dialog.dismiss();
    }
}
