// Stand-in for PhotoMovie's PhotoMovieFactory (a GL slideshow library that is not served here).
// The ten transition types are the ones the app's editors offer; the stand-in draws no
// transitions, so the type makes no difference.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {

    public enum PhotoMovieType {
        TRANSLATION_WITH_BLUR,
        WINDOW_WITH_BLUR_SCALE,
        GRADIENT_WITH_FIT_CENTER_SCALE,
        SIMPLE_WINDOW,
        CUSTOM_MIX,
        SCALE_WITH_BLUR_WINDOW,
        THAW_WITH_SCALE_BLUR_WINDOW,
        SIGNAL_SCALE_WINDOW_LAYER_SEGMENT,
        WINDOW_SCALE_BLUR_SINGLE_SEGMENT_FITCENTER,
        WINDOW_FITCENTER_BLUR
    }

    private PhotoMovieFactory() {
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource photoSource, PhotoMovieType type) {
        return new PhotoMovie(photoSource);
    }
}
