// Stand-in for PhotoMovie's PhotoData (a GL slideshow library that is not served here): one photo
// of a slideshow, named by its file path.
package com.hw.photomovie.model;

public abstract class PhotoData {

    private final String uri;

    protected PhotoData(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
