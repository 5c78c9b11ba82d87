// Stand-in for Google Play Billing (not served here; always unpaid, see BillingClient):
// the answer to an acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
