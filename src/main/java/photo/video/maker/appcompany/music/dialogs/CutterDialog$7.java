package photo.video.maker.appcompany.music.dialogs;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Runs on the UI thread for any state other than COMPLETED or FAILED. It gets no data from the
 * session; it only shows a toast and closes both dialogs.
 */
class CutterDialog$7 implements Runnable {
    public final CutterDialog dialog;

    public CutterDialog$7(CutterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing())
            dialog.loadingDialog.dismiss();
        Toast toast = Toast.makeText(dialog.context, "Please Select another Audio11111111.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        String format = String.format("Async command execution failed with returnCode=%s.", new Object[]{"returnCode"});
        Log.e("Config.TAG", format);
        dialog.dismiss();
    }
}
