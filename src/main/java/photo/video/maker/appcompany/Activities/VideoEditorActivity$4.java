/*
 * Answers a product details query by starting the Play purchase flow, from this activity, for the
 * remove-ads product ID.
 */
package photo.video.maker.appcompany.Activities;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

// 1. Handles product details and launches billing flow for the remove-ads purchase
class VideoEditorActivity$4 implements ProductDetailsResponseListener {

    public final VideoEditorActivity activity;

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // billingResult is not read. Each entry whose ID matches starts its own flow, and an empty
        // list starts none.
        for (ProductDetails productDetails : list) {
            if ("photovideomakerappcompany.remove.ads".equals(productDetails.getProductId())) {
                // Builds a flow for that one product; requireNonNull throws NullPointerException
                // if launchBillingFlow returns null.
                Objects.requireNonNull(this.activity.billingClient.launchBillingFlow(this.activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())).build()));
            }
        }
    }

    public VideoEditorActivity$4(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }
}
