// Stand-in for PhotoMovie's GLTextureMovieRender (a GL slideshow library that is not served
// here): the renderer of a GLTextureView; draws nothing.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {

    public GLTextureMovieRender(GLTextureView textureView) {
    }
}
