/*
 * Callbacks a RangeSeekBar sends when its range changes and when a thumb touch starts or ends;
 * isLeft tells which of the two thumbs is involved.
 */
package photo.video.maker.appcompany.music.seekbar;

/**
 * 监听rangeSeekBar值的变化
 */

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);

}
