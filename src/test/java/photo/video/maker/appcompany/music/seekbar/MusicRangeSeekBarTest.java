/*
 * Tests RangeSeekBar alone, without a screen. laidOutBar gives it a 420 px wide layout, and drag
 * turns progress values into x positions on its track and sends a press, move and release through
 * dispatchTouchEvent. One test checks thumb clamping and the listener calls from a drag versus
 * setProgress. The other draws a thumb's indicator into a recording Canvas to check where its text
 * baseline lands.
 */
package photo.video.maker.appcompany.music.seekbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import photo.video.maker.appcompany.R;

@RunWith(RobolectricTestRunner.class)
public class MusicRangeSeekBarTest {

    static RangeSeekBar laidOutBar() {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), null);
        // Exactly 420 px wide with an unspecified height, so the bar picks its own height and is
        // laid out at it.
        bar.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 420, bar.getMeasuredHeight());
        return bar;
    }

    /** Presses on the thumb at value from, moves to value to and releases. */
    public static void drag(RangeSeekBar bar, float from, float to) {
        float span = bar.getMaxProgress() - bar.getMinProgress();
        float y = bar.getProgressTop() + bar.getProgressHeight() / 2f;
        // Linear map from value to pixel: in range 0–100, the value 20 lies 20% of the progress
        // width right of the track's left edge.
        float x0 = bar.getProgressLeft() + bar.getProgressWidth() * (from - bar.getMinProgress()) / span;
        float x1 = bar.getProgressLeft() + bar.getProgressWidth() * (to - bar.getMinProgress()) / span;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x0, x1, x1};
        for (int i = 0; i < 3; i++) {
            // Event times step 1 ms from one down time, and each event must be consumed or the
            // test fails.
            MotionEvent event = MotionEvent.obtain(t, t + i, actions[i], xs[i], y, 0);
            assertTrue(bar.dispatchTouchEvent(event));
            event.recycle();
        }
    }

    @Test
    public void dragReportsFromUserAndKeepsTheIntervalWhileSetProgressDoesNot() {
        RangeSeekBar bar = laidOutBar();
        // The third argument is the smallest gap kept between the thumbs, 10 here.
        bar.setRange(0, 100, 10);
        List<String> heard = new ArrayList<>();
        bar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                heard.add("change " + Math.round(min) + " " + Math.round(max) + " " + isFromUser);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                heard.add("start " + isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                heard.add("stop " + isLeft);
            }
        });

        // A change made from code is reported once, with isFromUser false, and starts no tracking.
        bar.setProgress(20, 50);
        assertEquals(20, bar.leftSeekBar.getProgress(), 0.01);
        assertEquals(50, bar.rightSeekBar.getProgress(), 0.01);

        // The left thumb pushed past the right one stops minInterval before it.
        drag(bar, 20, 90);
        assertEquals(40, bar.leftSeekBar.getProgress(), 0.5);
        // The right thumb dragged down to 10 likewise stays at 50, the 10-wide gap above the left
        // thumb at 40.
        drag(bar, 50, 10);
        assertEquals(50, bar.rightSeekBar.getProgress(), 0.5);

        // Each drag brackets one change between start and stop, with isLeft naming the thumb; the
        // right drag reports 40 50 although nothing moved.
        assertArrayEquals(new String[]{"change 20 50 false",
                "start true", "change 40 50 true", "stop true",
                "start false", "change 40 50 true", "stop false"}, heard.toArray());
        SeekBarState[] states = bar.getRangeSeekBarState();
        assertEquals(40, states[0].value, 0.5);
        assertEquals(50, states[1].value, 0.5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIndicatorWithOnlyABottomPaddingDrawsItsTextInsideItsBox() {
        // The show mode and a 6 px bottom padding come in as attributes, as they would from a
        // layout.
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rsb_indicator_show_mode, "2")
                .addAttribute(R.attr.rsb_indicator_padding_bottom, "6px").build());
        bar.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 420, bar.getMeasuredHeight());
        SeekBar thumb = bar.leftSeekBar;
        thumb.setShowIndicator(true);
        float[] baseline = new float[1];
        // drawText records its baseline instead of drawing, so afterwards the array holds the y of
        // the last text drawn.
        thumb.draw(new Canvas(Bitmap.createBitmap(420, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                baseline[0] = y;
            }
        });
        assertTrue(thumb.textRect.height() > 0);
        // The baseline must sit exactly 6 px above the box's bottom, and the text's top, baseline
        // minus its height, must not rise above the box's top.
        assertEquals(thumb.indicatorRect.bottom - 6, baseline[0], 0.01);
        assertTrue(baseline[0] - thumb.textRect.height() >= thumb.indicatorRect.top);
    }
}
