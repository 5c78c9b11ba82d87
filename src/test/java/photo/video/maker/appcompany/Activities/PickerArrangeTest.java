/*
 * Tests for ActivityListSelectedPhotos, the arrange screen that reorders, deletes, crops and edits
 * the photos held in Constance.selectedImages. setUp registers PickerMediaStore for MediaStore's
 * authority and writes one real black 720x1280 PNG. It then lists four photos with that PNG
 * second, and only the PNG exists on disk. Editors are started by the arrange screen; the test
 * takes the recorded intent and builds the editor from it. After a save, pausing and resuming the
 * arrange screen makes it read the result, swap the new image into place and leave
 * Constance.outputUri null.
 */
package photo.video.maker.appcompany.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.video.maker.appcompany.Activities.PickerSelectImagesTest.paths;
import static photo.video.maker.appcompany.Activities.PickerSelectImagesTest.row;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wonshinhyo.dragrecyclerview.DragRecyclerView;
import com.wonshinhyo.dragrecyclerview.DragTouchCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerArrangeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * This is the provider the editors insert their saved images into; tests read its last row to
     * find the new file.
     */
    private PickerMediaStore media;
    private ActivityController<ActivityListSelectedPhotos> arrange;
    private String photo;

    @Before
    public void setUp() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the screens' MediaStore queries and inserts
        // to this provider.
        media = Robolectric.setupContentProvider(PickerMediaStore.class, MediaStore.AUTHORITY);
        File file = folder.newFile("b.png");
        // A new TYPE_INT_RGB image is all black, and the inversion test depends on that.
        ImageIO.write(new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB), "png", file);
        photo = file.getPath();
        // These Constance fields are static and outlive a test, so each one is reset before the
        // screen is built.
        Constance.outputUri = null;
        Constance.hasChanges = false;
        Constance.selectedImages = new ArrayList<>();
        // Only the second entry is a real file, so the crop and edit tests always work on position
        // 1.
        for (String path : new String[]{"/sdcard/a.jpg", photo, "/sdcard/c.jpg", "/sdcard/d.jpg"}) {
            Constance.selectedImages.add(new Model_images(path));
        }
        arrange = Robolectric.buildActivity(ActivityListSelectedPhotos.class).setup();
    }

    private ActivityListSelectedPhotos.RearrangeAdapter.Holder holder(int position) {
        // The row helper lays the list out first; without that, the holder for a position would
        // not exist yet.
        return (ActivityListSelectedPhotos.RearrangeAdapter.Holder) row(arrange.get().recyclerView, position);
    }

    /** Opens a row's menu and picks its item at index (0 edit, 1 delete). */
    private void menu(int position, int index) {
        holder(position).menuButton.performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the list; both shapes are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // The item index serves as both the position and the id of the click.
        items.performItemClick(null, index, index);
        // Work the click posts to the main looper runs here, before the caller makes its
        // assertions.
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the screen that the arrange screen started, with that screen's own intent. */
    private <T extends ActivityImageEditorCrops> T editorFor(Class<T> type) {
        // Taking the started intent also removes it from the queue, so each editor is matched to
        // the screen that started it.
        Intent intent = shadowOf(arrange.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the editor with the arrange screen's own intent gives it the extras that screen
        // put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String savedAndReturned(ActivityImageEditorCrops editor) {
        editor.findViewById(R.id.editorSave).performClick();
        assertTrue(editor.isFinishing());
        // The last row is the newest insert, which is the image the editor just saved.
        String saved = media.rows.get(media.rows.size() - 1).getAsString(MediaStore.MediaColumns.DATA);
        assertTrue(new File(saved).isFile());
        // Pausing and resuming the screen is what makes it take in the editor's result.
        arrange.pause().resume();
        assertNull(Constance.outputUri);
        return saved;
    }

    @Test
    public void dropReordersThePhotosForTheEditorAndDeleteStopsAtTwo() {
        RecyclerView list = arrange.get().recyclerView;
        DragTouchCallback drag = ((DragRecyclerView) list).getTouchHelperCallback();
        assertTrue(drag.isLongPressDragEnabled());
        RecyclerView.ViewHolder first = row(list, 0);
        RecyclerView.ViewHolder third = row(list, 2);
        // The drag is replayed through the callback's three steps: select, move the first row onto
        // the third, clear. With a, photo, c, d, this moves a from index 0 to index 2, giving
        // photo, c, a, d.
        drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(list, first, third);
        drag.clearView(list, first);
        assertEquals(Arrays.asList(photo, "/sdcard/c.jpg", "/sdcard/a.jpg", "/sdcard/d.jpg"), paths(Constance.selectedImages));
        // With four photos, Next starts the video editor.
        arrange.get().nextButton.performClick();
        assertEquals(CustomVideoEditorActivity.class.getName(),
                shadowOf(arrange.get()).getNextStartedActivity().getComponent().getClassName());

        // Deleting index 2 (a) leaves photo, c, d.
        menu(2, 1);
        assertEquals(Arrays.asList(photo, "/sdcard/c.jpg", "/sdcard/d.jpg"), paths(Constance.selectedImages));
        // Down to 2 the screen offers Add in place of Next, and deletes no more.
        menu(0, 1);
        assertEquals(Arrays.asList("/sdcard/c.jpg", "/sdcard/d.jpg"), paths(Constance.selectedImages));
        assertEquals(View.VISIBLE, arrange.get().addImageButton.getVisibility());
        assertEquals(View.GONE, arrange.get().nextButton.getVisibility());
        // At two photos the delete is refused: a toast appears and the list keeps both.
        menu(0, 1);
        assertEquals("You can't delete Image", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Constance.selectedImages.size());
    }

    @Test
    public void cropSavesANewImageThatTakesThePhotosPlaceOnce() throws Exception {
        holder(1).cropButton.performClick();
        ActivityImageEditorCrops crop = editorFor(ActivityImageEditorCrops.class);
        // At the full width of 720, the wide crop gives 405 in height, a 16:9 ratio, as the
        // assertions below check.
        crop.findViewById(R.id.cropWide).performClick();
        String saved = savedAndReturned(crop);
        assertNotEquals(photo, saved);
        BufferedImage image = ImageIO.read(new File(saved));
        assertEquals(720, image.getWidth());
        assertEquals(405, image.getHeight());
        // The cropped file replaces only position 1; the other three paths keep their places.
        assertEquals(Arrays.asList("/sdcard/a.jpg", saved, "/sdcard/c.jpg", "/sdcard/d.jpg"), paths(Constance.selectedImages));

        // A later delete re-runs onResume; the crop must not land on the photo that moves up.
        menu(0, 1);
        // The adapter's own list is checked here, because it is what the screen shows after the
        // later resume.
        assertEquals(Arrays.asList(saved, "/sdcard/c.jpg", "/sdcard/d.jpg"), paths(arrange.get().adapter.images));
    }

    @Test
    public void aResultThatMediaStoreNoLongerGivesKeepsThePhoto() {
        holder(1).cropButton.performClick();
        // The saved image is gone by the time the screen comes back: an empty answer.
        Constance.outputUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9);
        arrange.pause().resume();
        // No provider answers at all: no cursor.
        Constance.outputUri = Uri.parse("content://gone/images/1");
        arrange.pause().resume();
        // Neither missing result changes any photo.
        assertEquals(Arrays.asList("/sdcard/a.jpg", photo, "/sdcard/c.jpg", "/sdcard/d.jpg"), paths(Constance.selectedImages));
    }

    @Test
    public void editCancelKeepsThePhotoAndSaveHandsBackANewOne() throws Exception {
        menu(1, 0);
        ActivityImageEditor edit = editorFor(ActivityImageEditor.class);
        // Cancel closes the editor without saving, so the resume below leaves the original path in
        // place.
        edit.findViewById(R.id.editorCancel).performClick();
        assertTrue(edit.isFinishing());
        arrange.pause().resume();
        assertEquals(photo, Constance.selectedImages.get(1).imagePath);

        menu(1, 0);
        edit = editorFor(ActivityImageEditor.class);
        // The invert look turns the black pixels white before the save.
        edit.findViewById(R.id.lookInvert).performClick();
        String saved = savedAndReturned(edit);
        assertNotEquals(photo, saved);
        // The black photo comes back inverted: white.
        assertTrue((ImageIO.read(new File(saved)).getRGB(360, 640) & 0xff) > 240);
        assertEquals(saved, Constance.selectedImages.get(1).imagePath);
        // The new path must reach both the shared list and the adapter's list.
        assertEquals(saved, arrange.get().adapter.images.get(1).imagePath);
    }
}
