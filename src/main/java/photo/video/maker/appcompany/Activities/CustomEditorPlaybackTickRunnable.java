package photo.video.maker.appcompany.Activities;

import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorPlaybackTickRunnable implements Runnable {
    public final CustomVideoEditorActivity this$0;

    public CustomEditorPlaybackTickRunnable(CustomVideoEditorActivity customVideoEditorActivity) {
        this.this$0 = customVideoEditorActivity;
    }

    public void run() {
        if (this.this$0.moviePlayer != null) {
            int currentPosition = Constance.bitmapHeight;
        }
        // The runnable reposts itself every 500 ms. It keeps running until its callbacks are
        // removed from the handler.
        this.this$0.handler.postDelayed(this, 500);
    }
}
