/*
 * Stores theme records in one SQLite table, in a database at version 1. Each row has an integer id
 * and four text columns: GIF name, GIF path, overlay path and preview path. Callers build a
 * VideoListModel and pass it to insertTheme, which maps each field to its column. getAllThemes
 * reads every row back into a new list of models. Reads and writes use the column-name fields, but
 * onCreate spells the same names out in its CREATE TABLE text, so renaming a field means changing
 * both.
 */
package photo.video.maker.appcompany.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseManager extends SQLiteOpenHelper {

    public String idColumn = "theme_id";
    public String gifPathColumn = "theme_vid_gif_path";
    public String gifNameColumn = "theme_vid_gif_name";
    public String overlayPathColumn = "theme_vid_overlay_path";
    public String previewPathColumn = "theme_vid_preview_path";
    public String tableName = "themes";

    /**
     * Version 1 goes to the helper. Raising it makes SQLiteOpenHelper call onUpgrade, which drops
     * and recreates the table, so every stored theme is lost.
     */
    public DatabaseManager(Context context) {
        super(context, "VideoDatabase.db", null, 1);
    }

    /**
     * Opening a writable database creates the file on first use and runs onCreate, so the themes
     * table exists once this returns.
     */
    public SQLiteDatabase getDatabase() {
        return this.getWritableDatabase();
    }

    public void insertTheme(VideoListModel theme) {
        Log.e("DATTTTTTTTA", "Insert Theme in databs");
        SQLiteDatabase db = DatabaseManager.this.getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put(idColumn, theme.id);
        v.put(gifNameColumn, theme.gifName);
        v.put(gifPathColumn, theme.gifPath);
        v.put(overlayPathColumn, theme.overlayPath);
        v.put(previewPathColumn, theme.previewPath);
        // If a row clashes with an existing theme_id, insert returns -1 rather than throwing, and
        // the earlier row stays as it was.
        db.insert(tableName, null, v);
    }

    /**
     * The annotation silences the lint warning that getColumnIndex may return -1. Every column
     * read below is created by onCreate.
     */
    @SuppressLint("Range")
    public ArrayList<VideoListModel> getAllThemes() {
        ArrayList<VideoListModel> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.this.getWritableDatabase();
        String query = "SELECT * FROM " + tableName;
        // A null cursor skips the loop, and an empty table returns an empty list, never null.
        Cursor c = db.rawQuery(query, null);
        if (c != null) {
            while (c.moveToNext()) {
                VideoListModel model = new VideoListModel();
                model.id = c.getInt(c.getColumnIndex(idColumn));
                model.gifName = c.getString(c.getColumnIndex(gifNameColumn));
                model.gifPath = c.getString(c.getColumnIndex(gifPathColumn));
                model.overlayPath = c.getString(c.getColumnIndex(overlayPathColumn));
                model.previewPath = c.getString(c.getColumnIndex(previewPathColumn));

                list.add(model);
            }
            c.close();
        }
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE " + tableName + " (theme_id INTEGER PRIMARY KEY AUTOINCREMENT,theme_vid_gif_name TEXT,theme_vid_gif_path TEXT, theme_vid_overlay_path TEXT,theme_vid_preview_path TEXT )";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }
}
