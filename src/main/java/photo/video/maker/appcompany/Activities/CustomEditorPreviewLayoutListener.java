/*
 * Waits for the preview texture's first layout pass. It then builds the photo source, prepares the
 * photo movie and starts the first overlay shortly after.
 */
package photo.video.maker.appcompany.Activities;

import android.os.Handler;
import android.view.ViewTreeObserver;

import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomVideoEditorActivity activity;

    public CustomEditorPreviewLayoutListener(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // Removing the listener first makes the setup run only once, because global layout fires
        // on every layout pass.
        this.activity.previewTexture.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.previewTexture.getMeasuredWidth();
        int i = Constance.selectedFolder;
        this.activity.previewTexture.getMeasuredHeight();
        this.activity.buildPhotoSource();
        this.activity.preparePhotoMovie();
        // The new Handler binds to the UI thread's looper, where layout callbacks run, and starts
        // alphaOverlay1 after 50 ms.
        new Handler().postDelayed(() -> this.activity.alphaOverlay1.start(), 50);
    }
}
