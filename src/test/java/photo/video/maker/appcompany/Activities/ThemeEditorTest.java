/*
 * Robolectric tests for VideoEditorActivity and SaveShareVideoScreenActivity. They cover the
 * overlay download, preview play and pause, the filters panel, the save that goes through a
 * rewarded ad, GLMovieRecorder and an FFmpeg overlay pass, and sharing the result. The tests run a
 * real ffmpeg found on the PATH. setUp starts the theme server, gives every media source a long
 * duration, and lists three solid-colour photos as the selection. openEditor rebuilds the state
 * the app has before the editor opens. startSave installs a recorder that only keeps the listener,
 * so a test can end the recording itself.
 */
package photo.video.maker.appcompany.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.hw.photomovie.record.GLMovieRecorder;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import photo.video.maker.appcompany.Models.Model_images;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;
import photo.video.maker.appcompany.themes.HomeDevice;
import photo.video.maker.appcompany.themes.ThemesSelectionActivity;
import themeserver.ThemeServer;

/** Jobs 13, 14 and 17: the theme editor, its save through FFmpeg and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeEditorTest {

    /**
     * As a class rule, the folder lasts for every test in the class, so each colour image is
     * generated once.
     */
    @ClassRule
    public static final TemporaryFolder photos = new TemporaryFolder();

    @Rule
    public final HomeDevice.Server themes = new HomeDevice.Server();

    @Before
    public void setUp() throws Exception {
        themes.start();
        // the device's part: the overlay videos' duration for the MediaPlayer (longer than a test)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // the picker's part: three chosen photos
        Constance.selectedImages = new ArrayList<>();
        for (String colour : new String[]{"red", "green", "blue"}) {
            File photo = new File(photos.getRoot(), colour + ".png");
            if (!photo.exists()) {
                // The lavfi colour source gives a single 360x640 frame in the named colour,
                // written as a PNG.
                ffmpeg("-f", "lavfi", "-i", "color=c=" + colour + ":s=360x640", "-frames:v", "1", photo.getPath());
            }
            Constance.selectedImages.add(new Model_images(photo.getPath()));
        }
        // An empty music path means the editor uses no chosen music.
        Constance.myMusicPath = "";
    }

    static void ffmpeg(String... args) throws IOException, InterruptedException {
        // The four fixed arguments go first: -y overwrites existing outputs, and the error log
        // level keeps the output short.
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-loglevel";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        // inheritIO sends ffmpeg's errors to the test output. A non-zero exit fails the assertion,
        // and start throws if no ffmpeg can be found.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /**
     * Does what the app does before the editor opens: the splash's theme list download, the home
     * screen's folders and transparent overlay, the theme grid's choice; then opens the editor.
     */
    private VideoEditorActivity openEditor(int theme) throws Exception {
        HomeDevice.fetchThemes();
        Constance.photoVideoMakersFolder.mkdirs();
        // where the editor reads it (Robolectric's external storage and public folders differ)
        File transparent = new File(Environment.getExternalStorageDirectory(), "DCIM/Images/transparent_overlay.png");
        // mkdirs returns true only when it creates the folder, so the overlay is generated only if
        // the folder was not there.
        if (transparent.getParentFile().mkdirs()) {
            // A fully transparent RGBA frame, at 720x1280.
            ffmpeg("-f", "lavfi", "-i", "color=c=black@0.0:s=720x1280,format=rgba", "-frames:v", "1", transparent.getPath());
        }
        // The editor reads the theme number when it is created, so it must be set before the
        // build.
        Constance.themeNumber = theme;
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class).setup().get();
        // Both conditions must hold: loading has finished and the rewarded ad is ready. The save
        // tests depend on the ad.
        HomeDevice.runUntil(() -> !activity.loadingDialog.isShowing() && activity.rewardedAd != null, 20);
        return activity;
    }

    @Test
    public void editorDownloadsTheThemeOverlayAndPlaysThePreview() throws Exception {
        VideoEditorActivity activity = openEditor(3);

        File overlay = new File(activity.getExternalFilesDir(null), "theme_overlay/overlay_theme_3.mp4");
        // Equal lengths show that the whole overlay arrived in the app's files folder.
        assertEquals(new File(ThemeServer.DEFAULT_MEDIA, "overlay_theme_3.mp4").length(), overlay.length());
        // theme 3 is keyed on green: the green-keyed overlay view shows it, the others stay hidden
        assertEquals(View.VISIBLE, activity.alphaViewR.getVisibility());
        assertEquals(View.GONE, activity.alphaViewP.getVisibility());
        assertEquals(View.GONE, activity.alphaViewS.getVisibility());
        assertTrue(activity.moviePlayer.isPlaying());
        // Playback starts on its own, and clicking playButton pauses it.
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        activity.playButton.performClick();
        assertFalse(activity.moviePlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());

        // the preview stays in sight while the filters panel is open
        activity.findViewById(R.id.filterButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel below hides while filters are open, but the preview frame keeps a non-zero
        // height.
        assertEquals(View.GONE, activity.bottomPanel.getVisibility());
        assertTrue(activity.findViewById(R.id.previewFrame).getHeight() > 0);
    }

    @Test
    public void editorOpenedBeforeTheThemeListCameShowsTheSlideshowAlone() {
        // no theme list downloaded: the table of themes is empty
        Constance.themeNumber = 1;
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.moviePlayer.isPlaying());
        assertFalse(activity.loadingDialog.isShowing());
        // With no theme data, the overlay views stay hidden and the slideshow plays alone.
        assertEquals(View.GONE, activity.alphaViewP.getVisibility());
    }

    @Test
    public void watchAnAdSaveRecordsOverlaysAndOpensTheShareScreen() throws Exception {
        VideoEditorActivity activity = openEditor(1);

        activity.saveButton.performClick();
        activity.saveDialog.findViewById(R.id.watchVideo).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it. The
        // wait allows up to 120 because the recording and FFmpeg both run.
        HomeDevice.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 120);
        // one ad save, one rewarded ad
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.msg.startsWith("rewarded ad shown")).count());

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveShareVideoScreenActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("Video_Path"));
        assertEquals("PhotoVideoMaker", video.getParentFile().getName());
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(video)) {
            assertEquals(8, in.read(head));
        }
        // In an MP4 file, bytes 4 to 7 hold the ftyp box type, so this checks that the output
        // really is MP4.
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        assertTrue(activity.savedVideoFile.length() > 0);
        assertFalse(activity.adDialog.isShowing());
    }

    @Test
    public void shareScreenPlaysAndSharesItsVideo() throws Exception {
        HomeDevice.shareFromPublicFolders();
        Constance.appFolder.mkdirs();
        File saved = new File(Constance.appFolder, "VID_1.mp4");
        Files.copy(new File(ThemeServer.DEFAULT_MEDIA, "preview_theme_1.mp4").toPath(), saved.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        String path = saved.getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveShareVideoScreenActivity.class)
                .putExtra("Video_Path", path);
        Activity activity = Robolectric.buildActivity(SaveShareVideoScreenActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        activity.findViewById(R.id.shareButton).performClick();
        // The started intent carries the send intent inside EXTRA_INTENT, the way a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The receiver must get the saved file's own name and its full length.
        assertEquals("VID_1.mp4 " + saved.length(), HomeDevice.receivedNameAndSize(send));

        activity.findViewById(R.id.homeButton).performClick();
        assertEquals(ThemesSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home starts the themes screen and closes the share screen.
        assertTrue(activity.isFinishing());
    }

    /** Opens the editor for theme 1 and starts a save whose recording the test finishes. */
    private GLMovieRecorder.OnRecordListener startSave(VideoEditorActivity activity) {
        // A one-element array lets the anonymous recorder hand the listener back to this method.
        GLMovieRecorder.OnRecordListener[] listener = new GLMovieRecorder.OnRecordListener[1];
        activity.movieRecorder = new GLMovieRecorder(activity) {
            @Override
            public void startRecord(OnRecordListener recordListener) {
                listener[0] = recordListener;
            }
        };
        activity.saveVideo();
        // saveVideo must call startRecord before it returns; otherwise no listener has been
        // captured.
        assertNotNull(listener[0]);
        return listener[0];
    }

    @Test
    public void overlayPassKeysOutEachThemesColour() throws Exception {
        VideoEditorActivity activity = openEditor(1);
        GLMovieRecorder.OnRecordListener listener = startSave(activity);
        // Each pair holds a theme number and the arguments its colorkey filter should get: colour,
        // similarity and blend.
        String[][] keys = {{"1", "0x000000:0.01:0.6"}, {"3", "0x6BDF19:0.20:0.20"}, {"8", "0xD22200:0.20:0.20"},
                {"9", "0xfc82a0:0.10:0.10"}, {"19", "0x000000:0.16:0.16"}};
        for (String[] key : keys) {
            // The theme changes between the finish callbacks, and each callback rebuilds
            // ffmpegCommand for the current theme.
            Constance.themeNumber = Integer.parseInt(key[0]);
            listener.onRecordFinish(true);
            // Input 2 is keyed and labelled [ov], and the command's last argument is the .mp4
            // output.
            assertTrue(key[0], activity.ffmpegCommand.contains("[2]colorkey=" + key[1] + "[ov]"));
            assertTrue(activity.ffmpegCommand.endsWith(".mp4"));
        }
        // the passes fail (nothing was recorded); with the dialog closed, their ends change nothing
        activity.adDialog.dismiss();
    }

    @Test
    public void failedOverlayPassClosesTheDialogWithoutTheShareScreen() throws Exception {
        VideoEditorActivity activity = openEditor(1);
        // the recording is reported done but its file is missing: FFmpeg fails
        startSave(activity).onRecordFinish(true);
        // Waits, with a limit of 30, for the failed pass to close the dialog.
        HomeDevice.runUntil(() -> !activity.adDialog.isShowing(), 30);
        // Moving the clock on two seconds lets any delayed work run before the check that no share
        // screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
