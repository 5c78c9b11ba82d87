/*
 * Holds one row of a song list: its title, file path, display duration and whether it is marked as
 * playing. The constructors take extra values such as id, author and display name, but they store
 * only these four fields. The fragments read path to start playback and flip selected to mark the
 * playing row.
 */
package photo.video.maker.appcompany.music.models;

public class SongListModel {
    /**
     * Both constructors that take values fill these four fields from their arguments; the
     * no-argument constructor leaves them null and false.
     */
    public String title;
    public String path;
    public String duration;
    public boolean selected;
    public SongListModel() {
    }

    public SongListModel(java.lang.String id, java.lang.String author, java.lang.String title, java.lang.String path, java.lang.String displayName, java.lang.String duration, boolean selected, android.graphics.Bitmap dummyThumb) {
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.selected = selected;
    }

    public SongListModel(java.lang.String id, java.lang.String author, java.lang.String title, java.lang.String path, java.lang.String displayName, java.lang.String duration, boolean selected) {
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.selected = selected;
    }
}
