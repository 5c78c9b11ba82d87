/*
 * Receives the result of an interstitial load for ActivitySelectImages and stores the ad in that
 * activity's interstitialAd, or null on failure. A loaded ad gets an
 * ActivitySelectImagesAdContentCallback linked back through this object, so its show events reach
 * the same activity.
 */
package photo.video.maker.appcompany.Activities;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ActivitySelectImagesAdLoadCallback extends InterstitialAdLoadCallback {
    public final ActivitySelectImages activity;

    public ActivitySelectImagesAdLoadCallback(ActivitySelectImages activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;

        interstitialAd.setFullScreenContentCallback(new ActivitySelectImagesAdContentCallback(this));
    }
}
