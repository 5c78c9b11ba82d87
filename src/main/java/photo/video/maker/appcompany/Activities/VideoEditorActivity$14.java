/*
 * Handles the upgrade-to-premium click by logging an analytics event with the clicked view's id,
 * starting an asynchronous billing query for a single in-app product, and then dismissing the save
 * dialog. The query call returns at once and its result is delivered later to
 * VideoEditorActivity$4, so the dialog closes before any product details arrive.
 */
package photo.video.maker.appcompany.Activities;

import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

class VideoEditorActivity$14 implements View.OnClickListener {

    public final VideoEditorActivity activity;

    public VideoEditorActivity$14(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putInt("PVMVideoEditorUpgradePremiumClickId", view.getId());
        activity.analytics.logEvent("PVMVideoEditorUpgradePremiumClick", params);
        // Any exception thrown while building or starting the query is printed and then swallowed,
        // so the click still reaches the dialog dismissal.
        try {
            activity.billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId("photovideomakerappcompany.remove.ads")
                                                    .setProductType(BillingClient.ProductType.INAPP).build())).build(),
                    new VideoEditorActivity$4(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
    }
}
