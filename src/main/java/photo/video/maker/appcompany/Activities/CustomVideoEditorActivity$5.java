/*
 * Records owned purchases from a purchases query in the activity's preference manager: it stores
 * the first purchase's token and marks ads removed when any purchase includes the remove-ads
 * product.
 */
package photo.video.maker.appcompany.Activities;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

class CustomVideoEditorActivity$5 implements PurchasesResponseListener {
    public final CustomVideoEditorActivity activity;

    public CustomVideoEditorActivity$5(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // A null or empty list leaves the stored token and the ad flag unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.activity.prefManager.setPurchaseSubscribeToken(list.get(0).getPurchaseToken());
        for (Purchase purchase : list) {
            if (purchase.getProducts().contains("photovideomakerappcompany.remove.ads")) {
                this.activity.prefManager.setAdRemoved(true);
            }
        }
    }
}
