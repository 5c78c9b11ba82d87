// Stand-in for PhotoMovie's IMovieTimer (a GL slideshow library that is not served here): only
// its listener, which PhotoMoviePlayer drives.
package com.hw.photomovie.timer;

public interface IMovieTimer {

    interface MovieListener {
        void onMovieUpdate(int elapsedTime);

        void onMovieStarted();

        void onMoviedPaused();

        void onMovieResumed();

        void onMovieEnd();
    }
}
