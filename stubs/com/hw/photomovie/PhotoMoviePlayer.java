// Stand-in for PhotoMovie's PhotoMoviePlayer (a GL slideshow library that is not served here).
// Nothing is drawn and no music is played: a timer on the main looper moves the position through
// the movie and drives the MovieListener; prepare() reports to the OnPreparedListener.
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

public class PhotoMoviePlayer {

    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer moviePlayer, float progress);

        void onPrepared(PhotoMoviePlayer moviePlayer, int prepared, int total);

        void onError(PhotoMoviePlayer moviePlayer);
    }

    private static final int TICK_MS = 40;

    private enum State { IDLE, PREPARED, PLAYING, PAUSED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceMovieRenderer movieRenderer;
    private IMovieTimer.MovieListener movieListener;
    private OnPreparedListener onPreparedListener;
    private PhotoMovie photoMovie;
    private String musicPath;
    private boolean loop;
    private State state = State.IDLE;
    private int position;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            position += (int) (now - lastTick);
            lastTick = now;
            int duration = photoMovie == null ? 0 : photoMovie.getDuration();
            if (position >= duration) {
                if (loop && duration > 0) {
                    position = 0;
                } else {
                    position = duration;
                    state = State.PREPARED;
                    if (movieListener != null) {
                        movieListener.onMovieUpdate(position);
                        movieListener.onMovieEnd();
                    }
                    return;
                }
            }
            if (movieListener != null) {
                movieListener.onMovieUpdate(position);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer movieRenderer) {
        this.movieRenderer = movieRenderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener movieListener) {
        this.movieListener = movieListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** A new movie replaces the old one and starts from its beginning. */
    public void setDataSource(PhotoMovie photoMovie) {
        this.photoMovie = photoMovie;
        if (movieRenderer != null) {
            movieRenderer.setPhotoMovie(photoMovie);
        }
        position = 0;
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    /** Prepares on the main looper; the movie may be set after this call, before the looper runs. */
    public void prepare() {
        // The stub decodes no photos, so it reports every photo prepared at once with progress 1;
        // the library loads the photos first and reports its progress as it goes.
        handler.post(() -> {
            if (onPreparedListener == null) {
                if (photoMovie != null) {
                    state = State.PREPARED;
                }
                return;
            }
            if (photoMovie == null || photoMovie.getPhotoSource() == null) {
                onPreparedListener.onError(this);
                return;
            }
            int total = photoMovie.getPhotoSource().getSourceSize();
            onPreparedListener.onPreparing(this, 1f);
            state = State.PREPARED;
            onPreparedListener.onPrepared(this, total, total);
        });
    }

    /** Ignored until the movie is prepared. */
    public void start() {
        if (state == State.IDLE || state == State.PLAYING) {
            return;
        }
        boolean resumed = state == State.PAUSED && position > 0;
        if (photoMovie != null && position >= photoMovie.getDuration()) {
            position = 0;
        }
        state = State.PLAYING;
        lastTick = SystemClock.uptimeMillis();
        if (movieListener != null) {
            if (resumed) {
                movieListener.onMovieResumed();
            } else {
                movieListener.onMovieStarted();
            }
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state != State.PLAYING) {
            return;
        }
        handler.removeCallbacks(tick);
        state = State.PAUSED;
        if (movieListener != null) {
            movieListener.onMoviedPaused();
        }
    }

    /** Pauses and goes back to the beginning. */
    public void stop() {
        pause();
        seekTo(0);
    }

    public void seekTo(int movieTime) {
        int duration = photoMovie == null ? 0 : photoMovie.getDuration();
        position = Math.max(0, Math.min(movieTime, duration));
        lastTick = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }
}
