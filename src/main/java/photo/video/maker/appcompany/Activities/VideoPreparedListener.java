/*
 * Finishes the preview once the video view's media is ready: it stops and hides the loading
 * animation, starts playback, gives the view focus and makes the player loop. Variants 0 and 1
 * take a ThemeVideoPreview as target and differ only in whether focus is requested before or after
 * start. Any other variant takes a PreviewDownloadCallback and uses its preview field. The target
 * is held as Object, so a target that doesn't match the variant fails with a ClassCastException
 * when the player becomes ready.
 */
package photo.video.maker.appcompany.Activities;

import android.media.MediaPlayer;
import android.view.View;

import photo.video.maker.appcompany.Activities.ThemeVideoPreview.PreviewDownloadCallback;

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
                ThemeVideoPreview createdPreview = (ThemeVideoPreview) target;
                createdPreview.loadingAnimation.pauseAnimation();
                createdPreview.loadingAnimation.setVisibility(
                    View.GONE
                );
                createdPreview.videoView.requestFocus();
                createdPreview.videoView.start();
                // Looping is set on the player passed to this callback, so the player repeats the
                // clip by itself.
                mediaPlayer.setLooping(true);
                break;
            case 1:
                ThemeVideoPreview resumedPreview = (ThemeVideoPreview) target;
                resumedPreview.loadingAnimation.pauseAnimation();
                resumedPreview.loadingAnimation.setVisibility(
                    View.GONE
                );
                resumedPreview.videoView.start();
                resumedPreview.videoView.requestFocus();
                mediaPlayer.setLooping(true);
                break;
            default:
                ThemeVideoPreview downloadedPreview = ((PreviewDownloadCallback) target).preview;
                downloadedPreview.loadingAnimation.pauseAnimation();
                downloadedPreview.loadingAnimation.setVisibility(
                    View.GONE
                );
                downloadedPreview.videoView.start();
                downloadedPreview.videoView.requestFocus();
                mediaPlayer.setLooping(true);
                break;
        }
    }
}
