/*
 * Robolectric tests of ThemesSelectionActivity, each calling HomeDevice.prepare() before building
 * the activity with setup(), which runs it up to resumed and visible. The first test checks that
 * bundled tracks sit in Constance.musicPath byte for byte as their raw resources and that the
 * overlay file exists. It then checks that loading is finished, that the pager holds its two pages
 * and that the tabs switch between them. The second test checks that both storage permissions go
 * out in one request.
 */
package photo.video.maker.appcompany.themes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import photo.video.maker.appcompany.Fragments.SavedThemeFragment;
import photo.video.maker.appcompany.Fragments.ThemeSelectionFragment;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

/** Job 5: the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    @Test
    public void homeCopiesTracksAndOverlayAndShowsTwoPages() throws Exception {
        Application app = HomeDevice.prepare();
        ThemesSelectionActivity home = Robolectric.buildActivity(ThemesSelectionActivity.class).setup().get();

        // 21 bundled tracks under 21 names, as the editors read them back: Cuba is not overwritten
        assertEquals(21, Constance.musicFolder.list().length);
        // The file name is the full title with its spaces plus ".mp3", and its bytes must equal
        // R.raw.sunshine_day exactly, so a truncated or altered copy fails.
        File track = new File(Constance.musicPath, "Sunshine Day Track details.mp3");
        try (InputStream raw = app.getResources().openRawResource(R.raw.sunshine_day)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(track.toPath()));
        }
        // Cuba is compared with its own raw resource, so another track written under the name
        // "Cuba.mp3" fails here even when the count of 21 holds.
        try (InputStream raw = app.getResources().openRawResource(R.raw.cuba)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(new File(Constance.musicPath, "Cuba.mp3").toPath()));
        }
        File overlay = new File(Constance.dcimImagesFolder, "transparent_overlay.png");
        // Only a non-zero length is checked, not the image content.
        assertTrue(overlay.length() > 0);

        // These are read straight after setup(), so the activity must have hidden the progress bar
        // and shown the pager by then.
        assertEquals(View.GONE, home.progressBar.getVisibility());
        assertEquals(View.VISIBLE, home.viewPager.getVisibility());
        assertEquals(2, home.viewPager.getAdapter().getCount());
        // The cast throws ClassCastException if the pager holds any other adapter type; item 0 is
        // expected to be the templates page and item 1 the saved-videos page.
        ThemesSelectionActivity.Adapter pages = (ThemesSelectionActivity.Adapter) home.viewPager.getAdapter();
        assertTrue(pages.getItem(0) instanceof ThemeSelectionFragment);
        assertTrue(pages.getItem(1) instanceof SavedThemeFragment);

        // Clicking to page 1 and then back to 0 tests switching in both directions, not only away
        // from the start page.
        home.savedVideosTab.performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        home.videoTemplateTab.performClick();
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void storagePermissionsAreAskedInOneRequest() {
        HomeDevice.prepare();
        ThemesSelectionActivity home = Robolectric.buildActivity(ThemesSelectionActivity.class).setup().get();

        // getLastRequestedPermission() keeps only the latest request, so finding both permissions
        // in one array with code 100 shows they were asked for together, not in two calls.
        home.requestStoragePermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }
}
