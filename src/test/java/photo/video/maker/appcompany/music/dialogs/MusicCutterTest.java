/*
 * Checks the song cutter dialog against real audio made and measured by ffmpeg and ffprobe.
 * openCutter lists one 40 s song and taps its cut button; the tests then drag the range bar, tap
 * the cut action and wait on the looper. On success the activity finishes with the song's name and
 * the path of a new file whose length ffprobe checks. On a file that is not audio, both dialogs
 * close and no result is set.
 */
package photo.video.maker.appcompany.music.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.music.MusicTestDevice;
import photo.video.maker.appcompany.music.seekbar.MusicRangeSeekBarTest;
import photo.video.maker.appcompany.music.seekbar.RangeSeekBar;
import photo.video.maker.appcompany.themes.HomeDevice;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicCutterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The tools are found on the PATH. stderr is merged into stdout, exit code 0 is required, with
     * the output as the failure message, and the trimmed output is returned.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** Opens the music screen with one 40 s song at path and taps its cut button. */
    private static CutterDialog openCutter(MusicActivity[] screen, String path) {
        MusicTestDevice.setUp();
        MusicTestDevice.addAudio("Sine Song", path, "audio/mpeg", 40000);
        screen[0] = Robolectric.buildActivity(MusicActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen[0].localMusicFragment.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.cut_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CutterDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void cutsTheChosenFifteenSecondWindowAndReturnsIt() throws Exception {
        String song = new File(folder.getRoot(), "sine.mp3").getPath();
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=40", "-b:a", "32k", song);
        MusicActivity[] screen = new MusicActivity[1];
        CutterDialog cutter = openCutter(screen, song);
        RangeSeekBar bar = cutter.seekBar;
        assertEquals(0, bar.leftSeekBar.getProgress(), 0.01);
        assertEquals(15, bar.rightSeekBar.getProgress(), 0.01);

        // Moving either thumb moves the whole window, which stays 15 s wide inside the song.
        MusicRangeSeekBarTest.drag(bar, 0, 10);
        assertEquals(10, bar.leftSeekBar.getProgress(), 0.5);
        assertEquals(15, bar.rightSeekBar.getProgress() - bar.leftSeekBar.getProgress(), 0.01);
        MusicRangeSeekBarTest.drag(bar, bar.rightSeekBar.getProgress(), 39);
        assertEquals(39, bar.rightSeekBar.getProgress(), 0.5);
        assertEquals(15, bar.rightSeekBar.getProgress() - bar.leftSeekBar.getProgress(), 0.01);
        // Traced: 0–15 became 10–25, then 24–39 with the right thumb at 39. Moving the left thumb
        // from 24 to 33 would give 33–48, past the 40 s end, so the window is held at 25–40.
        MusicRangeSeekBarTest.drag(bar, bar.leftSeekBar.getProgress(), 33);
        assertEquals(25, bar.leftSeekBar.getProgress(), 0.01);
        assertEquals(40, bar.rightSeekBar.getProgress(), 0.01);

        cutter.findViewById(R.id.cut_layout_click).performClick();
        // runUntil moves the looper clock 100 ms per round with a 50 ms real sleep, and fails the
        // test if the activity is not finishing within 30 s.
        HomeDevice.runUntil(() -> screen[0].isFinishing(), 30);
        assertEquals(Activity.RESULT_OK, shadowOf(screen[0]).getResultCode());
        Intent result = shadowOf(screen[0]).getResultIntent();
        assertEquals("Sine Song", result.getStringExtra("songName"));
        String cut = result.getStringExtra("songPath");
        assertNotEquals(song, cut);
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", cut));
        assertEquals(15, seconds, 0.3);
        assertFalse(cutter.isShowing());
    }

    @Test
    public void aFailedCutReturnsNothing() throws Exception {
        // TemporaryFolder gives each test a new folder and deletes it afterwards; this file holds
        // plain text under an mp3 name.
        File notAudio = folder.newFile("broken.mp3");
        Files.write(notAudio.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
        MusicActivity[] screen = new MusicActivity[1];
        CutterDialog cutter = openCutter(screen, notAudio.getPath());
        cutter.findViewById(R.id.cut_layout_click).performClick();
        // The wait ends when the cutter closes, because the activity must stay open with
        // RESULT_CANCELED and no result intent.
        HomeDevice.runUntil(() -> !cutter.isShowing(), 30);
        assertFalse(cutter.isShowing());
        assertFalse(cutter.loadingDialog.isShowing());
        assertFalse(screen[0].isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen[0]).getResultCode());
        assertTrue(shadowOf(screen[0]).getResultIntent() == null);
    }
}
