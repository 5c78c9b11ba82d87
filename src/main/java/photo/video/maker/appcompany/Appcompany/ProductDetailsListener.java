/*
 * Handles the product details requested by the premium button in InAppPurchaseActivity and
 * launches the Play purchase dialog for the remove-ads product, using the activity's shared
 * billingClient. The outcome of the purchase then arrives in
 * InAppPurchaseActivity.onPurchasesUpdated.
 */
package photo.video.maker.appcompany.Appcompany;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

class ProductDetailsListener implements ProductDetailsResponseListener {
    public final InAppPurchaseActivity activity;

    public ProductDetailsListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Only the list is inspected; each entry whose id matches the remove-ads product starts a
        // billing flow, and an empty list starts none.
        for (ProductDetails productDetails : list) {
            if ("photovideomakerappcompany.remove.ads".equals(productDetails.getProductId())) {
                BillingFlowParams.ProductDetailsParams productDetailsParams =
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
                Objects.requireNonNull(activity.billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(productDetailsParams)).build()));
            }
        }
    }
}
