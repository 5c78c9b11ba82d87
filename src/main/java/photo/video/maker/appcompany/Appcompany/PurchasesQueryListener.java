/*
 * Restores ad removal from purchases the user already owns. It handles the queryPurchasesAsync
 * results that InAppPurchaseActivity requests after billing setup and after an already-owned
 * response.
 */
package photo.video.maker.appcompany.Appcompany;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

class PurchasesQueryListener implements PurchasesResponseListener {
    public final InAppPurchaseActivity activity;
    public PurchasesQueryListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (list != null && !list.isEmpty()) {
            for (Purchase purchase : list) {
                // A purchase counts only when it is in state 1 (PURCHASED) and includes the
                // remove-ads id; this listener only ever sets the flag, never clears it.
                if (purchase.getPurchaseState() == 1 && purchase.getProducts().contains("photovideomakerappcompany.remove.ads")) {
                    activity.prefManager.setAdRemoved(true);
                }
            }
        }
    }
}
