// Stand-in for PhotoMovie's SimplePhotoData (a GL slideshow library that is not served here): a
// photo given by its path; the stand-in never decodes it (the recorder hands the path to ffmpeg).
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {

    public SimplePhotoData(Context context, String uri, int state) {
        super(uri);
    }
}
