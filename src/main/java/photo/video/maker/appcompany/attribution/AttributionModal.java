package photo.video.maker.appcompany.attribution;

/**
 * One music credit: a title, six detail lines ("" when unused) and a link.
 */
public class AttributionModal {
    public String title;
    public String line1, line2, line3, line4, line5, line6;
    public String link;

    public AttributionModal(String title, String line1, String line2, String line3, String line4,
                            String line5, String line6, String link) {
        this.title = title;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.link = link;
    }
}
