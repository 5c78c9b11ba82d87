// Stand-in for PhotoMovie's PhotoMovie (com.hw.photomovie, a GL slideshow library that is not
// served here): the photos of a slideshow; each photo shows for 2 s.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovie {

    static final int PHOTO_DURATION_MS = 2000;

    private final PhotoSource photoSource;

    PhotoMovie(PhotoSource photoSource) {
        this.photoSource = photoSource;
    }

    public PhotoSource getPhotoSource() {
        return photoSource;
    }

    /** Length of the slideshow in milliseconds. */
    public int getDuration() {
        return photoSource == null ? 0 : photoSource.getSourceSize() * PHOTO_DURATION_MS;
    }
}
