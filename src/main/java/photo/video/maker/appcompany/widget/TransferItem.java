package photo.video.maker.appcompany.widget;

import com.hw.photomovie.PhotoMovieFactory;

/**
 * One transition of the transition panel: a thumbnail, a name and the movie type it plays.
 */
public class TransferItem {
    public int imgRes;
    public String name;
    public PhotoMovieFactory.PhotoMovieType type;

    public TransferItem(int imgRes, String name, PhotoMovieFactory.PhotoMovieType type) {
        this.imgRes = imgRes;
        this.name = name;
        this.type = type;
    }
}
