package photo.video.maker.appcompany.Appcompany;

/**
 * Process-wide mutable flag. AppOpenManager sets it back to 1 after an ad is dismissed.
 */
public class AppCompany_const {
    // The app open ad is shown on start only while this is 1
    public static int adsEnabled=1;
}
