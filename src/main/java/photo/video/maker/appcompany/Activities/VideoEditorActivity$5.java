/*
 * Turns on the stored ad-removed flag when a purchases query lists the remove-ads product.
 */
package photo.video.maker.appcompany.Activities;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

// 1. Checks if user has already purchased the remove-ads product
class VideoEditorActivity$5 implements PurchasesResponseListener {

    public final VideoEditorActivity activity;

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // A null or empty list leaves the flag unchanged, and nothing here ever sets it to false.
        if (list != null && !list.isEmpty()) {
            for (Purchase purchase : list) {
                // Matches by product ID in each purchase's product list; several matches just
                // repeat the same write.
                if (((ArrayList) purchase.getProducts()).contains("photovideomakerappcompany.remove.ads")) {
                    this.activity.prefManager.setAdRemoved(true);
                }
            }
        }
    }

    public VideoEditorActivity$5(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }
}
