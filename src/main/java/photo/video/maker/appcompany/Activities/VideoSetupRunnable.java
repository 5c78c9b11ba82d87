/*
 * Runs the step after a preview video file is ready, in two passes. Variant 0 can run on any
 * thread: it posts a no-op and then a variant 1 copy of itself to the preview activity's UI
 * thread. Any other variant runs on that thread. It logs the path, closes the progress dialog if
 * it is showing and asks the media scanner to index the file as video. It then loads the file into
 * the video view with listeners that play and loop it.
 */
package photo.video.maker.appcompany.Activities;

import android.media.MediaScannerConnection;
import android.util.Log;

import photo.video.maker.appcompany.Activities.ThemeVideoPreview.PreviewDownloadCallback;

public final class VideoSetupRunnable implements Runnable {
    public final PreviewDownloadCallback target;
    public final int variant;

    public VideoSetupRunnable(PreviewDownloadCallback callback, int variant) {
        this.variant = variant;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                this.target.preview.runOnUiThread(NoOpRunnable.INSTANCE);
                this.target.preview.runOnUiThread(new VideoSetupRunnable(target, 1));
                return;
            default:
                Log.v("Result", target.preview.videoPath+"");

                try {
                    // Dismissing can throw if the dialog's window is already gone, so any
                    // exception is swallowed and setup continues.
                    if(target.preview.progressDialog!=null && target.preview.progressDialog.isShowing())
                        target.preview.progressDialog.dismiss();
                }catch (Exception e){}

                MediaScannerConnection.scanFile(
                    target.preview,
                    new String[]{
                        target.preview.videoPath,
                    },
                    new String[]{"video/*"},
                    null
                );

                target.preview.videoView.setVideoPath(target.preview.videoPath);
                // Variant 2 selects the PreviewDownloadCallback branch in both listeners.
                target.preview.videoView.setOnPreparedListener(new VideoPreparedListener(target, 2));
                target.preview.videoView.setOnCompletionListener(new VideoCompletionListener(target, 2));
                return;
        }
    }
}
