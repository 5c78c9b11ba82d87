/*
 * Marks a granted reward by setting rewardEarned on the activity. CustomEditorRewardedAdCallback
 * reads and clears that flag when the ad closes, and export starts only if it is still set.
 */
package photo.video.maker.appcompany.Activities;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class CustomEditorRewardEarnedListener implements OnUserEarnedRewardListener {
    public final CustomVideoEditorActivity activity;

    public CustomEditorRewardEarnedListener(CustomVideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // the user successfully watched the ad
        activity.rewardEarned = true;
    }
}
