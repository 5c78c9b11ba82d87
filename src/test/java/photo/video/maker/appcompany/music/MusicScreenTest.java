/*
 * Drives the music screen against the device faked by MusicTestDevice. Each test calls setUp
 * first, adds MediaStore audio rows, builds MusicActivity and idles the main looper so that work
 * posted there has run. It then reads the two fragments' song lists, taps rows and toolbar views,
 * and checks the bound service's player, the selection flags, the pager page and the activity
 * started next.
 */
package photo.video.maker.appcompany.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.attribution.AttributionActivity;
import photo.video.maker.appcompany.music.adapters.SongListAdapter;
import photo.video.maker.appcompany.music.models.SongListModel;
import photo.video.maker.appcompany.music.service.MediaPlaybackService;
import photo.video.maker.appcompany.music.utils.Constant;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicScreenTest {

    /**
     * Renders each song as its title, a space and its duration text, in list order, so a whole
     * list compares against one expected array.
     */
    private static String[] titles(List<SongListModel> songs) {
        return songs.stream().map(s -> s.title + " " + s.duration).toArray(String[]::new);
    }

    @Test
    public void listsThemeTracksAndLocalMp3sAndPreviewsOneThroughTheService() {
        MediaPlaybackService service = MusicTestDevice.setUp();
        MusicTestDevice.addAudio("Morning Walk", "/sdcard/Music/morning.mp3", "audio/mpeg", 185000);
        MusicTestDevice.addAudio("Ringtone", "/sdcard/Music/ring.mp3", "audio/mpeg", 3000);
        MusicTestDevice.addAudio("Podcast", "/sdcard/Music/talk.ogg", "audio/ogg", 600000);
        MusicTestDevice.addAudio("Cuba", "/sdcard/Download/photo_video_maker_music/Cuba.mp3", "audio/mpeg", 62000);

        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the four rows, the 3 s ringtone and the ogg podcast are expected to be left out, and
        // the theme page lists only the file in the app's music download folder. 185000 ms is 185
        // s, shown as 3:05, while 62000 ms reads 1:02 locally but 01:02 on the theme page.
        assertArrayEquals(new String[]{"Morning Walk 3:05", "Cuba 1:02"}, titles(activity.localMusicFragment.songs));
        assertArrayEquals(new String[]{"Cuba 01:02"}, titles(activity.themeMusicFragment.songs));
        // Identity, not equality: the activity's static reference must be the very service that
        // setUp bound.
        assertTrue(MusicActivity.playbackService == service);

        RecyclerView list = activity.localMusicFragment.recyclerView;
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning Walk", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // A tap previews the song; a second tap stops it.
        row.findViewById(R.id.linear_item).performClick();
        assertTrue(service.player.isPlaying());
        assertEquals(185000, service.player.getDuration());
        assertTrue(activity.localMusicFragment.songs.get(0).selected);
        // The stop tap is on the play icon, and the service is expected to release its player to
        // null, not merely pause it.
        row.findViewById(R.id.play_icon).performClick();
        assertNull(service.player);
        assertFalse(activity.localMusicFragment.songs.get(0).selected);

        // The theme toolbar moves the pager to page 1; the attribution launch is seen only as the
        // next intent recorded by the shadow activity.
        activity.findViewById(R.id.themeToolbar).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.attribution_container).performClick();
        assertEquals(AttributionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThemeTrackWithNoDurationIsListed() {
        MusicTestDevice.setUp();
        // Only title and path are set, so the duration column is NULL in the SQLite table, and the
        // theme list must still show the song with 00:00.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, "Cuba");
        row.put(MediaStore.Audio.Media.DATA, "/sdcard/Download/photo_video_maker_music/Cuba.mp3");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);

        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"Cuba 00:00"}, titles(activity.themeMusicFragment.songs));
    }

    @Test
    public void aRecreatedScreenUnmarksTheChosenSongOnAPageChange() {
        MusicTestDevice.setUp();
        MusicTestDevice.addAudio("Morning Walk", "/sdcard/Music/morning.mp3", "audio/mpeg", 185000);
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class).setup();
        MusicActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is reached through the pager's first child view, so the adapter checked is the
        // one shown by the recreated activity.
        RecyclerView list = activity.viewPager.getChildAt(0).findViewById(R.id.songs_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_item).performClick();
        List<SongListModel> songs = ((SongListAdapter) list.getAdapter()).songs;
        assertTrue(songs.get(0).selected);

        // The flag is static and outlives the test, so finally resets it even if the click throws;
        // while it is set, the page change must clear the chosen song's selected flag.
        Constant.isSongSelected = true;
        try {
            activity.findViewById(R.id.themeToolbar).performClick();
        } finally {
            Constant.isSongSelected = false;
        }
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(songs.get(0).selected);
    }
}
