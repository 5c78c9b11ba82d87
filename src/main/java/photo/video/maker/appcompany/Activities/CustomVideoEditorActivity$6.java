/*
 * Receives the result of acknowledging a purchase, logs its code and debug message, and on success
 * marks ads removed in the activity's preferences.
 */
package photo.video.maker.appcompany.Activities;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

class CustomVideoEditorActivity$6 implements AcknowledgePurchaseResponseListener {
    public final CustomVideoEditorActivity activity;

    public CustomVideoEditorActivity$6(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.e("result",  "" + billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
        // Code 0 is BillingResponseCode.OK; on any other code the ad flag keeps its previous
        // value.
        if (billingResult.getResponseCode() == 0) {
            this.activity.prefManager.setAdRemoved(true);
        }
    }
}
