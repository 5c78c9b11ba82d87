/*
 * Fakes the device side of the music tests. setUp grants audio read access, registers this class
 * as the MediaStore provider and makes binding to MediaPlaybackService return one created
 * instance. addAudio writes rows through the ContentResolver into an in-memory SQLite table, so
 * the app's own projections, selections and sort orders run as real SQL, and it records each
 * file's duration with the MediaPlayer and MediaMetadataRetriever shadows.
 */
package photo.video.maker.appcompany.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import photo.video.maker.appcompany.music.service.MediaPlaybackService;

/**
 * Plays the device's part for the music tests: a MediaStore audio table (SQLite, so the app's
 * selections run for real), media durations, the audio permission and the service binding.
 */
public class MusicTestDevice extends ContentProvider {
    /**
     * Replaced by onCreate at each setUp, so each test starts with an empty table; its columns
     * carry the names of the MediaStore constants used in addAudio.
     */
    private static SQLiteDatabase table;

    /** Sets up the device and returns the playback service that binding will hand out. */
    public static MediaPlaybackService setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(MusicTestDevice.class, MediaStore.AUTHORITY);
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Binding hands out this instance's binder, and the instance is returned so a test can
        // inspect the same player the app drives.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
        return service;
    }

    /** Adds one MediaStore audio row; the file's duration is known to the player and retriever. */
    public static void addAudio(String title, String path, String mimeType, int durationMs) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.ARTIST, "Artist");
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.DATA, path);
        // The text after the last slash: /sdcard/Music/morning.mp3 gives morning.mp3, and a path
        // with no slash stays whole because lastIndexOf returns -1.
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        row.put(MediaStore.Audio.Media.DURATION, durationMs);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        row.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        // The duration is registered both for the plain path and for its file Uri, so the player
        // knows it whichever form it is given; the 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(path))), info);
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
    }

    @Override
    public boolean onCreate() {
        table = SQLiteDatabase.create(null);
        table.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, artist TEXT, title TEXT, _data TEXT,"
                + " _display_name TEXT, duration INTEGER, is_music INTEGER, mime_type TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The Uri is ignored and everything else goes to SQLite as given, so a query naming an
        // unknown column fails here.
        return table.query("audio", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Appends the new row id, or -1 when SQLite rejects the row.
        return Uri.withAppendedPath(uri, "" + table.insert("audio", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
