// Stand-in for PhotoMovie's KuwaharaMovieFilter (a GL slideshow library that is not served here): a
// filter the editors can hand to a renderer; the stand-in renderers apply none.
package com.hw.photomovie.moviefilter;

public class KuwaharaMovieFilter implements IMovieFilter {
}
