/*
 * Fills the shared option strip with TransferItem entries, taking each thumbnail and name from the
 * item. A tap passes the item to the TransferCallback.
 */
package photo.video.maker.appcompany.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editors' transition panel: the transitions in a row; a tap picks one.
 */
public class MovieTransferView extends MovieOptionView<TransferItem> {

    public MovieTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransferCallback(TransferCallback callback) {
        // Replaces the base class's do-nothing picker, so only the latest TransferCallback gets
        // taps.
        onPick = callback::onTransferSelected;
    }

    @Override
    int imageOf(TransferItem item) {
        return item.imgRes;
    }

    @Override
    String nameOf(TransferItem item) {
        return item.name;
    }

    public interface TransferCallback {
        void onTransferSelected(TransferItem item);
    }
}
