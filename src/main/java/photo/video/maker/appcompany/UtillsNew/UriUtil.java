/*
 * Declares an empty class with no members, so it holds no state and has no behavior.
 */
package photo.video.maker.appcompany.UtillsNew;

public class UriUtil {
}
