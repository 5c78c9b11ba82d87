/*
 * Drives the two pages of the home screen: the theme grid filled from the theme server, and the
 * list of saved videos read from Constance.appFolder. Each test sets up the device through
 * HomeDevice.prepare and builds ThemesSelectionActivity. The grid test checks that a tap writes
 * the chosen theme into the static Constance fields before the preview opens. The saved-list tests
 * write small files into the folder, switch tabs, and tap open, share and delete on the cards.
 * They check the adapter count, the empty view and the files on disk.
 */
package photo.video.maker.appcompany.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.photomovie.PhotoMovieFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import photo.video.maker.appcompany.Activities.SaveShareVideoScreenActivity;
import photo.video.maker.appcompany.Activities.ThemeVideoPreview;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.themes.HomeDevice;
import photo.video.maker.appcompany.themes.ThemesSelectionActivity;

/** Jobs 6 and 7: the theme grid and the saved videos, the two pages of the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentsTest {
    /**
     * As a JUnit rule, the server is wrapped around each test. Only the grid test starts it, since
     * it alone needs themes.
     */
    @Rule
    public final HomeDevice.Server themes = new HomeDevice.Server();

    @Test
    public void themeTapRecordsTheThemeAndOpensItsPreview() throws Exception {
        Application app = HomeDevice.prepare();
        themes.start();
        // The server must be started before fetchThemes, because the grid reads the themes that
        // call loads.
        HomeDevice.fetchThemes();
        ThemesSelectionActivity home = Robolectric.buildActivity(ThemesSelectionActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.main_page);
        // Waits until the third card is bound, so the tap below hits a real view holder.
        HomeDevice.runUntil(() -> grid.findViewHolderForAdapterPosition(2) != null, 10);

        // the third theme, "Love You", is theme number 3 at list position 2
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(PhotoMovieFactory.PhotoMovieType.GRADIENT_WITH_FIT_CENTER_SCALE, Constance.movieType);
        // themeNumber counts from 1, while themePosition is the 0-based adapter position.
        assertEquals(3, Constance.themeNumber);
        assertEquals(2, Constance.themePosition);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeVideoPreview.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void savedListShowsExportedVideoOpensAndDeletesIt() throws Exception {
        Application app = HomeDevice.prepare();
        Constance.appFolder.mkdirs();
        File video = new File(Constance.appFolder, "VID_1.mp4");
        // Eight bytes, the size the share check later expects as "VID_1.mp4 8".
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ThemesSelectionActivity home = Robolectric.buildActivity(ThemesSelectionActivity.class).setup().get();
        home.savedVideosTab.performClick();
        // The tab tap posts the list load to the looper, so idle() is needed before the adapter
        // has rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        View empty = home.findViewById(R.id.empty_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());

        View card = list.findViewHolderForAdapterPosition(0).itemView;
        card.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(SaveShareVideoScreenActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the absolute path of the file, not its name.
        assertEquals(video.getAbsolutePath(), share.getStringExtra("Video_Path"));

        HomeDevice.shareFromPublicFolders();
        card.findViewById(R.id.share_button).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        // The receiver sees the file's own name and its byte count, 8.
        assertEquals("VID_1.mp4 8", HomeDevice.receivedNameAndSize(send));

        card.findViewById(R.id.delete_button).performClick();
        // Deleting the only video removes the file, empties the adapter and swaps in the empty
        // view.
        assertFalse(video.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The folder itself survives, so later exports still have a place to go.
        assertTrue(Constance.appFolder.isDirectory());
    }

    @Test
    public void quickDeleteTapsEachRemoveTheirOwnVideo() throws Exception {
        HomeDevice.prepare();
        Constance.appFolder.mkdirs();
        Files.write(new File(Constance.appFolder, "VID_1.mp4").toPath(), new byte[]{1});
        Files.write(new File(Constance.appFolder, "VID_2.mp4").toPath(), new byte[]{2});
        ThemesSelectionActivity home = Robolectric.buildActivity(ThemesSelectionActivity.class).setup().get();
        home.savedVideosTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Both buttons are captured while the rows are still at positions 0 and 1.
        View first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_button);
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_button);

        // taps before the list is laid out again: the removed row twice, then the row that moved up
        first.performClick();
        first.performClick();
        // The repeated tap on the removed row deletes nothing more, so one video remains.
        assertEquals(1, list.getAdapter().getItemCount());
        second.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        // Each file was deleted once, by its own button, leaving the folder empty.
        assertEquals(0, Constance.appFolder.list().length);
    }
}
