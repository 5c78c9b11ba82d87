/*
 * Shows the device's MP3 tracks as a scrollable list, and plays or stops the tapped track through
 * the playback service held by MusicActivity. onCreateView queries the media store and turns each
 * row into a SongListModel with a formatted duration. It passes the list to a SongListAdapter,
 * with this fragment as the click listener. The adapter then calls onSongAction, which changes the
 * selected flags in that same list and refreshes the adapter, so the playing row is the only one
 * marked.
 */
package photo.video.maker.appcompany.music.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.music.adapters.SongListAdapter;
import photo.video.maker.appcompany.music.models.SongListModel;
import photo.video.maker.appcompany.music.utils.Constant;

public class LocalMusicFragment extends Fragment implements SongListAdapter.OnItemClicked {

    /**
     * Set to the hosting activity in onCreateView; null until then.
     */
    public Context context;
    public Activity activity;

    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    /**
     * Replaced by the query result in onCreateView. The adapter gets this same list object, so
     * flag changes made in onSongAction show after notifyDataSetChanged.
     */
    public List<SongListModel> songs = new ArrayList<>();

    /**
     * Placeholder bitmap handed to every SongListModel built from the query.
     */
    public Bitmap dummyThumb;

    /**
     * Last position passed to onSongAction, recorded for both stop and play.
     */
    public int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.song_list_layout, container, false);

        context = getActivity();
        activity = getActivity();

        // The cast requires R.drawable.dummy to be a bitmap drawable; any other drawable type
        // would throw ClassCastException here.
        dummyThumb = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.dummy)).getBitmap();
        recyclerView = view.findViewById(R.id.songs_list);

        List<SongListModel> listSongs = new ArrayList<>();
        // The order of this array fixes the column indexes 0 to 5 read from the cursor below.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };

        // Keeps only rows flagged as music with MIME type audio/mpeg and longer than 5000 ms, so a
        // 4 s clip is left out.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND "
                + MediaStore.Audio.Media.MIME_TYPE + " LIKE 'audio/mpeg'" + " AND "
                + MediaStore.Audio.Media.DURATION + " > " + 5000;

        // managedQuery lets the activity manage the cursor's lifecycle, which is why it is not
        // closed in this method.
        Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
        while (cursor.moveToNext()) {
            try {
                // Column 5 holds the duration in milliseconds as text; 185000 is parsed and
                // formatted as "3:05".
                SongListModel song = new SongListModel(cursor.getString(0),
                        cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), formatDuration(Long.parseLong(cursor.getString(5))), false, dummyThumb);
                listSongs.add(song);
            } catch (Exception e) {
                // rows with an unreadable duration are skipped
            }
        }
        // The loop fills a separate list and assigns it at the end, so songs is never left
        // half-built.
        songs = listSongs;
        // The adapter gets both the list and this fragment, so its clicks come back to
        // onSongAction with positions into songs.
        adapter = new SongListAdapter(getActivity(), songs, this, getActivity());


        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSongAction(int position, int action) {
        selectedPosition = position;
        Constant.playing = false;
       // action 1 stops the song, any other value plays it
       if (action == 1) {
            // Only the stopped row is cleared; a play action always leaves exactly one row
            // selected, so the other rows are already false.
            MusicActivity.playbackService.stopMusic();
           songs.get(position).selected = false;
           adapter.notifyDataSetChanged();
        } else {
            // path comes from the media store DATA column, a file-system path, so a file URI is
            // built from it.
            Uri uri = Uri.fromFile(new File(songs.get(position).path));
            MusicActivity.playbackService.playMusic(uri,false,"",false,true);
            // Marks the tapped row and clears every other row, so at most one row shows as
            // playing.
            for (int i = 0; i < songs.size(); i++) {
                if (position == i) {
                    songs.get(i).selected = true;
                } else {
                    songs.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Returns minutes:seconds with the seconds padded, so 185000 gives "3:05". From one hour on the
     * hours come first, so 3725000 (1 h 2 min 5 s) gives "1:02:05". Days are taken off but not
     * printed. A negative value throws.
     */
    public String formatDuration(long duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }
        // Each unit is taken off before the next smaller one is read: 3725000 gives 0 days, 1
        // hour, 125000 ms left, then 2 minutes, 5000 ms left, then 5 seconds.
        long days = TimeUnit.MILLISECONDS.toDays(duration);
        long remaining = duration - TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(remaining);
        remaining = remaining - TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining);
        remaining = remaining - TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(remaining);
        StringBuilder sb = new StringBuilder(64);
        if (hours > 0) {
            sb.append(hours);
            // Minutes are zero-padded only when an hour part comes before them, so "1:02:05" but
            // "2:05".
            sb.append(minutes < 10 ? ":0" : ":");
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return (sb.toString());
    }

}
