/*
 * Fills the shared option strip with FilterItem entries, taking each thumbnail and name from the
 * item. A tap passes the item to the FilterCallback.
 */
package photo.video.maker.appcompany.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editors' filter panel: the filters in a row; a tap picks one.
 */
public class MovieFilterView extends MovieOptionView<FilterItem> {

    public MovieFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterCallback(FilterCallback callback) {
        // Replaces the base class's do-nothing picker, so only the most recent callback is called.
        onPick = callback::onFilterSelected;
    }

    @Override
    int imageOf(FilterItem item) {
        return item.imgRes;
    }

    @Override
    String nameOf(FilterItem item) {
        return item.name;
    }

    public interface FilterCallback {
        void onFilterSelected(FilterItem item);
    }
}
