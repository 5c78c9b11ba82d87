/*
 * Checks that DatabaseManager stores theme rows in the app's database and reads them back in
 * insertion order, skipping an id already stored. The theme helper derives every field from the
 * id, so each row read back can be matched to the id it was stored under.
 */
package photo.video.maker.appcompany.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Builds a model whose strings all embed the id; for example, theme(2) gives gifName
     * "theme2.gif" and previewPath ending "preview2.mp4".
     */
    private static VideoListModel theme(int id) {
        VideoListModel m = new VideoListModel();
        m.id = id;
        m.gifName = "theme" + id + ".gif";
        m.gifPath = "http://127.0.0.1/theme" + id + ".gif";
        m.overlayPath = "http://127.0.0.1/overlay" + id + ".mp4";
        m.previewPath = "http://127.0.0.1/preview" + id + ".mp4";
        return m;
    }

    @Test
    public void storesThemeRowsAndReadsThemBackInOrder() {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        db.insertTheme(theme(1));
        db.insertTheme(theme(2));
        db.insertTheme(theme(3));
        db.insertTheme(theme(2)); // an id already stored is skipped

        ArrayList<VideoListModel> rows = db.getAllThemes();
        // Three rows, not four, because the repeated id 2 added nothing.
        assertEquals(3, rows.size());
        for (int i = 0; i < 3; i++) {
            VideoListModel row = rows.get(i);
            // Row i holds id i+1, so rows come back in the order they were first inserted.
            assertEquals(i + 1, row.id);
            assertEquals("theme" + (i + 1) + ".gif", row.gifName);
            assertEquals("http://127.0.0.1/overlay" + (i + 1) + ".mp4", row.overlayPath);
            assertEquals("http://127.0.0.1/preview" + (i + 1) + ".mp4", row.previewPath);
        }
    }
}
