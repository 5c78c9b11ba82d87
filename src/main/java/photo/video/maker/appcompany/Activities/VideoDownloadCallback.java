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

/**
 * Writes the downloaded overlay video to overlayFile, then shows it in exactly one of the alpha
 * views. OkHttp calls onResponse off the UI thread, so all view work is posted with runOnUiThread.
 */
class VideoDownloadCallback implements Callback {
    public final VideoEditorActivity activity;

    public VideoDownloadCallback(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException iOException) {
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
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        VideoEditorActivity videoEditorActivity = this.activity;
        // The folder must exist before createNewFile below, or that call throws IOException. mkdir
        // creates only the last folder level.
        if (!videoEditorActivity.overlayDir.exists()) {
            Log.v("folderCreated", this.activity.overlayDir.mkdir() + "");
        }
        VideoEditorActivity videoEditorActivity2 = this.activity;
        // An earlier overlay is removed so each download replaces it completely.
        if (videoEditorActivity2.overlayFile.exists()) {
            Log.v("fileDeleted", this.activity.overlayFile.delete() + "");
        }
        Log.v("fileCreated", this.activity.overlayFile.createNewFile() + "");
        BufferedSink bufferedSinkImpl = Okio.buffer(Okio.sink(this.activity.overlayFile));

        ResponseBody body = response.body();
        // A null body throws here, after the empty file has already been created.
        Objects.requireNonNull(body);
        BufferedSink realBufferedSink = bufferedSinkImpl;
        try {
            realBufferedSink.writeAll(body.source());
        } catch (IOException e) {
            // A download cut short is a failed one: the part written is not kept as the overlay.
            activity.overlayFile.delete();
            onFailure(call, e);
            return;
        } finally {
            // Closing flushes the buffered bytes. downloadedPath is set only after this, so the scan
            // and playback see a complete file.
            realBufferedSink.close();
            response.close();
        }
        activity.downloadedPath = activity.overlayFile.getAbsolutePath();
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
                        // Registers the new file with the media store as video.
                        MediaScannerConnection.scanFile(activity, new String[]{activity.downloadedPath}, new String[]{"video/*"}, null);
                        Dialog dialog = activity.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        activity.resumePlayback();
                        int i = Constance.themeNumber;
                        // Chooses the view by Constance.themeNumber: 1, 2, 5, 6, 10, 17, 19, 20
                        // and 21 go to P; 3, 4, 7, 12 to 16 and 18 go to R; 8 and 11 go to S; 9
                        // goes to T. Any other value changes no view and plays nothing.
                        if (i != 1 && i != 2 && i != 5 && i != 6 && i != 10 && i != 17 && i != 19 && i != 20 && i != 21) {
                            if (i != 3 && i != 4 && i != 7 && i != 12 && i != 13 && i != 14 && i != 15 && i != 16 && i != 18) {
                                if (i != 8 && i != 11) {
                                    if (i == 9) {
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
