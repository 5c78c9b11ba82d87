package photo.video.maker.appcompany.alphamovieplayer;

/**
 * Stands for the GL renderer that would key one colour of the overlay video out. The editors only
 * create it; it draws nothing, so {@link AlphaMovieView} shows the overlay as it is.
 */
public class VideoRenderer {
}
