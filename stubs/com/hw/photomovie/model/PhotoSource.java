// Stand-in for PhotoMovie's PhotoSource (a GL slideshow library that is not served here): the
// photos of a slideshow, in order.
package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSource {

    private final List<PhotoData> photoDataList;

    public PhotoSource(List<PhotoData> photoDataList) {
        this.photoDataList = new ArrayList<>(photoDataList);
    }

    public int getSourceSize() {
        return photoDataList.size();
    }

    public PhotoData getSource(int index) {
        return photoDataList.get(index);
    }
}
