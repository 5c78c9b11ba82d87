// Stand-in for Google Play Billing (not served here; always unpaid, see BillingClient): told
// when the connection is set up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
