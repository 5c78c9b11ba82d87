/*
 * Draws and drives a two-thumb range picker. The constructor reads the styled attributes and
 * builds both thumbs. onSizeChanged turns the view's size and padding into the track geometry.
 * onDraw paints the grey track, then the coloured span between the thumbs' fractions, then the
 * thumbs. onTouchEvent picks a thumb on down, moves it on each move and lets it go on up or
 * cancel, telling the listener at each stage. setRange has to run before setProgress, because
 * values become fractions through minProgress and maxProgress; saved state is restored in that
 * order for the same reason.
 */
package photo.video.maker.appcompany.music.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import photo.video.maker.appcompany.R;

/**
 * Two-thumb range bar. Values are in range units (min..max); each thumb keeps its place as a
 * 0..1 fraction of the track, and the thumbs stay at least minInterval apart when dragged.
 */
public class RangeSeekBar extends View {

    public SeekBar leftSeekBar;
    public SeekBar rightSeekBar;
    /**
     * Smallest gap between the thumbs, in range units. A drag turns it into a fraction of the
     * track by dividing it by maxProgress - minProgress.
     */
    public float minInterval;

    /**
     * Range bounds in value units. setRange keeps max above min, so the conversions in this class
     * never divide by zero.
     */
    public float minProgress = 0;
    public float maxProgress = 100;

    /**
     * Track geometry in pixels. All of it stays zero until the first onSizeChanged; onDraw and the
     * thumbs' layout read it from there.
     */
    public int progressLeft, progressTop, progressWidth, progressHeight, progressPaddingRight;
    /**
     * Corner radius of the track. The default -1 makes onDraw use half the track height instead.
     */
    public float progressRadius;
    public int progressColor, progressDefaultColor;

    /**
     * The paint and the rectangle are reused on every onDraw, so drawing allocates nothing.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF trackRect = new RectF();
    public OnRangeChangedListener listener;
    /**
     * The thumb held by the current gesture. It is null between gestures, so a move, up or cancel
     * that arrives without a hit on down returns false.
     */
    public SeekBar touchedSeekBar;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minInterval = typedArray.getFloat(R.styleable.RangeSeekBar_rsb_min_interval, 0);
        progressColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_progress_color, 0xFF6A1B9A);
        progressDefaultColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, 0xFFD7D7D7);
        progressHeight = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, Utils.dp2px(context, 2));
        progressRadius = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_progress_radius, -1);
        typedArray.recycle();
        leftSeekBar = new SeekBar(this, attrs, true);
        rightSeekBar = new SeekBar(this, attrs, false);
        // The right thumb starts at the far end of the track.
        rightSeekBar.setProgress(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is as tall as the thumb's total size or the track, whichever is larger, plus
        // the vertical padding. resolveSize keeps that within the parent's limits, and EXACTLY
        // then fixes the height.
        int height = (int) Math.max(leftSeekBar.getTotalSize(), progressHeight) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb's centre runs from one end of the track to the other; the indicator sits above.
        int thumbHalf = (int) (leftSeekBar.getScaledWidth() / 2);
        // The track's centre line sits half a thumb height above the bottom padding.
        int centerY = h - getPaddingBottom() - (int) (leftSeekBar.getScaledHeight() / 2);
        // Example: w 400, paddings of 10 and a thumb 40 wide give thumbHalf 20, progressLeft 30,
        // progressWidth 340 and progressPaddingRight 30.
        progressLeft = getPaddingLeft() + thumbHalf;
        // Clamped at zero, so a view narrower than its padding plus one thumb gets an empty track.
        // onTouchEvent checks for a width above zero before it divides.
        progressWidth = Math.max(0, w - getPaddingRight() - thumbHalf - progressLeft);
        progressPaddingRight = w - progressLeft - progressWidth;
        progressTop = centerY - progressHeight / 2;
        // Both thumbs get the same origin: the track's left end, on its centre line.
        leftSeekBar.setLayout(progressLeft, progressTop + progressHeight / 2);
        rightSeekBar.setLayout(progressLeft, progressTop + progressHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progressHeight 6 with no radius set gives a radius of 3, which makes fully
        // rounded ends.
        float radius = progressRadius >= 0 ? progressRadius : progressHeight / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressDefaultColor);
        trackRect.set(progressLeft, progressTop, progressLeft + progressWidth, progressTop + progressHeight);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        paint.setColor(progressColor);
        // The coloured span runs from the left thumb to the right one. With width 340 and
        // fractions 0.25 and 0.75, it covers x from 85 to 255 past progressLeft.
        trackRect.set(progressLeft + progressWidth * leftSeekBar.progress, progressTop,
                progressLeft + progressWidth * rightSeekBar.progress, progressTop + progressHeight);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // The thumbs are drawn last so they sit on top of the track.
        leftSeekBar.draw(canvas);
        rightSeekBar.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both thumbs are tested against the same point, so where they overlap both can be
                // hit. In that case the right thumb wins, unless it sits at the end of the track.
                boolean onLeft = leftSeekBar.isTouched(x, event.getY());
                boolean onRight = rightSeekBar.isTouched(x, event.getY());
                // Thumbs stacked at the end can only move left, so the left one is taken there.
                if (onLeft && (!onRight || rightSeekBar.progress >= 1f)) {
                    touchedSeekBar = leftSeekBar;
                } else if (onRight) {
                    touchedSeekBar = rightSeekBar;
                } else {
                    return false;
                }
                // Keeps a scrolling parent from taking the drag away.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touchedSeekBar.showPressed = true;
                touchedSeekBar.setShowIndicator(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchedSeekBar.isLeft);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedSeekBar == null) {
                    return false;
                }
                // Turns the finger's x into a fraction of the track. Example: progressLeft 30,
                // width 340 and x 200 give 0.5.
                float fraction = progressWidth > 0 ? (x - progressLeft) / progressWidth : 0;
                // Example: minInterval 10 over the default range 0..100 gives 0.1, so the left
                // thumb stops 0.1 short of the right one, and the reverse.
                float interval = minInterval / (maxProgress - minProgress);
                if (touchedSeekBar.isLeft) {
                    touchedSeekBar.setProgress(Math.min(fraction, rightSeekBar.progress - interval));
                } else {
                    touchedSeekBar.setProgress(Math.max(fraction, leftSeekBar.progress + interval));
                }
                if (listener != null) {
                    // The listener hears both thumbs on every move, whichever one moved.
                    listener.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedSeekBar == null) {
                    return false;
                }
                SeekBar released = touchedSeekBar;
                // Cleared before the listener runs, so any later move without a new down is
                // ignored.
                touchedSeekBar = null;
                released.showPressed = false;
                released.setShowIndicator(false);
                released.startAnimation();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, released.isLeft);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the value range. max must be above min.
     */
    public void setRange(float min, float max, float minInterval) {
        // Rejecting max <= min keeps every division by maxProgress - minProgress positive and
        // non-zero.
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min: " + min + ", " + max);
        }
        minProgress = min;
        maxProgress = max;
        this.minInterval = minInterval;
        invalidate();
    }

    /**
     * Places both thumbs, in range units. The listener hears it with isFromUser false.
     */
    public void setProgress(float leftValue, float rightValue) {
        // Converts range units to a fraction of the track. Example: a range of 0..200 and a value
        // of 50 give 0.25.
        leftSeekBar.setProgress((leftValue - minProgress) / (maxProgress - minProgress));
        rightSeekBar.setProgress((rightValue - minProgress) / (maxProgress - minProgress));
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), false);
        }
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    public int getProgressLeft() {
        return progressLeft;
    }

    public int getProgressPaddingRight() {
        return progressPaddingRight;
    }

    public int getProgressTop() {
        return progressTop;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    /**
     * [0] the left thumb, [1] the right one.
     */
    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState[] states = new SeekBarState[]{new SeekBarState(), new SeekBarState()};
        SeekBar[] seekBars = {leftSeekBar, rightSeekBar};
        for (int i = 0; i < 2; i++) {
            states[i].value = seekBars[i].getPosition();
            states[i].indicatorText = String.valueOf(states[i].value);
            // These are exact float comparisons, so a value counts as the min or the max only when
            // it matches exactly.
            states[i].isMin = states[i].value == minProgress;
            states[i].isMax = states[i].value == maxProgress;
        }
        return states;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.minProgress = minProgress;
        state.maxProgress = maxProgress;
        state.minInterval = minInterval;
        // A single mode is saved, taken from the left thumb, and on restore it goes back to both
        // thumbs.
        state.indicatorMode = leftSeekBar.indicatorMode;
        state.leftOffset = leftSeekBar.getProgress();
        state.rightOffset = rightSeekBar.getProgress();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        leftSeekBar.indicatorMode = state.indicatorMode;
        rightSeekBar.indicatorMode = state.indicatorMode;
        // The range is restored first because setProgress converts with it. The restore also
        // reaches the listener, with isFromUser false.
        setRange(state.minProgress, state.maxProgress, state.minInterval);
        setProgress(state.leftOffset, state.rightOffset);
    }
}
