/*
 * Lists the .mp4 files in Constance.appFolder as a three-column grid of thumbnails, and each tile
 * can delete, share or open its video. onCreateView only inflates the layout and sets up the grid.
 * onResume rebuilds the list and sets a fresh adapter each time the fragment comes back to the
 * foreground, so files written while it was hidden show up. The adapter holds the same ArrayList
 * as videoFiles. It removes entries from that list and from disk, and shows or hides the
 * fragment's emptyView when the last row goes.
 */
package photo.video.maker.appcompany.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import photo.video.maker.appcompany.Activities.SaveShareVideoScreenActivity;
import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.Utills.Constance;

/**
 * Lists the saved .mp4 videos from Constance.appFolder in a three-column grid, and shows an
 * empty-state label when there are none.
 */
public class SavedThemeFragment extends Fragment {
    public View rootView;
    public Context context;
    public ArrayList<File> videoFiles;
    public RecyclerView recyclerView;
    public AppCompatTextView emptyView;

    public SavedThemeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty label is hidden or shown only in onResume and by the delete handler, never
        // here.
        rootView = inflater.inflate(R.layout.fragment_saved_theme, container, false);
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);

        // Three columns here match the screenWidth / 3 tile width computed in onBindViewHolder.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new list on every resume, so rows for files deleted outside this screen do not linger
        // from an earlier pass.
        videoFiles = new ArrayList<>();
        // mkdir creates only the last path element and fails if a parent is missing. The parent
        // (Downloads) is therefore made before appFolder, where the editors export.
        if (!Constance.appFolder.getParentFile().exists()) {
            Constance.appFolder.getParentFile().mkdir();
        }
        if (!Constance.appFolder.exists()) {
            Constance.appFolder.mkdir();
        }

        // listFiles returns null when the folder is not a directory or can't be read. The adapter
        // is then left as it was, and the list below counts as empty.
        File[] listedFiles = Constance.appFolder.listFiles();

        if (listedFiles != null) {
            for (File file : listedFiles) {
                // The match is case-sensitive, so a name ending in ".MP4" is left out. Row order
                // is whatever listFiles returns, which has no set order.
                if (file.getName().endsWith(".mp4")) {
                    videoFiles.add(file);
                }
            }
            Log.d("jjjjj", "Constance.appFolder : " + videoFiles.size());
            AdapterMyVideoFileList adapterMyVideoFileList = new AdapterMyVideoFileList(getActivity(), videoFiles);
            recyclerView.setAdapter(adapterMyVideoFileList);
        }

        // The label is also shown when the folder could not be listed, because videoFiles stays
        // empty then.
        if (videoFiles.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each File to a tile. The list it holds is shared with the fragment, so deletions here
     * change videoFiles too.
     */
    public class AdapterMyVideoFileList extends RecyclerView.Adapter {

        public ArrayList<File> files;
        public Context context;
        public SharedPreferences prefs;

        public AdapterMyVideoFileList(Context context, ArrayList<File> files) {
            this.context = context;
            this.files = files;
            // Read on each bind for the "screenWidth" value used to size thumbnails.
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        @Override
        public int getItemCount() {
            return (null != files ? files.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView playIcon;
            public ImageView thumbnail;
            public ImageView deleteButton;
            public ImageView shareButton;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                playIcon = itemView.findViewById(R.id.play_icon);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                deleteButton = itemView.findViewById(R.id.delete_button);
                shareButton = itemView.findViewById(R.id.share_button);

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            File file = files.get(position);
            final String absolutePath = file.getAbsolutePath();

            // All values are integer divisions. With the default 480: column 160, margin 16, image
            // width 144, height 144*1680/660 = 366 (366.5 truncated). So the decode box keeps a
            // 660:1680 shape.
            int columnWidth = prefs.getInt("screenWidth", 480) / 3;
            int margin = (columnWidth * 10) / 100;
            int imageWidth = columnWidth - margin;
            int imageHeight = (imageWidth * 1680) / 660;
            try {
                // A name with no "." makes lastIndexOf return -1, and substring(-1) throws. The
                // catch below then skips the thumbnail, but the buttons are still wired. Rows
                // built in onResume all end in .mp4, so they show the play icon.
                if (file.getName().substring(file.getName().lastIndexOf(".")).equals(".mp4")) {
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.playIcon.setVisibility(View.GONE);
                }
                // Glide decodes a frame of the video at the override size, and DATA caches the
                // source data on disk. Both listener methods return false, so Glide still places
                // the result or error into the ImageView itself. The listener only makes the
                // thumbnail visible on success.
                Glide.with(context).load(file.getPath())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                viewHolder.thumbnail.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).apply(new RequestOptions().override(imageWidth, imageHeight)).diskCacheStrategy(DiskCacheStrategy.DATA).into(viewHolder.thumbnail);
            } catch (Exception e) {
            }

            // video_position is read at the tap, so a row that moved up before it was re-bound
            // still removes its own file, and a row already removed (animating out) removes none.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int video_position = viewHolder.getBindingAdapterPosition();
                    if (video_position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Deletes the File captured when this row was bound, not the one at
                    // video_position.
                    file.delete();
                    files.remove(video_position);
                    notifyItemRemoved(video_position);
                    // Re-binds the rows from the removed position on, so their views match the
                    // shifted list.
                    notifyItemRangeChanged(video_position, files.size());
                    // The fragment's emptyView is shared here, so deleting the last tile shows the
                    // empty label without waiting for onResume.
                    if (files.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });

            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The authority must equal a FileProvider declared as the package name plus
                    // ".fileprovider". getUriForFile throws IllegalArgumentException for a file
                    // outside that provider's configured paths.
                    Uri videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    // Without the read grant the receiving app could not open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    try {
                        // The chooser lists every app that accepts video/mp4, and the catch turns
                        // a missing handler into a toast.
                        context.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Application not found to open this file", Toast.LENGTH_LONG).show();
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent openVideoPlayer = new Intent(context, SaveShareVideoScreenActivity.class);
                    // The player gets the full file path as a string extra, not a content URI.
                    openVideoPlayer.putExtra("Video_Path", absolutePath);
                    context.startActivity(openVideoPlayer);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent with attach false gives the tile grid layout params, and RecyclerView
            // attaches the view itself.
            View convertView = LayoutInflater.from(context).inflate(R.layout.custom_card_view_layout_review, parent, false);
            return new ViewHolder(convertView);
        }
    }
}
