/*
 * Reposts itself on the activity's handler every 500 ms, so once posted it keeps running until it
 * is removed from that handler.
 */
package photo.video.maker.appcompany.Activities;

import photo.video.maker.appcompany.Utills.Constance;

class PlaybackTickRunnable implements Runnable {
    public final VideoEditorActivity activity;

    public PlaybackTickRunnable(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
	    if (activity.moviePlayer != null) {
		    int position = Constance.moviePosition;
	    }
	    activity.handler.postDelayed(this, 500);
    }
}
