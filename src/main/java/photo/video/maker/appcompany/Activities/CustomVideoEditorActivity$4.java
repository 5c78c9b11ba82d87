/*
 * Handles the answer to a product details query: for each returned product whose id matches the
 * remove-ads product, it wraps that product in a one-item billing flow request and launches the
 * purchase screen over the owning editor activity, using that activity's billing client.
 */
package photo.video.maker.appcompany.Activities;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

class CustomVideoEditorActivity$4 implements ProductDetailsResponseListener {
    public final CustomVideoEditorActivity activity;

    public CustomVideoEditorActivity$4(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Each matching product starts its own billing flow, and products with any other id are
        // skipped.
        for (ProductDetails productDetails : list) {
            if ("photovideomakerappcompany.remove.ads".equals(productDetails.getProductId())) {
                BillingClient billingClient = this.activity.billingClient;
                BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                productParamsBuilder.setProductDetails(productDetails);
                flowParamsBuilder.setProductDetailsParamsList(ImmutableList.of(productParamsBuilder.build()));
                // The activity is passed as host for the purchase screen; the returned
                // BillingResult is checked for null only and its response code is not read here.
                Objects.requireNonNull(billingClient.launchBillingFlow(this.activity, flowParamsBuilder.build()));
            }
        }
    }
}
