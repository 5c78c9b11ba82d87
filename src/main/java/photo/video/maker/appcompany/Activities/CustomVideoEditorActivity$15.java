/*
 * Handles a tap by logging an analytics event with the view's id, then asking the billing client
 * asynchronously for the details of one in-app product and passing the result to a listener built
 * on the activity. Any exception thrown while building or sending the query is only printed. The
 * activity's save dialog is closed afterwards in every case.
 */
package photo.video.maker.appcompany.Activities;

import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

class CustomVideoEditorActivity$15 implements View.OnClickListener {
    public final CustomVideoEditorActivity activity;

    public CustomVideoEditorActivity$15(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("PVMCustomVideoUpgradePremiumClickId", view.getId());
        this.activity.analytics.logEvent("PVMCustomVideoUpgradePremiumClick", bundle);
        try {
            BillingClient billingClient = this.activity.billingClient;
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId("photovideomakerappcompany.remove.ads").setProductType("inapp").build())).build();
            // The call returns without waiting, and the product details are delivered later to the
            // listener.
            billingClient.queryProductDetailsAsync(params, new CustomVideoEditorActivity$4(this.activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.activity.saveDialog != null && this.activity.saveDialog.isShowing()) {
            this.activity.saveDialog.dismiss();
        }

    }
}
