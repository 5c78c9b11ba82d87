/*
 * Starts playback as soon as the activity's photo movie player is prepared. Preparation progress
 * is ignored, and an error is only logged. start() runs through runOnUiThread, which runs it at
 * once when already on the UI thread.
 */
package photo.video.maker.appcompany.Activities;

import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.util.MLog;

class MoviePreparedListener implements PhotoMoviePlayer.OnPreparedListener {
    public final VideoEditorActivity activity;

    public MoviePreparedListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onError(PhotoMoviePlayer moviePlayer) {
        // On error the player is not started, so nothing plays.
        MLog.i("onPrepare", "onPrepare error");
    }

    @Override
    public void onPreparing(PhotoMoviePlayer moviePlayer, float progress) {
    }

    @Override
    public void onPrepared(PhotoMoviePlayer moviePlayer, int w, int h) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.moviePlayer.start();
            }
        });
    }
}
