/*
 * Runs once, after the texture view's next global layout pass. It unregisters itself on that first
 * call, so later layout passes don't invoke it.
 */
package photo.video.maker.appcompany.Activities;

import android.view.ViewTreeObserver;

 class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoEditorActivity activity;

    public PreviewLayoutListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onGlobalLayout() {
        activity.textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        activity.textureView.getMeasuredWidth();

        activity.textureView.getMeasuredHeight();
    }
}
