/*
 * Receives Play Billing's answer to a purchase acknowledgement. When the acknowledgement succeeds,
 * it records ad removal in preferences through the owning InAppPurchaseActivity and logs a success
 * analytics event.
 */
package photo.video.maker.appcompany.Appcompany;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final InAppPurchaseActivity activity;

    public AcknowledgeListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.e("result", "" + billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
        // Response code 0 (BillingResponseCode.OK) is the only case that grants ad removal; any
        // other code is only written to the log above.
        if (billingResult.getResponseCode() == 0) {
            activity.prefManager.setAdRemoved(true);

            Bundle bundle = new Bundle();
            bundle.putInt("PVMRemoveAdSuccessId", 123);
            activity.analytics.logEvent("PVMRemoveAdSuccess", bundle);
        }
    }
}
