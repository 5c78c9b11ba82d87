package photo.video.maker.appcompany.music.dialogs;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Runs on the UI thread for a FAILED session. It shows a toast, then closes the loading and cutter
 * dialogs.
 */
class CutterDialog$6 implements Runnable {
    public final CutterDialog dialog;

    public CutterDialog$6(CutterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing())
            dialog.loadingDialog.dismiss();
        Toast toast = Toast.makeText(dialog.context, "Please Select another Audio2222.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Log.e("Config.TAG", "Async command execution cancelled by user.");
        dialog.dismiss();
    }
}
