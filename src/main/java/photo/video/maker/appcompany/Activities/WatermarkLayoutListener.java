/*
 * Once the GL preview has been laid out, stores its measured size in Constance.previewWidth and
 * previewHeight. It then places the watermark bitmap near the preview's bottom-right corner on the
 * shared static renderer. It removes itself first, so this runs for a single layout pass.
 */
package photo.video.maker.appcompany.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.ViewTreeObserver;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

class WatermarkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoEditorActivity activity;

    public WatermarkLayoutListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps later layout passes from decoding the bitmap and resetting the
        // watermark again.
        activity.glPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int measuredWidth = activity.glPreview.getMeasuredWidth();
        Constance.previewWidth = measuredWidth;

        int measuredHeight = activity.glPreview.getMeasuredHeight();
        Constance.previewHeight = measuredHeight;
        Bitmap watermark = BitmapFactory.decodeResource(activity.getResources(), R.drawable.photo_watermark_testing_icon);
        int width = Constance.previewWidth;
        int top = Constance.previewHeight - 200;
        // For a 1080×1920 preview the rect is left 880, top 1720, right 1050, bottom 1890: a
        // 170×170 box inset 30 px from the right and bottom edges. If the width is under 230, the
        // left edge lies past the right edge.
        VideoEditorActivity.movieRenderer.setWaterMark(watermark, new RectF((float) width - 200, (float) top, (float) Constance.previewWidth - 30, (float) (Constance.previewHeight - 30)), 0.8f);
    }
}
