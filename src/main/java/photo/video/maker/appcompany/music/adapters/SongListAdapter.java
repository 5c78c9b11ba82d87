/*
 * Binds a list of SongListModel rows to a RecyclerView and turns taps into calls on the
 * OnItemClicked listener. Each row shows the title and shows the duration text twice, in subtitle
 * and info. It shows a pause icon when the song is selected and a play icon otherwise. Tapping the
 * row or the icon sends action 1 for a selected song and 2 for any other, and leaves playback to
 * the listener. Tapping the cut area pauses MusicActivity's shared playback service, sends action
 * 1 if the song is selected, probes the file, opens a CutterDialog capped at 15 seconds and hides
 * MusicActivity's ad container, which the dialog's back handling shows again. A failure in any
 * handler ends in a centered "Unsupported Media" toast.
 */
package photo.video.maker.appcompany.music.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.music.dialogs.CutterDialog;
import photo.video.maker.appcompany.music.models.SongListModel;

public class SongListAdapter extends RecyclerView.Adapter {
    /**
     * Rows read this list directly, so the count and every click handler see the caller's list as
     * it is at that moment.
     */
    public List<SongListModel> songs;
    public Context context;
    /**
     * Receives every row, icon and cut action; the adapter never changes the selected flags
     * itself.
     */
    public OnItemClicked listener;
    public Activity activity;

    public SongListAdapter(Context context, List<SongListModel> songs, OnItemClicked listener, Activity activity) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        this.activity = activity;
    }
    @Override
    public int getItemCount() {
        return songs.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only creates AlbumViewHolder. Listeners are
        // rebuilt on each bind and keep the position passed here, so a tap acts on that index of
        // songs as the list stands when tapped.
        final SongListAdapter.AlbumViewHolder songHolder = (SongListAdapter.AlbumViewHolder) holder;
        songHolder.title.setText(songs.get(position).title);
        // Both text views get the same duration value; concatenating with "" turns a null duration
        // into the text "null".
        songHolder.subtitle.setText(""+songs.get(position).duration);
        songHolder.info.setText(""+songs.get(position).duration);
        if (songs.get(position).selected) {
            songHolder.playIcon.setImageResource(R.drawable.ic_pause);
        } else {
            songHolder.playIcon.setImageResource(R.drawable.ic_play);
        }

        songHolder.playLayout.setOnClickListener(new RowClickListener(this, position));
        songHolder.cutLayout.setOnClickListener(new CutClickListener(this, position));
        songHolder.playIcon.setOnClickListener(new PlayIconClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters on the item's root in the XML are
        // not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_list, null, false);
        return new SongListAdapter.AlbumViewHolder(v);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView playIcon;
        public TextView title, subtitle, info;
        public LinearLayout playLayout, cutLayout;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.play_icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            info = itemView.findViewById(R.id.info);
            playLayout = itemView.findViewById(R.id.linear_item);
            cutLayout = itemView.findViewById(R.id.cut_layout);
        }
    }

    /**
     * position indexes songs; action is 1 for a song whose selected flag is set and 2 otherwise,
     * from both the row and the play icon.
     */
    public interface OnItemClicked {
        void onSongAction(int position, int action);
    }

    static class RowClickListener implements View.OnClickListener {
        public final SongListAdapter adapter;
        public final int position;

        public RowClickListener(SongListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                // The selected flag picks the action, so the row toggles in the same way as the
                // play icon.
                if (adapter.songs.get(position).selected) {
                    adapter.listener.onSongAction(position, 1);
                } else {
                    adapter.listener.onSongAction(position, 2);
                }

            } catch (Exception e) {
                // Any exception shows this toast, such as an index past the end of a shortened
                // list or an exception thrown by the listener.
                Toast toast = Toast.makeText(adapter.context, "Unsupported Media", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    static class CutClickListener implements View.OnClickListener {
        public final SongListAdapter adapter;
        public final int position;

        public CutClickListener(SongListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                // The list's playback is paused so it does not run alongside the dialog's own
                // preview player.
                if (MusicActivity.playbackService != null) {
                    MusicActivity.playbackService.pause();
                }
                try {
                    // A selected song gets action 1 here, as a row tap would. A failure here is
                    // only printed, so the cut still goes ahead.
                    if (adapter.songs.get(position).selected) {
                        adapter.listener.onSongAction(position, 1);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isAudio;
                Uri uri = Uri.fromFile(new File(adapter.songs.get(position).path));
                // Reading the metadata throws for files that cannot be handled
                if (uri != null) {
                    // The retriever is only a probe. No metadata is read from it, and it is released
                    // whether the file opens or not.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(adapter.context, uri);
                    } finally {
                        retriever.release();
                    }
                    isAudio = true;
                } else {
                    isAudio = false;
                }

                if (isAudio) {
                    // The last argument is the longest range, in seconds, the dialog lets the user
                    // pick. The constructor throws when the duration can't be read, which lands in
                    // the outer catch.
                    new CutterDialog(adapter.context, adapter.songs.get(position).path, adapter.activity, adapter.songs.get(position).title, adapter.songs.get(position).duration, 15).show();
                    // Hidden only after show returns; CutterDialog.onBackPressed makes it visible
                    // again.
                    MusicActivity.adContainer.setVisibility(View.GONE);

                }


            } catch (Exception e) {
                Toast toast = Toast.makeText(adapter.context, "Unsupported Media", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    static class PlayIconClickListener implements View.OnClickListener {
        public final SongListAdapter adapter;
        public final int position;

        public PlayIconClickListener(SongListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                if (adapter.songs.get(position).selected) {
                    adapter.listener.onSongAction(position, 1);
                } else {
                    adapter.listener.onSongAction(position, 2);
                }

            } catch (Exception e) {
                Toast toast = Toast.makeText(adapter.context, "Unsupported Media", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }


        }
    }
}
