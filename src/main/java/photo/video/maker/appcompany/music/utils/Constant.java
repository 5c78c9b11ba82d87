package photo.video.maker.appcompany.music.utils;

/**
 * Flags shared by the music screen and its song lists.
 */
public class Constant {
    /**
     * Cleared by the song lists on every row action.
     */
    public static boolean playing;

    /**
     * Read by MusicActivity on a page change to unmark the local list's chosen song.
     */
    public static boolean isSongSelected;
}
