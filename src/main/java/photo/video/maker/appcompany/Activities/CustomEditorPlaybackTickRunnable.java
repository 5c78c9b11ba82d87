/*
 * Re-posts itself to the activity's handler every 500 ms, so once posted it repeats until it is
 * removed from that handler. While a player exists, it reads Constance.moviePosition.
 */
package photo.video.maker.appcompany.Activities;

import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorPlaybackTickRunnable implements Runnable {
    public final CustomVideoEditorActivity activity;

    public CustomEditorPlaybackTickRunnable(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.moviePlayer != null) {
            int currentPosition = Constance.moviePosition;
        }
        this.activity.handler.postDelayed(this, 500);
    }
}
