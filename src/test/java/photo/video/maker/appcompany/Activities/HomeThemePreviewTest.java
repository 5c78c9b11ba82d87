/*
 * Robolectric tests for ThemeVideoPreview, run against a local theme server rule. Each test
 * prepares the device, starts the server and fetches the theme list, in that order, before it sets
 * Constance.themePosition and builds the activity. The chosen position picks which preview file is
 * used, and files are numbered from one: position 1 plays preview_theme_2.mp4 and position 0 plays
 * preview_theme_1.mp4. The tests cover a download that succeeds, a download that fails, a file
 * already in the cache, and the create area that starts the image picker.
 */
package photo.video.maker.appcompany.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.themes.HomeDevice;
import themeserver.ThemeServer;

/** Job 8: the theme preview downloads and loops the theme's video; "create video" opens the picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeThemePreviewTest {
    /**
     * The rule owns the server for each test, but each test still calls start itself, after
     * HomeDevice.prepare.
     */
    @Rule
    public final HomeDevice.Server themes = new HomeDevice.Server();

    @Test
    public void previewDownloadsThemeVideoOnceAndLoopsIt() throws Exception {
        HomeDevice.prepare();
        themes.start();
        // Fetching the theme list needs the server already started, so this call must follow
        // start.
        HomeDevice.fetchThemes();
        Constance.themePosition = 1;
        ThemeVideoPreview preview = Robolectric.buildActivity(ThemeVideoPreview.class).setup().get();

        ShadowVideoView video = shadowOf(preview.videoView);
        // Waits, with a limit of 10, until the view plays the activity's own videoPath, which
        // happens only once the download has finished.
        HomeDevice.runUntil(() -> preview.videoPath.equals(video.getVideoPath()), 10);
        assertFalse(preview.progressDialog.isShowing());
        // A byte-for-byte match proves that videoFile holds the server's file, not a partial copy.
        assertArrayEquals(Files.readAllBytes(new File(ThemeServer.DEFAULT_MEDIA, "preview_theme_2.mp4").toPath()),
                Files.readAllBytes(preview.videoFile.toPath()));

        // The shadow view never prepares media, so the test calls the prepared listener itself
        // with a fresh player. The listener must turn on looping for that player and start the
        // view.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, preview.loadingAnimation.getVisibility());
    }

    @Test
    public void failedDownloadClosesTheProgressDialog() throws Exception {
        HomeDevice.prepare();
        themes.start();
        HomeDevice.fetchThemes();
        // The server stops only after the theme list has arrived, so the video download for
        // position 3 is the request that fails.
        themes.stop();
        Constance.themePosition = 3;
        ThemeVideoPreview preview = Robolectric.buildActivity(ThemeVideoPreview.class).setup().get();
        HomeDevice.runUntil(() -> !preview.progressDialog.isShowing(), 10);
        // The failure must leave no file at videoFile, or a later open could treat it as cached.
        assertFalse(preview.videoFile.exists());
    }

    @Test
    public void createVideoOpensThePickerForTheThemeEditor() throws Exception {
        Application app = HomeDevice.prepare();
        themes.start();
        HomeDevice.fetchThemes();
        themes.stop();
        Constance.themePosition = 0;
        // The flag is cleared here so that a true value after the click can only come from the
        // click.
        Constance.hasChanges = false;
        // the preview is cached: it plays without the network
        File cached = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "theme_preview/preview_theme_1.mp4");
        cached.getParentFile().mkdirs();
        // The copy goes in before the activity is built, so the activity finds it at start even
        // though the server has stopped.
        Files.copy(new File(ThemeServer.DEFAULT_MEDIA, "preview_theme_1.mp4").toPath(), cached.toPath());
        ThemeVideoPreview preview = Robolectric.buildActivity(ThemeVideoPreview.class).setup().get();
        assertFalse(preview.progressDialog.isShowing());
        // Playing straight from the cached path, with no progress dialog, shows that no download
        // was attempted.
        assertEquals(cached.getAbsolutePath(), shadowOf(preview.videoView).getVideoPath());

        preview.clickableLayout.performClick();
        assertTrue(Constance.hasChanges);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySelectImages.class.getName(), picker.getComponent().getClassName());
    }
}
