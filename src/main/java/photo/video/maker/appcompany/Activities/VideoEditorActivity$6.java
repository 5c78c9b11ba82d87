/*
 * Logs the result of an acknowledgement and, on success, stores that ads are removed.
 */
package photo.video.maker.appcompany.Activities;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

// 1. Handles purchase acknowledgment for the remove-ads purchase
class VideoEditorActivity$6 implements AcknowledgePurchaseResponseListener {

    public final VideoEditorActivity activity;

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The log text is the code and the debug message joined by ::, so code 0 with message ok
        // logs 0::ok.
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(billingResult.getResponseCode());
        sb.append("::");
        sb.append(billingResult.getDebugMessage());
        Log.e("result", sb.toString());
        // 0 is BillingResponseCode.OK; any other code leaves the flag untouched.
        if (billingResult.getResponseCode() == 0) {
            this.activity.prefManager.setAdRemoved(true);
        }
    }

    public VideoEditorActivity$6(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }
}
