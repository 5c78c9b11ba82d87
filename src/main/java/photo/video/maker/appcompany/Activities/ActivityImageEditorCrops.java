package photo.video.maker.appcompany.Activities;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

/**
 * Crop screen, started by ActivityListSelectedPhotos with the picture's path in extra
 * "editimagepath". The user picks a ratio (a centred crop); Save writes the result as a new JPEG,
 * adds it to MediaStore and hands its content Uri back through Constance.outputUri. Cancel or
 * back leaves everything as it was. ActivityImageEditor shares the open and save steps.
 */
public class ActivityImageEditorCrops extends AppCompatActivity {
    public Bitmap original, edited;
    public ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        original = BitmapFactory.decodeFile(getIntent().getStringExtra("editimagepath"));
        if (original == null) {
            finish();
            return;
        }
        setUp();
        preview = findViewById(R.id.editorImage);
        show(original);
        findViewById(R.id.editorCancel).setOnClickListener(v -> finish());
        findViewById(R.id.editorSave).setOnClickListener(v -> save());
    }

    /** Shows this screen's layout and wires its choices. */
    void setUp() {
        setContentView(R.layout.activity_image_editor_crops);
        ratio(R.id.cropSquare, 1, 1);
        ratio(R.id.cropPortrait, 4, 5);
        ratio(R.id.cropWide, 16, 9);
    }

    private void ratio(int id, int w, int h) {
        findViewById(id).setOnClickListener(v -> {
            int width = Math.max(1, Math.min(original.getWidth(), original.getHeight() * w / h));
            int height = Math.max(1, width * h / w);
            show(Bitmap.createBitmap(original, (original.getWidth() - width) / 2,
                    (original.getHeight() - height) / 2, width, height));
        });
    }

    void show(Bitmap bitmap) {
        edited = bitmap;
        preview.setImageBitmap(bitmap);
    }

    void save() {
        File file = new File(Constance.dcimImagesFolder, "photo_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            edited.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.picker_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        Constance.outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        finish();
    }
}
