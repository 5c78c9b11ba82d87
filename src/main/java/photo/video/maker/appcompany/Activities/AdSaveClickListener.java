/*
 * Handles a click by logging an analytics event that carries the clicked view's id, showing the
 * activity's rewarded ad when one is loaded, and dismissing the activity's save dialog in either
 * case.
 */
package photo.video.maker.appcompany.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

class AdSaveClickListener implements View.OnClickListener {

    public final VideoEditorActivity activity;

    public AdSaveClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putInt("PVMVideoEditorNoWatermarkVideoClickId", view.getId());
        activity.analytics.logEvent("PVMVideoEditorNoWatermarkVideoClick", params);
        // With no ad loaded, only a debug message is written and nothing is shown; the dialog is
        // still dismissed below.
        if (activity.rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        } else {
            activity.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(activity));
            activity.rewardedAd.show(activity, new RewardEarnedListener(activity));
        }
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
    }
}
