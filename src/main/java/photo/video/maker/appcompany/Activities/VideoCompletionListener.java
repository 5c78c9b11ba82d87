package photo.video.maker.appcompany.Activities;

import android.media.MediaPlayer;

import photo.video.maker.appcompany.Activities.ThemeVideoPreview.PreviewDownloadCallback;

/**
 * Restarts the preview when playback ends. Variants 0 and 1 expect a ThemeVideoPreview target; any
 * other value expects a PreviewDownloadCallback and reaches the video through its preview field.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Object target;
    public final int variant;

    public VideoCompletionListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (variant) {
            case 0:
                ((ThemeVideoPreview) target).videoView.start();
                break;
            case 1:
                ((ThemeVideoPreview) target).videoView.start();
                break;
            default:
                ((PreviewDownloadCallback) target).preview.videoView.start();
                break;
        }
    }
}
