/*
 * Receives the end of an asynchronous FFmpegKit run and reports the result to the listener that
 * started it. apply reads the session state once. On COMPLETED it posts a completion runnable,
 * built from owner and outputPath, to the owner's activity UI thread. On FAILED it dismisses that
 * activity's progress dialog if one is showing, and any other state does nothing. The owner's
 * activity fields are the only state it touches.
 */
package photo.video.maker.appcompany.Activities;

import android.app.Dialog;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.SessionState;

/**
 * One completion callback shared by four recorder listeners. kind decides which class owner is: 0
 * is CustomEditorWatermarkRecordListener, 1 is CustomEditorExportRecordListener, 2 is
 * WatermarkRecordListener, and any other value is SaveVideoRecordListener. An owner that does not
 * match its kind throws ClassCastException.
 */
public final class FfmpegSessionCallback implements FFmpegSessionCompleteCallback {
    public final Object owner; // One of the recorder listeners, chosen by kind
    /**
     * Path that FFmpeg was told to write; it is only passed on to the completion runnable and
     * never read here.
     */
    public final String outputPath;
    public final int kind;

    public FfmpegSessionCallback(Object owner, String outputPath, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.outputPath = outputPath;
    }

    @Override
    public final void apply(FFmpegSession session) {
        // With arrow labels exactly one branch runs. Each branch casts owner first, so a
        // mismatched owner fails before any UI work.
        switch (kind) {
            case 0 -> {
                CustomEditorWatermarkRecordListener cve = (CustomEditorWatermarkRecordListener) owner;
                SessionState state = session.getState();
                if (state == SessionState.COMPLETED) {
                    // Posted through runOnUiThread so the runnable's UI work happens on the main
                    // thread, whichever thread FFmpegKit uses for this callback.
                    cve.activity.runOnUiThread(new CustomEditorWatermarkSaveCompleteRunnable(cve, outputPath));
                } else if (state == SessionState.FAILED) {
                    Dialog dialog = cve.activity.adDialogOne;
                    // The null and isShowing checks mean nothing happens when no dialog was
                    // created or it was already closed.
                    if (dialog != null && dialog.isShowing()) {
                        cve.activity.adDialogOne.dismiss();
                    }
                }
            }
            case 1 -> {
                CustomEditorExportRecordListener cve = (CustomEditorExportRecordListener) owner;
                SessionState state = session.getState();
                if (state == SessionState.COMPLETED) {
                    cve.activity.runOnUiThread(new CustomEditorExportCompleteRunnable(cve, outputPath));
                } else if (state == SessionState.FAILED) {
                    Dialog dialog = cve.activity.adDialogOne;
                    if (dialog != null && dialog.isShowing()) {
                        cve.activity.adDialogOne.dismiss();
                    }
                }
            }
            case 2 -> {
                WatermarkRecordListener ve = (WatermarkRecordListener) owner;
                SessionState state = session.getState();
                if (state == SessionState.COMPLETED) {
                    ve.activity.runOnUiThread(new SaveCompleteRunnable(ve, outputPath));
                } else if (state == SessionState.FAILED) {
                    // Kind 2 closes renderDialog rather than adDialogOne, which kinds 0 and 1 use.
                    Dialog dialog = ve.activity.renderDialog;
                    if (dialog != null && dialog.isShowing()) {
                        ve.activity.renderDialog.dismiss();
                    }
                }
            }
            // Every kind other than 0, 1 or 2 ends up here, including the 3 passed by
            // SaveVideoRecordListener.
            default -> {
                SaveVideoRecordListener ve = (SaveVideoRecordListener) owner;
                SessionState state = session.getState();
                if (state == SessionState.COMPLETED) {
                    ve.activity.runOnUiThread(new SaveVideoCompleteRunnable(ve, outputPath));
                } else if (state == SessionState.FAILED) {
                    Dialog dialog = ve.activity.adDialog;
                    if (dialog != null && dialog.isShowing()) {
                        ve.activity.adDialog.dismiss();
                    }
                }
            }
        }
    }
}
