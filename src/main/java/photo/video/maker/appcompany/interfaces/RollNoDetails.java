/*
 * Declares an empty public interface with no members.
 */
package photo.video.maker.appcompany.interfaces;

public interface RollNoDetails {

}
