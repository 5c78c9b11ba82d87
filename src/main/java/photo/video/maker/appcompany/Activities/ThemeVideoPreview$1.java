package photo.video.maker.appcompany.Activities;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Download callback of ThemeVideoPreview: writes the theme's preview video into its cache file and
 * hands on to VideoSetupRunnable, which plays it.
 */
class ThemeVideoPreview$1 implements Callback {

    public final ThemeVideoPreview preview;

    public ThemeVideoPreview$1(ThemeVideoPreview preview) {
        this.preview = preview;
    }

    // The dialog cannot be cancelled by the user, so a failed download dismisses it here.
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        preview.runOnUiThread(preview.progressDialog::dismiss);
    }

    // OkHttp calls this on a background thread, so all view and dialog work is
    // posted to the UI thread through VideoSetupRunnable.
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // mkdir creates only the last folder, so the public Downloads directory
        // must already exist.
        if (!preview.downloadFolder.exists()) {
            boolean folderCreated = preview.downloadFolder.mkdir();
            Log.v("folderCreated", folderCreated + "");
        }

        // Any earlier file with this name is removed, so the write starts from an
        // empty file.
        if (preview.videoFile.exists()) {
            boolean fileDeleted = preview.videoFile.delete();
            Log.v("fileDeleted", fileDeleted + "");
        }

        boolean fileCreated = preview.videoFile.createNewFile();
        Log.v("fileCreated", fileCreated + "");

        BufferedSink sink = Okio.buffer(Okio.sink(preview.videoFile));
        // If the body is null, this throws a NullPointerException here on the
        // callback thread.
        sink.writeAll(Objects.requireNonNull(response.body()).source());
        sink.close();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // This is assigned before the runnable is queued, so VideoSetupRunnable
        // reads the downloaded path.
        preview.videoPath = preview.videoFile.getAbsolutePath();
        executor.execute(new VideoSetupRunnable(this, 0));
    }
}
