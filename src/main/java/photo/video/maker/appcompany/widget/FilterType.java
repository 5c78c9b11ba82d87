package photo.video.maker.appcompany.widget;

/**
 * The filters the editors offer in their filter panel.
 */
public enum FilterType {
    NONE, GRAY, KUWAHARA, SNOW, LUT1, CAMEO, LUT2, LUT3, LUT4, LUT5
}
