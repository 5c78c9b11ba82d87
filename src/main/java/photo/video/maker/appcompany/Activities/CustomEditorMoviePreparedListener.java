/*
 * Starts playback of the activity's photo-movie player once the player reports that preparation
 * succeeded. Failures are only logged, and progress reports are ignored.
 */
package photo.video.maker.appcompany.Activities;

import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.util.MLog;

class CustomEditorMoviePreparedListener implements PhotoMoviePlayer.OnPreparedListener {
    public final CustomVideoEditorActivity activity;

    public CustomEditorMoviePreparedListener(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    public void onError(PhotoMoviePlayer photoMoviePlayer) {
        MLog.i("onPrepare", "onPrepare error");
    }

    /**
     * The start is posted through runOnUiThread, so the player starts on the UI thread whichever
     * thread delivers this callback. The two int arguments are not used.
     */
    public void onPrepared(PhotoMoviePlayer photoMoviePlayer, int i, int i2) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                CustomEditorMoviePreparedListener.this.activity.moviePlayer.start();
            }
        });
    }

    public void onPreparing(PhotoMoviePlayer photoMoviePlayer, float f) {
    }
}
