package photo.video.maker.appcompany.Activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class CustomEditorRewardedAdCallback extends FullScreenContentCallback {
    public final CustomVideoEditorActivity this$0;

    public CustomEditorRewardedAdCallback(CustomVideoEditorActivity customVideoEditorActivity) {
        this.this$0 = customVideoEditorActivity;
    }

    public void onAdDismissedFullScreenContent() {
        // A shown rewarded ad cannot be reused, so it is cleared and a fresh one is requested.
        this.this$0.rewardedAd = null;
        this.this$0.requestRewardedAd();
        // Export starts only if isLoadingAd is still set when the ad closes.
        if (this.this$0.isLoadingAd) {
            this.this$0.isLoadingAd = false;
            this.this$0.startExport();
        } else {
            this.this$0.isLoadingAd = false;
        }
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show also drops the ad. No new ad is requested on this path.
        this.this$0.rewardedAd = null;
    }

    public void onAdShowedFullScreenContent() {
    }
}
