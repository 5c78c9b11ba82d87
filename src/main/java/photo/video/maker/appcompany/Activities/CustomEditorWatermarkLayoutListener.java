package photo.video.maker.appcompany.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.ViewTreeObserver;

import photo.video.maker.appcompany.Utills.Constance;

class CustomEditorWatermarkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomVideoEditorActivity this$0;

    public CustomEditorWatermarkLayoutListener(CustomVideoEditorActivity customVideoEditorActivity) {
        this.this$0 = customVideoEditorActivity;
    }

    /**
     * The listener is removed on its first call, so the size and watermark are set once, after the
     * texture view's first layout.
     */
    public void onGlobalLayout() {
        this.this$0.textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Constance.stickerCount = this.this$0.textureView.getMeasuredWidth();
        Constance.selectedIndex = this.this$0.textureView.getMeasuredHeight();
        Bitmap watermark = BitmapFactory.decodeResource(this.this$0.getResources(), 2131165606);
        // The watermark is a 170x170 box inset 30 px from the bottom-right corner. For example, a
        // 1080x1920 view gives (880,1720)-(1050,1890).
        CustomVideoEditorActivity.movieRenderer.setWaterMark(watermark, new RectF((float) (Constance.stickerCount - 200), (float) (Constance.selectedIndex - 200), (float) (Constance.stickerCount - 30), (float) (Constance.selectedIndex - 30)), 0.8f);
    }
}
