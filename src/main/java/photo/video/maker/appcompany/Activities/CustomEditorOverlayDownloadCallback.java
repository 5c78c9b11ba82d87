/*
 * Downloads a theme overlay video over HTTP into the activity's overlayFile and then switches the
 * editor to show it. A failed call, a non-success status or an interrupted copy shows a short
 * toast and dismisses the loading dialog on the UI thread. On success the body is streamed to disk
 * and the path is stored in the activity's downloadedPath. A one-off background thread then posts
 * UI work that dismisses the dialog, registers the file with the media scanner, resumes playback
 * and loads the file into the overlay panel chosen by Constance.selectedFrame.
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorOverlayDownloadCallback implements Callback {
    public final CustomVideoEditorActivity activity;

    public CustomEditorOverlayDownloadCallback(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The toast and dialog dismissal are posted to the UI thread. onResponse also routes its own
     * failures here, so loadingDialog must be non-null whenever a download is in flight.
     */
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        this.activity.runOnUiThread(() -> {
            Toast.makeText(this.activity, "Time out", Toast.LENGTH_SHORT).show();
            this.activity.loadingDialog.dismiss();
        });
    }

    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // An error status brings an error page, not the theme's video: the download failed.
        if (!response.isSuccessful()) {
            // Closing first releases the connection. The status code goes into the message, for
            // example "HTTP 404".
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // mkdir creates only the last folder level, so the parent of overlayDir must already
        // exist. The boolean results of these file calls are only logged.
        if (!this.activity.overlayDir.exists()) {
            Log.v("folderCreated", "" + this.activity.overlayDir.mkdir());
        }
        // Any overlay left from an earlier download is deleted before the new file is created at
        // the same path.
        if (this.activity.overlayFile.exists()) {
            Log.v("fileDeleted", "" + this.activity.overlayFile.delete());
        }
        Log.v("fileCreated", "" + this.activity.overlayFile.createNewFile());
        BufferedSink sink = Okio.buffer(Okio.sink(this.activity.overlayFile));
        ResponseBody body = response.body();
        // A response without a body throws NullPointerException here, before any bytes are copied.
        Objects.requireNonNull(body);
        BufferedSource source = body.source();
        try {
            // writeAll keeps copying until the response source is exhausted.
            sink.writeAll(source);
        } catch (IOException e) {
            // A download cut short is a failed one: the part written is not kept.
            this.activity.overlayFile.delete();
            onFailure(call, e);
            return;
        } finally {
            // The finally block closes the sink and the response on every path, including the
            // early return after a failed copy.
            sink.close();
            response.close();
        }
        // The executor runs a single task that only posts work to the UI thread. Calling shutdown
        // right after execute lets its thread end once that task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // downloadedPath must be set before the UI runnable is queued, because that runnable scans this
        // path.
        this.activity.downloadedPath = this.activity.overlayFile.getAbsolutePath();
        executor.execute(new Runnable() {
            public void run() {
                CustomEditorOverlayDownloadCallback.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
                // Runnables posted to the UI thread run in the order they were posted.
                CustomEditorOverlayDownloadCallback.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CustomVideoEditorActivity activity = CustomEditorOverlayDownloadCallback.this.activity;
                        Dialog dialog = activity.loadingDialog;
                        // Dismissal is skipped when the dialog is null or already hidden.
                        if (dialog != null && dialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        MediaScannerConnection.scanFile(activity, new String[]{activity.downloadedPath}, new String[]{"video/*"}, null);
                        // Playback resumes before the overlay panel is switched and loaded.
                        activity.resumePlayback();
                        // Each theme value picks exactly one panel. Values not listed leave every
                        // panel as it is and apply nothing. alphaOverlay2 is never made visible
                        // here.
                        int theme = Constance.selectedFrame;
                        // Show the panel that belongs to the selected theme and hand it the downloaded file
                        if (theme == 0 || theme == 1 || theme == 4 || theme == 5 || theme == 9 || theme == 16
                                || theme == 18 || theme == 19 || theme == 20) {
                            // Example: selectedFrame 16 falls in this first group, so only
                            // alphaOverlay1 is shown and loadOverlay1 receives the file path.
                            activity.alphaOverlay1.setVisibility(View.VISIBLE);
                            activity.alphaOverlay2.setVisibility(View.GONE);
                            activity.alphaOverlay3.setVisibility(View.GONE);
                            activity.alphaOverlay4.setVisibility(View.GONE);
                            activity.alphaOverlay5.setVisibility(View.GONE);
                            activity.loadOverlay1(activity.overlayFile.getAbsolutePath());
                        } else if (theme == 2 || theme == 3 || theme == 6 || theme == 11 || theme == 12
                                || theme == 13 || theme == 14 || theme == 15 || theme == 17) {
                            activity.alphaOverlay1.setVisibility(View.GONE);
                            activity.alphaOverlay2.setVisibility(View.GONE);
                            activity.alphaOverlay3.setVisibility(View.VISIBLE);
                            activity.alphaOverlay4.setVisibility(View.GONE);
                            activity.alphaOverlay5.setVisibility(View.GONE);
                            activity.loadOverlay3(activity.overlayFile.getAbsolutePath());
                        } else if (theme == 7 || theme == 10) {
                            activity.alphaOverlay1.setVisibility(View.GONE);
                            activity.alphaOverlay2.setVisibility(View.GONE);
                            activity.alphaOverlay3.setVisibility(View.GONE);
                            activity.alphaOverlay4.setVisibility(View.VISIBLE);
                            activity.alphaOverlay5.setVisibility(View.GONE);
                            activity.loadOverlay4(activity.overlayFile.getAbsolutePath());
                        } else if (theme == 8) {
                            activity.alphaOverlay1.setVisibility(View.GONE);
                            activity.alphaOverlay2.setVisibility(View.GONE);
                            activity.alphaOverlay3.setVisibility(View.GONE);
                            activity.alphaOverlay4.setVisibility(View.GONE);
                            activity.alphaOverlay5.setVisibility(View.VISIBLE);
                            activity.loadOverlay5(activity.overlayFile.getAbsolutePath());
                        }
                    }
                });
            }
        });
        executor.shutdown();
    }
}
