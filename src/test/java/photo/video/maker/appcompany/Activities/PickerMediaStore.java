/*
 * A ContentProvider that keeps MediaStore-style image rows in a list. Tests add rows with add, and
 * editors add them through insert. query returns every row in insertion order, or only one row
 * when the Uri ends in a number. Ids are one-based list positions: the id that insert returns for
 * a row is the size of the list just after that row is added.
 */
package photo.video.maker.appcompany.Activities;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaStore's images as a test gives them (path and folder, newest first). An insert adds a
 * row and answers its content Uri, whose query gives that row back.
 */
public class PickerMediaStore extends ContentProvider {
    /**
     * Tests can read this list directly; for example, they take its last entry as the newest
     * insert.
     */
    final List<ContentValues> rows = new ArrayList<>();

    void add(String path, String folder) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor's columns are the caller's projection, and a column missing from a row comes
        // back as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        // For example, a Uri ending in /2 returns only the second row, while a Uri ending in a
        // word returns every row.
        boolean one = uri.getLastPathSegment().matches("\\d+");
        for (int i = 0; i < rows.size(); i++) {
            if (one && ContentUris.parseId(uri) != i + 1) {
                continue;
            }
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : projection) {
                builder.add(rows.get(i).get(column));
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // After a third row is added, the returned Uri ends in 3, and a query on it gives back
        // that row.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Rows are never removed or changed, so an id keeps naming the same row.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
