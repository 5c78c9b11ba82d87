package photo.video.maker.appcompany.music.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.music.models.SongListModel;

/**
 * Binds one row per entry in songs. The list is kept by reference, so changes made to it by the
 * caller show up here only after the adapter is notified.
 */
public class SongListAdapter extends RecyclerView.Adapter {
    public List<SongListModel> songs;
    public Context context;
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
        // The count comes straight from the shared list, so a null list throws here.
        return songs.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        final SongListAdapter.AlbumViewHolder holder1 = (SongListAdapter.AlbumViewHolder) holder;
        holder1.title.setText(songs.get(position).title);
        // Joining with "" turns duration into text. Subtitle and info show the same value.
        holder1.subtitle.setText(""+songs.get(position).duration);
        holder1.info.setText(""+songs.get(position).duration);
        // The selected flag alone picks the icon: pause for the selected row, play for all others.
        if (songs.get(position).selected) {
            holder1.playIcon.setImageResource(R.drawable.ic_pause);
        } else {
            holder1.playIcon.setImageResource(R.drawable.ic_play);
        }

        // Each listener keeps the position from bind time. If rows move without a rebind, a click
        // acts on the old index.
        holder1.playLayout.setOnClickListener(new SongListAdapter$1(this, position));
        holder1.cutLayout.setOnClickListener(new SongListAdapter$2(this, position));
        holder1.playIcon.setOnClickListener(new SongListAdapter$3(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, layout params from the item layout's root are not applied.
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
     * Actions used by the row listeners: 1 when the row is selected, 2 when it is not.
     */
    public interface OnItemClicked {
        void onSongAction(int position, int action);
    }
}
