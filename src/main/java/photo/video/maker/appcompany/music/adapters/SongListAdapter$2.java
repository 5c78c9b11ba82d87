package photo.video.maker.appcompany.music.adapters;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import photo.video.maker.appcompany.music.MusicActivity;
import photo.video.maker.appcompany.music.dialogs.CutterDialog;

/**
 * Cut click. It pauses playback, sends action 1 if this row is selected, then opens the cutter
 * dialog for this song.
 */
class SongListAdapter$2 implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int position;

    public SongListAdapter$2(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The static service may be null. In that case the pause is skipped.
            if (MusicActivity.playbackService != null) {
                MusicActivity.playbackService.pause();
            }
            // This inner try means a failing callback still lets the cutter dialog open.
            try {
                if (adapter.songs.get(position).selected) {
                    adapter.listener.onSongAction(position, 1);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean isAudio;
            // A null path or unreadable file throws before the dialog is built, so it ends in the
            // outer catch.
            Uri uri = Uri.fromFile(new File(adapter.songs.get(position).path));
            // Reading the metadata throws for files that cannot be handled
            if (uri != null) {
                // The retriever is only a probe. No metadata is read from it, and it is released
                // whether the file opens or not.
                MediaMetadataRetriever duration = new MediaMetadataRetriever();
                try {
                    duration.setDataSource(adapter.context, uri);
                } finally {
                    duration.release();
                }
                isAudio = true;
            } else {
                isAudio = false;
            }

            if (isAudio) {
                // 15 is the cutter's maxLength, so the selection is capped at 15 seconds.
                new CutterDialog(adapter.context, adapter.songs.get(position).path, adapter.activity, adapter.songs.get(position).title, adapter.songs.get(position).duration, 15).show();
                // adContainer is static. The dialog's onBackPressed makes it visible again.
                MusicActivity.adContainer.setVisibility(View.GONE);

            }


        } catch (Exception e) {
            Toast toast = Toast.makeText(adapter.context, "Unsupported Media", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
