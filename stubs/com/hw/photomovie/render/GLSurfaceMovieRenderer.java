// Stand-in for PhotoMovie's GLSurfaceMovieRenderer (a GL slideshow library that is not served
// here). Nothing is drawn: it carries the movie, the filter and the watermark from the editor to
// the player and the recorder. The copy with four ints also takes the watermark's place in the
// output (left, top, right, bottom in pixels); the stand-in recorder draws no watermark.
package com.hw.photomovie.render;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.moviefilter.IMovieFilter;

public class GLSurfaceMovieRenderer {

    private PhotoMovie photoMovie;
    private IMovieFilter movieFilter;
    private Bitmap waterMark;
    private RectF waterMarkRect;
    private float waterMarkAlpha;

    protected GLSurfaceMovieRenderer() {
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.movieFilter = renderer.movieFilter;
        this.waterMark = renderer.waterMark;
        this.waterMarkRect = renderer.waterMarkRect == null ? null : new RectF(renderer.waterMarkRect);
        this.waterMarkAlpha = renderer.waterMarkAlpha;
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer renderer, int left, int top, int right, int bottom) {
        this(renderer);
        this.waterMarkRect = new RectF(left, top, right, bottom);
    }

    public void setPhotoMovie(PhotoMovie photoMovie) {
        this.photoMovie = photoMovie;
    }

    public PhotoMovie getPhotoMovie() {
        return photoMovie;
    }

    public void setMovieFilter(IMovieFilter movieFilter) {
        this.movieFilter = movieFilter;
    }

    public void setWaterMark(Bitmap bitmap, RectF dest, float alpha) {
        this.waterMark = bitmap;
        this.waterMarkRect = dest;
        this.waterMarkAlpha = alpha;
    }
}
