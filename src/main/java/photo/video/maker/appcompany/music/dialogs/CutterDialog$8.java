package photo.video.maker.appcompany.music.dialogs;

import android.media.MediaPlayer;

import photo.video.maker.appcompany.R;

/**
 * Only resets the play icon when playback completes. The player is not paused or released here.
 */
class CutterDialog$8 implements MediaPlayer.OnCompletionListener {
    public final CutterDialog dialog;

    public CutterDialog$8(CutterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        dialog.playButton.setImageResource(R.drawable.ic_playc);
    }
}
