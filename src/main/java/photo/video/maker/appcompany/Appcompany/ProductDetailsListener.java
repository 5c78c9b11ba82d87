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
        for (ProductDetails productDetails : list) {
            if ("photovideomakerappcompany.remove.ads".equals(productDetails.c)) {
                BillingFlowParams.Builder billingFlowParams = BillingFlowParams.a();
                BillingFlowParams.ProductDetailsParams.Builder productDetailsParams =
                        BillingFlowParams.ProductDetailsParams.a();
                productDetailsParams.b(productDetails);
                billingFlowParams.b(ImmutableList.A(productDetailsParams.a()));
                Objects.requireNonNull(activity.billingClient.launchBillingFlow(activity, billingFlowParams.a()));
            }
        }
    }
}
