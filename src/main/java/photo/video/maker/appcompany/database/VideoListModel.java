/*
 * Holds one theme row, with fields matching the table's columns.
 */
package photo.video.maker.appcompany.database;

public class VideoListModel {

    public int id;
    public String gifPath;
    public String gifName;
    public String overlayPath;
    public String previewPath;

}
