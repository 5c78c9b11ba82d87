/*
 * Lists only the media store audio files whose path contains the text photo_video_maker_music, and
 * plays or stops the tapped one through MusicActivity's playback service. onCreateView queries
 * through the ContentResolver, closes the cursor itself and formats each duration with
 * convertDurationToTime. The list goes to a SongListAdapter that reports taps to onSongAction.
 * onSongAction keeps exactly one selected row while a track plays and refreshes the adapter after
 * each change.
 */
package photo.video.maker.appcompany.music.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.music.adapters.SongListAdapter;
import photo.video.maker.appcompany.music.models.SongListModel;
import photo.video.maker.appcompany.music.utils.Constant;

public class ThemeMusicFragment extends Fragment implements SongListAdapter.OnItemClicked {

    public Context context;
    public Activity activity;

    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    /**
     * Replaced by the query result in onCreateView; onSongAction indexes into it with positions
     * from the adapter, which holds the same list.
     */
    public List<SongListModel> songs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.song_list_layout, container, false);

        context = getActivity();
        activity = getActivity();

        ((BitmapDrawable) this.getResources().getDrawable(R.drawable.dummy)).getBitmap();
        recyclerView = view.findViewById(R.id.songs_list);

        songs.clear();

        // The % wildcards on both sides make the LIKE match any path that contains this text
        // anywhere.
        String[] selectionArgs = new String[]{
                "%photo_video_maker_music%"
        } ;
        //   ID   ,Author  ,TitleName ,FullPath   ,Dummy , Duration
        String[] projection={MediaStore.Audio.Media._ID,MediaStore.Audio.Media.ARTIST,MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.DURATION};
        Uri songsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        List<SongListModel> listSongs = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // A null sort order leaves the rows in the provider's default order.
        Cursor cursor = cr.query(songsUri, projection, MediaStore.Audio.AudioColumns.DATA + " like ? " , selectionArgs,null);

        // When the query returns null, the list stays empty and the adapter shows no rows.
        if(cursor!=null) {
            while (cursor.moveToNext()) {
                // Logs the id, artist and title of each row at error level.
                Log.e("EEEEEEEEEEEEE    ",""+cursor.getString(0)+"||"+cursor.getString(1)+"||"+cursor.getString(2));

                SongListModel song;
                // Column indexes follow the projection order. A null or non-numeric duration reads
                // as 0 and is shown as 00:00.
                song = new SongListModel(cursor.getString(0),
                        cursor.getString(1),cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), convertDurationToTime(cursor.getLong(5)), false);

                listSongs.add(song);
            }
            // Closed here because a cursor from ContentResolver.query is not managed by the
            // activity.
            cursor.close();
        }
        songs = listSongs;

        // This fragment is passed as the listener, so taps on the list reach onSongAction below.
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
        Constant.playing = false;
        // action 1 stops the song, any other value plays it
        if (action == 1) {
            MusicActivity.playbackService.stopMusic();
            songs.get(position).selected = false;
            adapter.notifyDataSetChanged();
        } else {
            // path holds the media store DATA value, a file-system path, so a file URI is built
            // from it.
            Uri uri = Uri.fromFile(new File(songs.get(position).path));
            MusicActivity.playbackService.playMusic(uri,false,"",false,true);
            // Marks the tapped row and clears every other row, so the list shows one playing
            // track.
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
     * Each field is zero-padded to two digits: 185000 ms gives "03:05" and 3725000 ms gives
     * "01:02:05". Hours are taken modulo 24, so 25 hours shows as "01:00:00", and a 0 duration
     * gives "00:00".
     */
    public String convertDurationToTime(long duration) {
        String time;
        int hr, mn, sec;
        sec = (int) ((duration / 1000) % 60);
        mn = (int) ((duration / (1000 * 60)) % 60);
        hr = (int) ((duration / (1000 * 60 * 60)) % 24);

        if (hr > 0) {
            time = String.format("%02d:%02d:%02d", hr, mn, sec);
        } else {
            time = String.format("%02d:%02d", mn, sec);
        }

        return time;
    }
}
