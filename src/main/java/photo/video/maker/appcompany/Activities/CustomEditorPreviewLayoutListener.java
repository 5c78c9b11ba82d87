package photo.video.maker.appcompany.Activities;

import android.os.Handler;
import android.view.ViewTreeObserver;

import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomVideoEditorActivity this$0;

    public CustomEditorPreviewLayoutListener(CustomVideoEditorActivity customVideoEditorActivity) {
        this.this$0 = customVideoEditorActivity;
    }

    public void onGlobalLayout() {
        // The listener is removed on its first call, so this body runs only once, after the
        // preview's first layout.
        this.this$0.previewTexture.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.this$0.previewTexture.getMeasuredWidth();
        int i = Constance.bitmapWidth;
        this.this$0.previewTexture.getMeasuredHeight();
        this.this$0.buildPhotoSource();
        this.this$0.preparePhotoMovie();
        new Handler().postDelayed(() -> this.this$0.alphaOverlay1.start(), 50);
    }
}
