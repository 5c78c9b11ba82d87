/*
 * Robolectric tests for ActivitySelectImages, the picker. It groups the provider's rows into
 * folders, shows each folder's photos, counts the selected photos out of six, and refuses Next
 * below three picks. The tests also cover the confirm dialog behind remove all, and the case where
 * an interstitial ad fails to show. setUp registers PickerMediaStore, grants image read access,
 * clears the static selection and folder index, and moves the process to started. The static
 * helpers row, tap and paths are also used by PickerArrangeTest.
 */
package photo.video.maker.appcompany.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerSelectImagesTest {
    private PickerMediaStore media;

    @Before
    public void setUp() {
        media = Robolectric.setupContentProvider(PickerMediaStore.class, MediaStore.AUTHORITY);
        // With the permission granted, the picker reads images straight away instead of asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The selection is a static list, so picks from an earlier test would otherwise still be
        // there.
        ActivitySelectImages.selectedImages = new ArrayList<>();
        Constance.selectedFolder = 0;
        // The app is in the foreground, so the picker may show its interstitial.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView creates holders only during layout. This helper forces a fresh measure
        // and layout at a fixed 480x1600 so the requested row exists. It returns null for a
        // position that was not laid out.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
    }

    /**
     * Paths give lists of models a plain form that assertEquals can compare.
     */
    static List<String> paths(List<Model_images> images) {
        List<String> paths = new ArrayList<>();
        for (Model_images image : images) {
            paths.add(image.imagePath);
        }
        return paths;
    }

    @Test
    public void listsFoldersTakesThreePicksAndOpensTheArrangeScreen() {
        // Four rows fall into two folders: Camera holds three photos and Screenshots holds one.
        media.add("/sdcard/DCIM/Camera/c3.jpg", "Camera");
        media.add("/sdcard/Pictures/Screenshots/s1.png", "Screenshots");
        media.add("/sdcard/DCIM/Camera/c2.jpg", "Camera");
        media.add("/sdcard/DCIM/Camera/c1.jpg", "Camera");
        ActivitySelectImages activity = Robolectric.buildActivity(ActivitySelectImages.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView folders = activity.findViewById(R.id.folderrecyclerView);
        RecyclerView photos = activity.findViewById(R.id.folderPhotosrecyclerView);
        TextView count = activity.findViewById(R.id.selectedcountText);

        assertEquals(2, folders.getAdapter().getItemCount());
        // Folder 0 is Camera, since it lists three photos, and Screenshots is the second row.
        tap(folders, 0);
        assertEquals("Screenshots", ((TextView) row(folders, 1).itemView.findViewById(R.id.folderText)).getText().toString());
        assertEquals(3, photos.getAdapter().getItemCount());
        // The Camera grid keeps the row order c3, c2, c1, so taps on 0 and 2 pick c3 and c1.
        tap(photos, 0);
        tap(photos, 2);
        assertEquals("Selected Photos (2/6)", count.getText().toString());

        activity.findViewById(R.id.nextButton).performClick();
        shadowOf(getMainLooper()).idle();
        // With only two picks, Next shows the toast and starts nothing.
        assertEquals("select atleast 3 image to create video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The picks made in Camera survive the switch to Screenshots, and s1 becomes the third
        // pick.
        tap(folders, 1);
        assertEquals(1, photos.getAdapter().getItemCount());
        tap(photos, 0);
        assertEquals("Selected Photos (3/6)", count.getText().toString());
        activity.findViewById(R.id.nextButton).performClick();
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityListSelectedPhotos.class.getName(), next.getComponent().getClassName());
        // The arrange screen receives the picks in the order they were tapped, across both
        // folders.
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c3.jpg", "/sdcard/DCIM/Camera/c1.jpg",
                "/sdcard/Pictures/Screenshots/s1.png"), paths(Constance.selectedImages));
    }

    @Test
    public void removeAllClearsThePicksOnYesAndKeepsThemOnNo() {
        media.add("/sdcard/DCIM/Camera/c1.jpg", "Camera");
        ActivitySelectImages activity = Robolectric.buildActivity(ActivitySelectImages.class).setup().get();
        shadowOf(getMainLooper()).idle();
        tap(activity.findViewById(R.id.folderrecyclerView), 0);
        tap(activity.findViewById(R.id.folderPhotosrecyclerView), 0);

        activity.findViewById(R.id.removeAllButton).performClick();
        // No closes the dialog and keeps the single pick.
        activity.removeDialog.findViewById(R.id.no_button).performClick();
        assertEquals(1, ActivitySelectImages.selectedImages.size());
        activity.findViewById(R.id.removeAllButton).performClick();
        // Yes empties the static list and resets the counter to 0 of 6.
        activity.removeDialog.findViewById(R.id.yes_button).performClick();
        assertEquals(0, ActivitySelectImages.selectedImages.size());
        assertEquals("Selected Photos (0/6)", ((TextView) activity.findViewById(R.id.selectedcountText)).getText().toString());
    }

    @Test
    public void anInterstitialThatFailsToShowStillClosesThePickerAndIsReplaced() {
        ActivitySelectImages activity = Robolectric.buildActivity(ActivitySelectImages.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The loaded ad is kept so the test can check later that a new one has replaced it.
        InterstitialAd stale = activity.interstitialAd;
        // The ad does not show; the SDK reports the failure instead.
        stale.setFullScreenContentCallback(null);
        activity.findViewById(R.id.backButton).performClick();
        // The test builds the callback chain itself and reports the failure as the SDK would.
        new ActivitySelectImagesAdContentCallback(new ActivitySelectImagesAdLoadCallback(activity))
                .onAdFailedToShowFullScreenContent(new AdError());
        shadowOf(getMainLooper()).idle();
        // Even when the ad fails to show, the back action must still close the picker.
        assertTrue(activity.isFinishing());
        assertNotSame(stale, activity.interstitialAd);
    }
}
