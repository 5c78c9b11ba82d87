// Stand-in for PhotoMovie's LutMovieFilter (a GL slideshow library that is not served here): a
// colour-table filter of one of five tables; the stand-in renderers apply none.
package com.hw.photomovie.moviefilter;

public class LutMovieFilter implements IMovieFilter {

    public enum LutType { A, B, C, D, E }

    private final LutType lutType;

    public LutMovieFilter(LutType lutType) {
        this.lutType = lutType;
    }
}
