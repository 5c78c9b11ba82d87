/*
 * Runs CustomVideoEditorActivity under Robolectric with native graphics. setUp rebuilds the static
 * Constance state the editor reads: its folders, three picked photos and no chosen theme. Each
 * test then opens the activity, idles the main looper, and either taps views or calls the editor's
 * download and record callbacks directly. Theme tests take their overlays from the local theme
 * server rule or copy them into themeDir. Save tests wait for the share screen's intent, check
 * that its file starts like an MP4, and inspect the FFmpeg colour key and which dialogs were
 * shown.
 */
package photo.video.maker.appcompany.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.record.GLMovieRecorder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.themes.HomeDevice;
import themeserver.ThemeServer;

/** Jobs 15 and 16: the free editor's preview, its in-editor themes and its save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeEditorTest {

    /**
     * The theme server rule; only the test that downloads through it calls start.
     */
    @Rule
    public final HomeDevice.Server themes = new HomeDevice.Server();
    /**
     * Absolute paths of the three photos, in the same order as their colours.
     */
    private final String[] photos = new String[3];

    @Before
    public void setUp() throws Exception {
        // What the home screen and the picker leave behind: the app's folders, the transparent
        // overlay image and three picked photos.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Constance fields are static and outlive each test, so every one the editor reads is set
        // again here.
        Constance.appFolder = new File(downloads, "PhotoVideoMaker");
        Constance.photoVideoMakersFolder = new File(downloads, "PhotoVideoMakers");
        Constance.musicPath = downloads + "/photo_video_maker_music";
        Constance.appFolder.mkdirs();
        Constance.photoVideoMakersFolder.mkdirs();
        File images = new File(Environment.getExternalStorageDirectory(), "DCIM/Images");
        images.mkdirs();
        // TYPE_INT_ARGB starts with every pixel at zero alpha, so the written overlay is fully
        // transparent.
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_ARGB), "png",
                new File(images, "transparent_overlay.png"));
        // Cleared first so photos left by earlier tests do not pile up in the static list.
        Constance.selectedImages.clear();
        int[] colours = {0xFFCC0000, 0xFF00AA00, 0xFF0000CC};
        for (int i = 0; i < 3; i++) {
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            // Each image gets one pixel in its own colour, so the three files differ.
            image.setRGB(0, 0, colours[i]);
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            ImageIO.write(image, "png", photo);
            photos[i] = photo.getAbsolutePath();
            Constance.selectedImages.add(new Model_images(photos[i]));
        }
        // -1 means no theme is chosen, which the tests without a theme rely on.
        Constance.selectedFrame = -1;
        Constance.myMusicPath = "";
        // The overlay views play their videos with MediaPlayer: the device's part, a duration.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private static CustomVideoEditorActivity openEditor() {
        // setup() takes the activity through create, start and resume; idling then runs the tasks
        // it posted, such as starting the preview.
        CustomVideoEditorActivity activity = Robolectric.buildActivity(CustomVideoEditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The share screen the save opened, with the MP4 it hands over. */
    private static File sharedVideo(CustomVideoEditorActivity activity) throws Exception {
        Intent[] started = new Intent[1];
        // Polls until the editor has started another activity, giving runUntil a limit of 180.
        HomeDevice.runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 180);
        assertEquals(SaveShareVideoScreenActivity.class.getName(), started[0].getComponent().getClassName());
        File video = new File(started[0].getStringExtra("Video_Path"));
        // An MP4 file holds its "ftyp" box type at bytes 4 to 7.
        byte[] head = new byte[8];
        System.arraycopy(Files.readAllBytes(video.toPath()), 0, head, 0, 8);
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        return video;
    }

    private static void saveWithWatermark(CustomVideoEditorActivity activity) {
        activity.saveButton.performClick();
        // The save dialog has to be open before its watermark button is pressed, and that button
        // closes it.
        assertTrue(activity.saveDialog.isShowing());
        activity.saveDialog.findViewById(R.id.save_watermark_button).performClick();
        assertFalse(activity.saveDialog.isShowing());
    }

    @Test
    public void defaultMusicKeepsCubaApartFromTheTwentyFirstTrack() throws Exception {
        CustomVideoEditorActivity activity = openEditor();
        activity.defaultMusicButton.performClick();

        // Cuba.mp3 and Cuba 2.mp3 each have to hold their own raw resource, so neither copy
        // overwrites the other.
        File cuba = new File(Constance.musicPath, "Cuba.mp3");
        assertArrayEquals(activity.getResources().openRawResource(R.raw.cuba).readAllBytes(), Files.readAllBytes(cuba.toPath()));
        assertArrayEquals(activity.getResources().openRawResource(R.raw.cuba_2).readAllBytes(),
                Files.readAllBytes(new File(Constance.musicPath, "Cuba 2.mp3").toPath()));
    }

    @Test
    public void opensOnThePickedPhotosAndPlays() {
        CustomVideoEditorActivity activity = openEditor();

        assertTrue(activity.moviePlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());
        assertEquals(View.GONE, activity.playButton.getVisibility());
        // Three photos fill the six places of the slideshow in turn.
        PhotoSource source = Constance.photoSource;
        // Six places from three photos, in turn: place 4 holds photo 4 % 3 = 1.
        assertEquals(6, source.getSourceSize());
        for (int i = 0; i < 6; i++) {
            assertEquals(photos[i % 3], source.getSource(i).getUri());
        }

        // The filters panel's Back closes it and brings back the panel below the preview.
        activity.findViewById(R.id.filter_select).performClick();
        // Opening the filters panel hides the panel under the preview.
        assertEquals(View.GONE, activity.panelContainer.getVisibility());
        activity.filterView.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.filterView.getVisibility());
        assertEquals(View.VISIBLE, activity.panelContainer.getVisibility());
    }

    @Test
    public void themeTapDownloadsThatThemesOverlayAndShowsIt() throws Exception {
        themes.start();
        // Loads the theme list from the running server before the editor opens.
        HomeDevice.fetchThemes();

        CustomVideoEditorActivity activity = openEditor();
        activity.findViewById(R.id.themesTabIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 2 is the third theme.
        RecyclerView.ViewHolder item = activity.themesList.findViewHolderForAdapterPosition(2);
        item.itemView.performClick();
        // The loading dialog stays up while the overlay downloads.
        assertTrue(activity.loadingDialog.isShowing());
        HomeDevice.runUntil(() -> activity.alphaOverlay3.getVisibility() == View.VISIBLE, 20);

        // The third theme's overlay is on disk as the server sent it, in the (green-keyed) view 3.
        File overlay = new File(activity.themeDir, "overlay_theme_3.mp4");
        assertArrayEquals(Files.readAllBytes(new File(ThemeServer.DEFAULT_MEDIA, "overlay_theme_3.mp4").toPath()),
                Files.readAllBytes(overlay.toPath()));
        assertFalse(activity.loadingDialog.isShowing());
        // The chosen theme is stored by its zero-based index.
        assertEquals(2, Constance.selectedFrame);
        for (View other : new View[]{activity.alphaOverlay1, activity.alphaOverlay2, activity.alphaOverlay4, activity.alphaOverlay5}) {
            assertEquals(View.GONE, other.getVisibility());
        }
        // A downloaded theme's item shows its delete icon.
        assertEquals(View.VISIBLE, activity.themesList.findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.deleteIcon).getVisibility());
    }

    @Test
    public void saveWithAThemeRecordsAddsTheOverlayAndSharesTheResult() throws Exception {
        CustomVideoEditorActivity activity = openEditor();
        Constance.selectedFrame = 2;
        // Places the third theme's overlay in themeDir by hand, so no server is needed.
        activity.themeDir.mkdirs();
        Files.copy(new File(ThemeServer.DEFAULT_MEDIA, "overlay_theme_3.mp4").toPath(),
                new File(activity.themeDir, "overlay_theme_3.mp4").toPath());

        saveWithWatermark(activity);
        File video = sharedVideo(activity);

        // The share screen gets FFmpeg's framed MP4, not the recording it was made from.
        assertTrue(activity.outputFile.isFile());
        // With a theme, the recording stays in photoVideoMakersFolder, while the framed result
        // shared from appFolder is named by the pattern VID_ followed by digits.
        assertEquals(Constance.photoVideoMakersFolder, activity.outputFile.getParentFile());
        assertEquals(Constance.appFolder.getAbsolutePath(), video.getParent());
        assertTrue(video.getName().matches("VID_\\d+\\.mp4"));
        assertTrue(activity.ffmpegCommand.contains("colorkey=0x6BDF19"));
        // A theme save leaves the first ad dialog closed.
        assertFalse(activity.adDialogOne.isShowing());
    }

    /** The first frame's pixels where the unpaid save draws the watermark, read back with ffmpeg. */
    private static int[] watermarkPlace(File video) throws Exception {
        File frame = new File(video.getPath() + ".png");
        ThemeEditorTest.ffmpeg("-i", video.getPath(), "-vf", "crop=90:100:600:1150", "-frames:v", "1", frame.getPath());
        // Reads the cropped frame as 90 by 100 RGB values in row order; 90 is the scan width.
        return ImageIO.read(frame).getRGB(0, 0, 90, 100, null, 0, 90);
    }

    /** A save without a theme: the banner dialog shows while it records, then the recording itself is shared. */
    private static File sharedRecording(CustomVideoEditorActivity activity) throws Exception {
        File video = sharedVideo(activity);
        // Without a theme there is no FFmpeg pass, so the shared file is outputFile itself and no
        // command is built.
        assertEquals(activity.outputFile.getAbsoluteFile(), video.getAbsoluteFile());
        assertEquals(Constance.appFolder, video.getParentFile());
        assertNull(activity.ffmpegCommand);
        // ShadowDialog keeps every dialog shown during the test, so contains checks that the
        // banner was shown at some point even though it is now closed.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.adDialogTwo));
        assertFalse(ShadowDialog.getShownDialogs().contains(activity.adDialogOne));
        assertFalse(activity.adDialogTwo.isShowing());
        return video;
    }

    @Test
    public void withoutAThemeBothSavesShowTheBannerDialogAndHandOverTheRecording() throws Exception {
        CustomVideoEditorActivity activity = openEditor();

        saveWithWatermark(activity);
        File watermarked = sharedRecording(activity);

        // Watching an ad saves without the watermark (a second later: file names carry the second).
        Thread.sleep(1000);
        activity.saveButton.performClick();
        activity.saveDialog.findViewById(R.id.ad_button).performClick();
        File withoutWatermark = sharedRecording(activity);
        // The second save needs its own file name, and the watermark area of its first frame has
        // to differ.
        assertNotEquals(watermarked, withoutWatermark);
        assertFalse(Arrays.equals(watermarkPlace(watermarked), watermarkPlace(withoutWatermark)));
    }

    /** The theme server's answer with this status and a one-byte body. */
    private static okhttp3.Response response(int code) {
        // Built by hand so that the download callback can be driven with no network and a null
        // Call.
        return new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url("http://127.0.0.1/").build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(code).message("status " + code)
                .body(okhttp3.ResponseBody.create(new byte[]{1}, null)).build();
    }

    @Test
    public void aThemeDownloadAnsweredWithAnErrorKeepsNoFileAndSaysItFailed() throws Exception {
        CustomVideoEditorActivity activity = openEditor();
        Constance.selectedFrame = 2;
        activity.overlayDir = activity.themeDir;
        activity.overlayFile = new File(activity.themeDir, "overlay_theme_3.mp4");
        activity.loadingDialog.show();

        // A 404 has to leave no overlay file, close the loading dialog, show the time-out toast
        // and keep view 3 hidden.
        new CustomEditorOverlayDownloadCallback(activity).onResponse(null, response(404));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.overlayFile.exists());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("Time out", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.alphaOverlay3.getVisibility());
    }

    @Test
    public void aFailedRecordingWithoutAThemeOpensNoShareScreen() {
        CustomVideoEditorActivity activity = openEditor();
        noRecording(activity);
        // With noRecording in place, startExport records nothing, so the onRecordFinish(false)
        // below is the only outcome each listener sees.
        activity.startExport();
        // the watermark save's listener, then the ad save's
        for (GLMovieRecorder.OnRecordListener listener : new GLMovieRecorder.OnRecordListener[]{
                new CustomEditorWatermarkRecordListener(activity, 0), new CustomEditorExportRecordListener(activity, 0)}) {
            // The banner dialog is shown again on each round, so each listener's dismissal is
            // checked on its own.
            activity.adDialogTwo.show();
            listener.onRecordFinish(false);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.adDialogTwo.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // A failed recording reports the recorder's error toast and opens no screen.
            assertEquals("com.hw.photomovie.record error!", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A recorder that records nothing, so that the save's listeners can be driven by hand. */
    private static void noRecording(CustomVideoEditorActivity activity) {
        // An anonymous subclass whose startRecord does nothing.
        activity.movieRecorder = new GLMovieRecorder(activity) {
            @Override
            public void startRecord(OnRecordListener listener) {
            }
        };
    }

    private static String colourKey(String command) {
        // Finds the six hex digits after "colorkey=0x" and upper-cases them, so case does not
        // matter. When the key is absent, the assertion fails with the whole command as its
        // message.
        Matcher key = Pattern.compile("colorkey=0x([0-9A-Fa-f]{6})").matcher(command);
        assertTrue(command, key.find());
        return key.group(1).toUpperCase();
    }

    @Test
    public void eachThemePlaysAndIsFramedWithTheSameColourKey() throws Exception {
        CustomVideoEditorActivity activity = openEditor();
        noRecording(activity);
        // The overlay views' key colours (activity_editor.xml; fields 4 and 5 hold the crossed views).
        View[] views = {activity.alphaOverlay1, activity.alphaOverlay3, activity.alphaOverlay4, activity.alphaOverlay5};
        String[] keys = {"000000", "6BDF19", "D22200", "FC82A0"};
        activity.themeDir.mkdirs();
        // Covers all 21 themes; overlay file names count from 1, so theme 0 reads
        // overlay_theme_1.mp4.
        for (int theme = 0; theme <= 20; theme++) {
            Constance.selectedFrame = theme;
            activity.overlayDir = activity.themeDir;
            activity.overlayFile = new File(activity.themeDir, "overlay_theme_" + (theme + 1) + ".mp4");
            for (View view : views) {
                // Hides every view first, so the one that turns visible belongs to this theme.
                view.setVisibility(View.GONE);
            }
            // A 200 answer has to make the callback show one overlay view for the selected theme.
            new CustomEditorOverlayDownloadCallback(activity).onResponse(null, response(200));
            int shown = -1;
            // Idles the looper for up to 5 seconds of wall-clock time until a view shows. If
            // several views are visible, the last index wins.
            for (long end = System.currentTimeMillis() + 5000; shown < 0 && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                for (int v = 0; v < views.length; v++) {
                    if (views[v].getVisibility() == View.VISIBLE) {
                        shown = v;
                    }
                }
            }
            assertTrue("theme " + theme + " shows no overlay", shown >= 0);

            activity.startExport();
            // Cleared before each listener runs, so each assertion reads that listener's own
            // command rather than a leftover.
            activity.ffmpegCommand = null;
            new CustomEditorWatermarkRecordListener(activity, 0).onRecordFinish(true);
            // Both the watermark save and the ad save have to frame the video with the key of the
            // view that played it.
            assertEquals("theme " + theme, keys[shown], colourKey(activity.ffmpegCommand));
            activity.ffmpegCommand = null;
            new CustomEditorExportRecordListener(activity, 0).onRecordFinish(true);
            assertEquals("theme " + theme, keys[shown], colourKey(activity.ffmpegCommand));
        }
    }
}
