package photo.video.maker.appcompany.StickerClasses;

/**
 * A sticker drawn from a Drawable. Only the type of Constance.selectedSticker, which nothing reads.
 */
public class DrawableSticker {
}
