/*
 * Checks the music credits screen, a RecyclerView of cards with a title, up to six text lines and
 * one tappable link. The test lays the list out tall enough that every card is bound at once. It
 * then reads the cards' texts and visibilities through small helpers, and taps each link through
 * its URLSpan to check the page opened.
 */
package photo.video.maker.appcompany.attribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.evbenex.contrast.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicCreditsTest {

    /**
     * Reads a child TextView's text as a plain String.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int visibility(View card, int id) {
        return card.findViewById(id).getVisibility();
    }

    /** Taps the card's link and returns the address of the page it opens. */
    private static String tapLink(AttributionActivity activity, View card) {
        TextView link = card.findViewById(R.id.linkTv);
        // The link text must carry exactly one URLSpan, so spans[0] is the only link.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals(1, spans.length);
        // Clicking the span starts an ACTION_VIEW from the activity, which the shadow records.
        spans[0].onClick(link);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void listsTheCreditsAndHidesEmptyLines() {
        AttributionActivity activity = Robolectric.buildActivity(AttributionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.attributeRv);
        // Tall enough to bind every card.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // Twenty-one credit cards, positions 0 to 20.
        assertEquals(21, list.getAdapter().getItemCount());

        // Two lines, then blanks: lines 3 to 6 are hidden.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tropical Evening", text(first, R.id.titleTv));
        // Each credit line starts with a middle dot and a tab.
        assertEquals("·\tTropical Evening by Mixaund | https://mixaund.bandcamp.com", text(first, R.id.line1Tv));
        assertEquals("·\tMusic promoted by https://www.free-stock-music.com", text(first, R.id.line2Tv));
        assertEquals(View.VISIBLE, visibility(first, R.id.line2Tv));
        assertEquals(View.GONE, visibility(first, R.id.line3Tv));
        assertEquals(View.GONE, visibility(first, R.id.line6Tv));
        // The link is shown as plain address text; tapLink then checks the page it opens matches
        // it.
        assertEquals("https://www.free-stock-music.com/mixaund-tropical-evening.html", text(first, R.id.linkTv));

        // Five lines: only line 6 is hidden.
        View cuba = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Cuba", text(cuba, R.id.titleTv));
        assertEquals(View.VISIBLE, visibility(cuba, R.id.line5Tv));
        assertEquals("·\tCreative Commons Attribution 3.0 Unported License", text(cuba, R.id.line4Tv));
        assertEquals(View.GONE, visibility(cuba, R.id.line6Tv));

        // Each tap opens exactly the address its own card displays.
        assertEquals(text(first, R.id.linkTv), tapLink(activity, first));
        assertEquals(text(cuba, R.id.linkTv), tapLink(activity, cuba));

        View last = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("Cuba", text(last, R.id.titleTv));
        assertEquals(View.VISIBLE, visibility(last, R.id.line4Tv));
        assertEquals(View.GONE, visibility(last, R.id.line6Tv));
    }
}
