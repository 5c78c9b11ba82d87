/*
 * On the texture view's first layout pass, stores its measured size in Constance. It then places a
 * watermark bitmap near the bottom-right corner through the shared static movieRenderer, which
 * must already be set.
 */
package photo.video.maker.appcompany.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.ViewTreeObserver;

import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorWatermarkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomVideoEditorActivity activity;

    public CustomEditorWatermarkLayoutListener(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // Removing the listener at once means the size is read and the watermark placed only once.
        this.activity.textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Constance.previewWidth = this.activity.textureView.getMeasuredWidth();
        Constance.previewHeight = this.activity.textureView.getMeasuredHeight();
        Bitmap watermark = BitmapFactory.decodeResource(this.activity.getResources(), 2131165606);
        // The watermark rectangle runs from 200 to 30 pixels in from the right and bottom edges,
        // making it 170 px square. For example, a 1080x1920 preview gives (880, 1720, 1050, 1890).
        CustomVideoEditorActivity.movieRenderer.setWaterMark(watermark, new RectF((float) (Constance.previewWidth - 200), (float) (Constance.previewHeight - 200), (float) (Constance.previewWidth - 30), (float) (Constance.previewHeight - 30)), 0.8f);
    }
}
