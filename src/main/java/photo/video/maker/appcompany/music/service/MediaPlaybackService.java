package photo.video.maker.appcompany.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * Bound service that previews one song at a time for the music screen.
 */
public class MediaPlaybackService extends Service {

    public final IBinder binder = new IDBinder();
    public MediaPlayer player;

    public class IDBinder extends Binder {
        public MediaPlaybackService getService() {
            return MediaPlaybackService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Replaces any current song with uri. title and flag are not used by this service; the song
     * starts at once when playNow is set. A file the player can't open throws.
     */
    public void playMusic(Uri uri, boolean looping, String title, boolean flag, boolean playNow) {
        stopMusic();
        player = new MediaPlayer();
        try {
            player.setDataSource(getApplicationContext(), uri);
            player.setLooping(looping);
            player.prepare();
        } catch (IOException e) {
            player.release();
            player = null;
            throw new IllegalStateException("Cannot play " + uri, e);
        }
        if (playNow) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        stopMusic();
        super.onDestroy();
    }
}
