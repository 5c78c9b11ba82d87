// Stand-in for PhotoMovie's IMovieFilter (a GL slideshow library that is not served here): the
// type of a filter that a renderer is given; the stand-in renderers apply none.
package com.hw.photomovie.moviefilter;

public interface IMovieFilter {
}
