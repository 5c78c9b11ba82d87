/*
 * Shows an app open ad each time the whole app returns to the foreground. The constructor
 * registers for activity callbacks, which keep currentActivity pointing at the latest started or
 * resumed activity. It also registers for process lifecycle events, so onStart runs when the app
 * as a whole starts. loadAd fetches an ad after a 2.5 second delay unless a fresh one is already
 * held. onStart shows the ad if one is ready, none is on screen and AppCompany_const.adsEnabled is
 * 1; otherwise it drops the ad and loads again. Dismissing a shown ad clears it, loads the next
 * one and sets adsEnabled back to 1.
 */
package photo.video.maker.appcompany.Appcompany;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication appContext;
    public Activity currentActivity;

    /**
     * This field is static, so it is shared by every instance; it becomes true when an ad appears
     * and false when one is dismissed or skipped.
     */
    public static boolean isShowingAd = false;

    /**
     * Time of the last successful load in epoch milliseconds; it stays 0 until an ad has loaded.
     */
    public long loadTime = 0;

    public AppOpenManager(MyApplication appContext) {
        this.appContext = appContext;
        this.appContext.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {

        // Check if already loaded ads exist
        if (isAdAvailable())
            return;

        // A failed load leaves appOpenAd as it was and schedules no retry; the next onStart finds
        // no ad and calls loadAd again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };

        // new Handler() binds to the calling thread's Looper, so loadAd must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(
                    appContext,
                    "ca-app-pub-0000000000000000/0000000000",
                    request,
                    1,
                    loadCallback);
            }
        }, 2500);

    }

    public boolean isAdAvailable() {
        // 14,400,000 ms is four hours, so an ad loaded at time t counts as available until t plus
        // 14,399,999 ms; after that onStart discards it and loads a new one.
        boolean wasLoadTimeLessThanNHoursAgo = (new Date()).getTime() - this.loadTime < (1l * 14400000);
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if another activity is still current,
        // until the next start or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {

            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                            AppCompany_const.adsEnabled=1;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            // While adsEnabled is not 1, the ready ad is discarded instead of shown and a new one
            // is requested.
            if(AppCompany_const.adsEnabled == 1) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
                }else{
                appOpenAd=null;
                isShowingAd = false;
                loadAd();
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // This branch runs both when no fresh ad is held and when an ad is already on screen;
            // either way it resets the state and requests a new ad.
            appOpenAd=null;
            isShowingAd = false;
            loadAd();
        }

        Log.d("AppOpenManager", "onStart");
    }
}
