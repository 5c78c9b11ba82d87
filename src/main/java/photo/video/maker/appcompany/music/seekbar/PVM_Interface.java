/*
 * An empty class that declares no members.
 */
package photo.video.maker.appcompany.music.seekbar;

public class PVM_Interface {

}
