// Stand-in for Google Play Billing (not served here; always unpaid, see BillingClient): a
// product offered; the stand-in answers each product asked for.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
