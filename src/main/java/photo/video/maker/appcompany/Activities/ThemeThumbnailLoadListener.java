/*
 * Hides a theme row's loading animation once Glide finishes with its thumbnail, whether the load
 * succeeded or failed.
 */
package photo.video.maker.appcompany.Activities;

import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ThemeThumbnailLoadListener implements RequestListener {
    public final CustomVideoEditorActivity.ThemesAdapter.ViewHolder holder;

    public ThemeThumbnailLoadListener(CustomVideoEditorActivity.ThemesAdapter adapter, CustomVideoEditorActivity.ThemesAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Only the success path pauses the animation before hiding it.
        holder.selectedAnimation.pauseAnimation();
        holder.selectedAnimation.setVisibility(View.GONE);
        // Returning false lets Glide carry on and put the result or error drawable into the target
        // itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.selectedAnimation.setVisibility(View.GONE);
        return false;
    }
}
