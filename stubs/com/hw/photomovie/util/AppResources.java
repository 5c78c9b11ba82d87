// Stand-in for PhotoMovie's AppResources (a GL slideshow library that is not served here): holds
// the app's Resources; the stand-in's renderers read none.
package com.hw.photomovie.util;

import android.content.res.Resources;

public class AppResources {

    private static final AppResources INSTANCE = new AppResources();
    private Resources resources;

    public static AppResources getInstance() {
        return INSTANCE;
    }

    public void init(Resources resources) {
        this.resources = resources;
    }
}
