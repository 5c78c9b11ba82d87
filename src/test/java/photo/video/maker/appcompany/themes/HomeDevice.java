package photo.video.maker.appcompany.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import photo.video.maker.appcompany.Appcompany.SplashActivity;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.database.DatabaseManager;
import photo.video.maker.appcompany.database.OnlineDataRetriever;
import themeserver.ThemeServer;

/** The device's part for the [home] tests: permissions, public folders, the theme list. */
public final class HomeDevice {
    private HomeDevice() {
    }

    /** The user granted the media permissions; the public Download and DCIM folders exist. */
    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        Constance.appFolder.getParentFile().mkdirs();
        Constance.dcimImagesFolder.getParentFile().mkdirs();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        SplashActivity.adFinished = false;
        return app;
    }

    /** Runs the main looper, its clock moving, until done holds (work ends on other threads), seconds at most. */
    public static void runUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        boolean ok;
        for (int i = 0; !(ok = done.getAsBoolean()) && i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(ok);
    }

    /** The theme server stand-in, stopped and unset after each test. */
    public static final class Server extends ExternalResource {
        public ThemeServer server;

        public ThemeServer start() throws IOException {
            server = ThemeServer.start(ThemeServer.DEFAULT_MEDIA);
            System.setProperty(ThemeServer.URL_PROPERTY, server.getDetailsUrl());
            return server;
        }

        public void stop() {
            if (server != null) {
                server.stop();
                server = null;
            }
        }

        @Override
        protected void after() {
            System.clearProperty(ThemeServer.URL_PROPERTY);
            stop();
        }
    }

    /** The theme list, fetched by the app's own service from the theme server stand-in. */
    public static void fetchThemes() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(OnlineDataRetriever.class, new Intent(app, OnlineDataRetriever.class))
                .create().startCommand(0, 1);
        DatabaseManager db = new DatabaseManager(app);
        runUntil(() -> db.getAllThemes().size() == 4, 10);
    }

    /**
     * The storage root holds the public folders, as on a phone (Robolectric keeps them apart), and
     * the manifest's FileProvider is up, so a receiving app can read a shared video.
     */
    public static void shareFromPublicFolders() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageDirectory(Constance.appFolder.getParentFile().getParentFile().toPath());
        // FileProvider keeps each authority's roots for the process; each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication()
                .getPackageManager().resolveContentProvider("photo.video.maker.appcompany.fileprovider", 0));
    }

    /** What a receiving app reads of a shared stream through its ContentResolver: name and size. */
    public static String receivedNameAndSize(Intent send) throws IOException {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
             InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertTrue(row.moveToFirst());
            long size = row.getLong(row.getColumnIndex(OpenableColumns.SIZE));
            assertEquals(size, in.readAllBytes().length);
            return row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + size;
        }
    }
}
