/*
 * Holds what one thumb's indicator can show: a numeric value, a ready-made text, and flags for
 * whether it sits at the minimum or the maximum. SeekBar.draw reads the value when it has a
 * decimalFormat and indicatorText otherwise. toString prints the text and flags but not the value.
 */
package photo.video.maker.appcompany.music.seekbar;

/*
  指示器上的数字
 */

public class SeekBarState {
    public boolean isMin;   // 是否是最小值
    public boolean isMax;
    public String indicatorText;
    public float value;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ," +
                "isMin: " + isMin + " ," +
                "isMax: " + isMax;
    }
}
