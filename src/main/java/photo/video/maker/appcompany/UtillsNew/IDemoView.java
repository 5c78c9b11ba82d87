/*
 * Defines a view contract that takes lists of TransferItem and FilterItem entries and exposes a
 * GLTextureView to its callers.
 */
package photo.video.maker.appcompany.UtillsNew;

import com.hw.photomovie.render.GLTextureView;

import java.util.List;

import photo.video.maker.appcompany.widget.FilterItem;
import photo.video.maker.appcompany.widget.TransferItem;

public interface IDemoView {
    void setTransferItems(List<TransferItem> items);
    void setFilterItems(List<FilterItem> items);
    GLTextureView getTextureView();
}
