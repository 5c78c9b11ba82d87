/*
 * Plays a video, looping, through a MediaPlayer onto a TextureView that is not opaque. The surface
 * and the player are set up independently: the surface is attached when the texture becomes
 * available, while preparation runs asynchronously. playWhenPrepared records whether start or
 * pause was asked for last, so the prepared callback knows whether to begin playing.
 */
package photo.video.maker.appcompany.alphamovieplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a theme's overlay video, looping, over the editor's slideshow. The overlay plays without
 * its key colour made transparent: that GL keying ({@link VideoRenderer}) is a renderer, not rebuilt.
 */
public class AlphaMovieView extends TextureView implements TextureView.SurfaceTextureListener {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenPrepared;

    public AlphaMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With opaque off, views beneath show through wherever this view draws nothing.
        setOpaque(false);
        setSurfaceTextureListener(this);
        mediaPlayer.setOnPreparedListener(player -> {
            // The prepared flag guards start, pause and seekTo, since MediaPlayer rejects those
            // calls before preparation finishes.
            prepared = true;
            if (playWhenPrepared) {
                player.start();
            }
        });
    }

    public void setVideoFromUri(Context context, Uri uri) {
        // reset returns the player to its idle state, so a new source can be set even while an
        // earlier video is loaded.
        mediaPlayer.reset();
        prepared = false;
        // A newly set video plays as soon as it is prepared, even if pause was called before.
        playWhenPrepared = true;
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("AlphaMovieView", "cannot play " + uri, e);
        }
    }

    public void start() {
        playWhenPrepared = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and rewinds; start() plays again from the beginning. */
    public void stop() {
        pause();
        if (prepared) {
            mediaPlayer.seekTo(0);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mediaPlayer.setSurface(new Surface(surfaceTexture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaching the surface stops the player from drawing into a texture that is going away.
        // Returning true lets the TextureView release the SurfaceTexture itself.
        mediaPlayer.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
