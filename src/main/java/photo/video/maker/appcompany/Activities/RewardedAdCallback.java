package photo.video.maker.appcompany.Activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

 class RewardedAdCallback extends FullScreenContentCallback {
    public final VideoEditorActivity activity;

    public RewardedAdCallback(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * The shown ad cannot be reused, so the reference is cleared.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.rewardedAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A new ad is loaded right away. The video is saved only if rewardEarned was set while the ad
        // was showing.
        activity.rewardedAd = null;
        activity.loadRewardedAd();
        if (activity.rewardEarned) {
            activity.rewardEarned = false;
            activity.saveVideo();
        } else {
            activity.rewardEarned = false;
        }
    }
}
