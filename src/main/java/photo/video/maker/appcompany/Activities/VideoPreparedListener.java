package photo.video.maker.appcompany.Activities;

import android.media.MediaPlayer;
import android.view.View;

import photo.video.maker.appcompany.Activities.ThemeVideoPreview.PreviewDownloadCallback;

/**
 * Hides the loading animation once the video is prepared, then plays it on a loop. The target type
 * follows the same variant rule as VideoCompletionListener.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Object target;
    public final int variant;

    public VideoPreparedListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (variant) {
            case 0:
                ThemeVideoPreview themeVideoPreview = (ThemeVideoPreview) target;
                themeVideoPreview.loadingAnimation.pauseAnimation();
                themeVideoPreview.loadingAnimation.setVisibility(
                    View.GONE
                );
                // Variant 0 requests focus before starting; the other variants start first.
                themeVideoPreview.videoView.requestFocus();
                themeVideoPreview.videoView.start();
                // Looping is set on the prepared player itself, so it applies to this loaded video
                // only.
                mediaPlayer.setLooping(true);
                break;
            case 1:
                ThemeVideoPreview themeVideoPreview2 = (ThemeVideoPreview) target;
                themeVideoPreview2.loadingAnimation.pauseAnimation();
                themeVideoPreview2.loadingAnimation.setVisibility(
                    View.GONE
                );
                themeVideoPreview2.videoView.start();
                themeVideoPreview2.videoView.requestFocus();
                mediaPlayer.setLooping(true);
                break;
            default:
                ThemeVideoPreview themeVideoPreview3 = ((PreviewDownloadCallback) target).preview;
                themeVideoPreview3.loadingAnimation.pauseAnimation();
                themeVideoPreview3.loadingAnimation.setVisibility(
                    View.GONE
                );
                themeVideoPreview3.videoView.start();
                themeVideoPreview3.videoView.requestFocus();
                mediaPlayer.setLooping(true);
                break;
        }
    }
}
