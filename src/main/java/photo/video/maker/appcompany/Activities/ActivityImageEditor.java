/*
 * Swaps the parent's crop ratios for four colour looks. Each click draws the untouched original
 * through a colour matrix into a fresh bitmap and shows it, so Save writes only the latest look.
 */
package photo.video.maker.appcompany.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import photo.video.maker.appcompany.R;

/**
 * Edit screen: opens and saves like ActivityImageEditorCrops, with colour looks in place of the
 * crop ratios.
 */
public class ActivityImageEditor extends ActivityImageEditorCrops {

    @Override
    void setUp() {
        setContentView(R.layout.activity_image_editor);
        ColorMatrix mono = new ColorMatrix();
        mono.setSaturation(0);
        ColorMatrix sepia = new ColorMatrix();
        sepia.setScale(1f, 0.89f, 0.71f, 1f);
        // Grey comes first, then the channel scale, so a grey level g becomes red g, green 0.89g,
        // blue 0.71g; for example, g = 200 gives 200, 178 and 142.
        sepia.preConcat(mono);
        look(R.id.lookOriginal, new ColorMatrix());
        look(R.id.lookMono, mono);
        look(R.id.lookSepia, sepia);
        // Each colour channel c becomes 255 - c and alpha is kept, so red 40 turns into 215.
        look(R.id.lookInvert, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    private void look(int id, ColorMatrix matrix) {
        findViewById(id).setOnClickListener(v -> {
            // A new bitmap is drawn from original on every click, so looks never stack on each
            // other or on an earlier crop.
            Bitmap out = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(out).drawBitmap(original, 0, 0, paint);
            show(out);
        });
    }
}
