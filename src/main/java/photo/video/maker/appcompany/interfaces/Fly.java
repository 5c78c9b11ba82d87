/*
 * Declares an empty interface visible only inside its package.
 */
package photo.video.maker.appcompany.interfaces;

interface Fly {
}
