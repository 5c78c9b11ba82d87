// Stand-in for PhotoMovie's GLSurfaceMovieRenderer (a GL slideshow library that is not served
// here). Nothing is drawn: it carries the movie, the filter and the watermark from the editor to
// the player and the recorder. The one-argument copy (the paid and the ad save) carries no
// watermark; the copy with four ints carries the watermark's bitmap and alpha into that place in
// the output (left, top, right, bottom in pixels), where the stand-in recorder draws it.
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
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer renderer, int left, int top, int right, int bottom) {
        this(renderer);
        setWaterMark(renderer.waterMark, new RectF(left, top, right, bottom), renderer.waterMarkAlpha);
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

    public Bitmap getWaterMark() {
        return waterMark;
    }

    public RectF getWaterMarkRect() {
        return waterMarkRect;
    }

    public float getWaterMarkAlpha() {
        return waterMarkAlpha;
    }
}
