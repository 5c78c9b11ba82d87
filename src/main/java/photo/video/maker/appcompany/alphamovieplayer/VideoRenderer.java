package photo.video.maker.appcompany.alphamovieplayer;

/**
 * The GL renderer of {@link AlphaMovieView}, which keys one colour of the overlay video out. The
 * editors only create it; its shader is not rebuilt (see AlphaMovieView).
 */
public class VideoRenderer {
}
