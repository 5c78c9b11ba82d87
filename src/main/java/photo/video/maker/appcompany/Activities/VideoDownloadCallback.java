/*
 * Receives the OkHttp download of the overlay video for the activity. A failed call or an error
 * status shows a "Time out" toast and closes the loading dialog on the UI thread. A success
 * replaces overlayFile with the downloaded bytes and records its path in downloadedPath. It then,
 * on the UI thread, scans the file, closes the dialog, resumes playback and shows and plays the
 * overlay view chosen by the theme number. OkHttp calls these methods off the UI thread, so all
 * view work is posted through runOnUiThread.
 */
package photo.video.maker.appcompany.Activities;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import photo.video.maker.appcompany.Utills.Constance;

class VideoDownloadCallback implements Callback {
    public final VideoEditorActivity activity;

    public VideoDownloadCallback(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException iOException) {
        // Any failure, including an HTTP error passed in from onResponse, shows the same "Time
        // out" text.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, "Time out", Toast.LENGTH_SHORT).show();
            activity.loadingDialog.dismiss();
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // An error status brings an error page, not the overlay video: the download failed.
        if (!response.isSuccessful()) {
            response.close();
            // A 404, for example, arrives here as IOException("HTTP 404"), so the user sees the
            // same toast and the dialog still closes.
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // mkdir creates only the last directory level, and its result is only logged, not checked.
        if (!activity.overlayDir.exists()) {
            Log.v("folderCreated", this.activity.overlayDir.mkdir() + "");
        }
        // The old file is deleted and an empty one created, so the write below starts from zero
        // bytes rather than appending to a previous overlay.
        if (activity.overlayFile.exists()) {
            Log.v("fileDeleted", this.activity.overlayFile.delete() + "");
        }
        Log.v("fileCreated", this.activity.overlayFile.createNewFile() + "");
        BufferedSink sink = Okio.buffer(Okio.sink(this.activity.overlayFile));

        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        try {
            // writeAll reads the body's source until it is exhausted and pushes every byte into
            // the buffered file sink.
            sink.writeAll(body.source());
        } catch (IOException e) {
            // A download cut short is a failed one: the part written is not kept as the overlay.
            activity.overlayFile.delete();
            onFailure(call, e);
            return;
        } finally {
            // Closing flushes the buffered bytes. downloadedPath is set only after this, so the scan
            // and playback see a complete file.
            sink.close();
            // The finally block also runs on the catch path's early return, so the sink and the
            // response are closed whether or not the copy succeeded.
            response.close();
        }
        // Reached only after a complete copy, so downloadedPath never names a partial file.
        activity.downloadedPath = activity.overlayFile.getAbsolutePath();
        // A new single-thread executor is created for each response. Its task only posts work to
        // the UI thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback means the scan's completion is not reported back.
                        MediaScannerConnection.scanFile(activity, new String[]{activity.downloadedPath}, new String[]{"video/*"}, null);
                        Dialog dialog = activity.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        // Playback resumes before the overlay view is switched, whatever the theme
                        // is.
                        activity.resumePlayback();
                        int theme = Constance.themeNumber;
                        // Chooses the view by Constance.themeNumber: 1, 2, 5, 6, 10, 17, 19, 20
                        // and 21 go to P; 3, 4, 7, 12 to 16 and 18 go to R; 8 and 11 go to S; 9
                        // goes to T. Any other value changes no view and plays nothing.
                        if (theme != 1 && theme != 2 && theme != 5 && theme != 6 && theme != 10 && theme != 17 && theme != 19 && theme != 20 && theme != 21) {
                            if (theme != 3 && theme != 4 && theme != 7 && theme != 12 && theme != 13 && theme != 14 && theme != 15 && theme != 16 && theme != 18) {
                                if (theme != 8 && theme != 11) {
                                    // Trace: theme 12 fails the first test, matches the second and
                                    // goes to R. Theme 9 fails the first three tests and goes to
                                    // T. Theme 0 falls through to the bare return.
                                    if (theme == 9) {
                                        // Each branch hides the other four views, so exactly one
                                        // overlay view is visible afterward. Q is hidden in every
                                        // branch.
                                        activity.alphaViewP.setVisibility(View.GONE);
                                        activity.alphaViewQ.setVisibility(View.GONE);
                                        activity.alphaViewR.setVisibility(View.GONE);
                                        activity.alphaViewS.setVisibility(View.GONE);
                                        activity.alphaViewT.setVisibility(View.VISIBLE);
                                        activity.playOverlayT(activity.overlayFile.getAbsolutePath());
                                        return;
                                    }
                                    return;
                                }
                                activity.alphaViewP.setVisibility(View.GONE);
                                activity.alphaViewQ.setVisibility(View.GONE);
                                activity.alphaViewR.setVisibility(View.GONE);
                                activity.alphaViewS.setVisibility(View.VISIBLE);
                                activity.alphaViewT.setVisibility(View.GONE);
                                activity.playOverlayS(activity.overlayFile.getAbsolutePath());
                                return;
                            }
                            activity.alphaViewP.setVisibility(View.GONE);
                            activity.alphaViewQ.setVisibility(View.GONE);
                            activity.alphaViewR.setVisibility(View.VISIBLE);
                            activity.alphaViewS.setVisibility(View.GONE);
                            activity.alphaViewT.setVisibility(View.GONE);
                            activity.playOverlayR(activity.overlayFile.getAbsolutePath());
                            return;
                        }
                        activity.alphaViewP.setVisibility(View.VISIBLE);
                        activity.alphaViewQ.setVisibility(View.GONE);
                        activity.alphaViewR.setVisibility(View.GONE);
                        activity.alphaViewS.setVisibility(View.GONE);
                        activity.alphaViewT.setVisibility(View.GONE);
                        activity.playOverlayP(activity.overlayFile.getAbsolutePath());
                    }
                });
            }
        });
    }
}
