/*
 * Handles a rewarded ad's full-screen lifecycle. A close or a failure to show clears the
 * activity's rewardedAd. A close also requests a fresh ad and starts the export when a reward was
 * earned.
 */
package photo.video.maker.appcompany.Activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class CustomEditorRewardedAdCallback extends FullScreenContentCallback {
    public final CustomVideoEditorActivity activity;

    public CustomEditorRewardedAdCallback(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    public void onAdDismissedFullScreenContent() {
        this.activity.rewardedAd = null;
        this.activity.requestRewardedAd();
        // Export starts only if rewardEarned is still set when the ad closes.
        if (this.activity.rewardEarned) {
            this.activity.rewardEarned = false;
            this.activity.startExport();
        } else {
            // rewardEarned is reset on both branches, so a later close without a new reward never
            // exports.
            this.activity.rewardEarned = false;
        }
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.activity.rewardedAd = null;
    }

    public void onAdShowedFullScreenContent() {
    }
}
