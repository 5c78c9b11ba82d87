/*
 * Binds a list of VideoListModel themes to item_theme rows. Each row shows the theme's gifName
 * and, through Glide, the image at its gifPath. Click handling lives outside the adapter.
 */
package photo.video.maker.appcompany.themes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.database.VideoListModel;

/**
 * The theme grid's items in list order: each theme's name and its GIF. Taps are reported by
 * ItemClickSupport.
 */
public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {
    public final Context context;
    /**
     * This is the caller's own list, read on every bind and count. After changing it, the caller
     * has to notify the adapter.
     */
    public final List<VideoListModel> themes;

    public ThemesAdapter(Context context, List<VideoListModel> themes) {
        this.context = context;
        this.themes = themes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoListModel theme = themes.get(position);
        holder.title.setText(theme.gifName);
        // Glide ties the load to the context's lifecycle. DiskCacheStrategy.ALL keeps both the
        // source and the decoded result on disk, so scrolling back does not fetch again.
        Glide.with(context).load(theme.gifPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView thumbnail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.theme_title);
            thumbnail = itemView.findViewById(R.id.theme_gif);
        }
    }
}
