/*
 * Handles the full-screen events of the interstitial shown on ActivitySelectImages, reaching the
 * activity through the load callback that created it. On dismissal it starts loading the next ad
 * and then runs the step in pendingAction: 1 opens ActivityListSelectedPhotos and 2 finishes the
 * activity. Any other value does nothing. Showing the ad sets interstitialAd to null so the same
 * ad is never shown twice.
 */
package photo.video.maker.appcompany.Activities;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

class ActivitySelectImagesAdContentCallback extends FullScreenContentCallback {
    public final ActivitySelectImagesAdLoadCallback owner;

    public ActivitySelectImagesAdContentCallback(ActivitySelectImagesAdLoadCallback loadCallback) {
        super();
        owner = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Preload the next interstitial
        InterstitialAd.load(owner.activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new ActivitySelectImagesAdLoadCallback(owner.activity));
        // pendingAction is not reset here; each caller writes it again before showing an ad.
        if (owner.activity.pendingAction == 1) {
            Intent intent = new Intent(owner.activity, ActivityListSelectedPhotos.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.activity.startActivity(intent);
        }
        if (owner.activity.pendingAction == 2) {
            owner.activity.finish();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        // The unshown ad is dropped, and the deferred action runs as on a dismissal.
        owner.activity.interstitialAd = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
