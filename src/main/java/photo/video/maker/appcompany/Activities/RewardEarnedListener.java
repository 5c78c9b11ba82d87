package photo.video.maker.appcompany.Activities;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

// Sets rewardEarned to true when user earns reward
class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final VideoEditorActivity activity;

    /**
     * Fires only when the reward is earned, so this listener never sets rewardEarned for an ad that was
     * closed early.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

        activity.rewardEarned = true;

    }

    public RewardEarnedListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }
}
