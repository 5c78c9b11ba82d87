/*
 * An empty class with no fields, constructors or methods declared.
 */
package photo.video.maker.appcompany.music.models;

public class PVM_RawFilesModel {
}
