// Stand-in for PhotoMovie's GLTextureView (a GL slideshow library that is not served here): a
// plain TextureView with the GL view's pause and resume calls, which have nothing to do here.
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
