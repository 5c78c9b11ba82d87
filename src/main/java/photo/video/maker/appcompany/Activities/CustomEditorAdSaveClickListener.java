/*
 * Handles a tap by logging an analytics event with the tapped view's id, then showing the
 * activity's rewarded ad if one is loaded, with the activity's full-screen callback and reward
 * listener attached first. The activity's save dialog is closed afterwards whether or not an ad
 * was shown.
 */
package photo.video.maker.appcompany.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

class CustomEditorAdSaveClickListener implements View.OnClickListener {
    public final CustomVideoEditorActivity activity;

    public CustomEditorAdSaveClickListener(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("PVMCustomVideoNoWatermarkVideoClickId", view.getId());
        this.activity.analytics.logEvent("PVMCustomVideoNoWatermarkVideoClick", bundle);
        // A null ad means nothing is shown, and the tap only logs the event and closes the dialog.
        if (this.activity.rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        } else {
            this.activity.rewardedAd.setFullScreenContentCallback(new CustomEditorRewardedAdCallback(this.activity));
            this.activity.rewardedAd.show(this.activity, new CustomEditorRewardEarnedListener(this.activity));
        }

        if (this.activity.saveDialog != null && this.activity.saveDialog.isShowing()) {
            this.activity.saveDialog.dismiss();
        }

    }
}
