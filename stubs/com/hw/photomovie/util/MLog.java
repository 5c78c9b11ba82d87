// Stand-in for PhotoMovie's MLog (a GL slideshow library that is not served here): logs to logcat.
package com.hw.photomovie.util;

import android.util.Log;

public class MLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
