/*
 * Launch screen that logs an open event, stores the screen size, and then moves to
 * ThemesSelectionActivity along one of several timed or callback-driven paths. Without a network
 * it waits delaySeconds and moves on. With a network it starts the OnlineDataRetriever service,
 * runs the User Messaging Platform consent flow while the IsFirstTimeLaunch preference is still
 * true, and otherwise goes straight to an interstitial ad. The consent, ad and timer callbacks all
 * end in openThemesSelection, which starts the next screen and finishes this one. Shared state
 * sits in PrefManager, the default SharedPreferences, and the static fields adFinished and
 * AppCompany_const.adsEnabled.
 */
package photo.video.maker.appcompany.Appcompany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.database.OnlineDataRetriever;
import photo.video.maker.appcompany.themes.ThemesSelectionActivity;

public class SplashActivity extends Activity {

    /**
     * Seconds to wait on the paths that show no ad; proceedAfterDelay turns the default 3 into a
     * 3000 ms post.
     */
    public int delaySeconds = 3;
    public FirebaseAnalytics mFirebaseAnalytics;
    public PrefManager prefManager;
    /**
     * Assigned in onCreate only on the first-launch consent path, and loadConsentForm reads it, so
     * loadConsentForm must run only after that assignment.
     */
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    /**
     * Static, so its value outlives this activity. It is set true when the ad is dismissed or
     * fails to load, and reset to false by openThemesSelection.
     */
    public static boolean adFinished = false;

    /**
     * Loads and shows one interstitial unless ads were removed; in that case it falls back to the
     * plain delay. Every branch ends in openThemesSelection, called from an ad callback or from
     * the timer.
     */
    public void loadInterstitialAd() {


        if (!prefManager.isAdRemoved()) {

            // Fallback after 12000 ms; it navigates only if the splash is still waiting for the ad
            // by then.
            int intervalLimit = 12000;
            // Posted on the main looper, so the fallback runs on the UI thread alongside the ad
            // callbacks.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        openThemesSelection();
                    }
                }
            }, intervalLimit);

            AdRequest adRequest = new AdRequest.Builder().build();
            String adId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            InterstitialAd.load(this, adId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Navigation happens first and the ad is shown after it. The dismissal
                    // callback is attached after show and only records adFinished.
                    openThemesSelection();
                    interstitialAd.show(SplashActivity.this);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            adFinished = true;
                        }
                    });
                }

                // On a load failure there is no ad to wait for, so the splash moves on at once
                // instead of waiting for the 12000 ms timer.
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    adFinished = true;
                    openThemesSelection();
                }

            });
        } else {
            proceedAfterDelay();
        }

    }

    /**
     * Posts openThemesSelection on the main thread after delaySeconds * 1000 ms, for example 3 *
     * 1000 = 3000 ms with the default. It is used when offline and when ads were removed.
     */
    public void proceedAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                openThemesSelection();
            }
        }, delaySeconds * 1000);
    }

    /**
     * Common exit for every path: it clears adFinished, launches ThemesSelectionActivity, sets
     * AppCompany_const.adsEnabled to 1 (onCreate set it to 0), and finishes the splash so that
     * back navigation does not return here.
     */
    public void openThemesSelection() {
        adFinished = false;
        Intent i = new Intent(SplashActivity.this, ThemesSelectionActivity.class);
        startActivity(i);
        AppCompany_const.adsEnabled = 1;
        finish();
    }

    // Loads the consent form and shows it while consent is still required.
    public void loadConsentForm() {
        // After each dismissal the form is loaded again, so it keeps showing while the status
        // stays REQUIRED. Once the status is OBTAINED, the first-launch flag is cleared and an ad
        // is requested.
        UserMessagingPlatform.OnConsentFormLoadSuccessListener loadSuccessListener =
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm loadedForm) {
                        consentForm = loadedForm;
                        // Consent form loaded, which will be returned via the consent form
                        // object (loadedForm). Display the form to the user.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            loadedForm.show(SplashActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {
                                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        // Clearing IsFirstTimeLaunch makes later launches skip the
                                        // consent flow in onCreate and go straight to
                                        // loadInterstitialAd; commit writes it synchronously.
                                        prefManager.editor.putBoolean("IsFirstTimeLaunch", false);
                                        prefManager.editor.commit();
                                        if (consentInformation.canRequestAds()) {
                                            loadInterstitialAd();
                                        }
                                    }
                                    // Runs on every dismissal, whether or not consent was
                                    // obtained; the reloaded form is shown only if the status is
                                    // still REQUIRED.
                                    loadConsentForm();
                                }

                            });
                        }
                    }

                };

        UserMessagingPlatform.OnConsentFormLoadFailureListener loadFailureListener =
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A consent form that cannot be loaded does not block the launch.
                        openThemesSelection();
                    }
                };

        UserMessagingPlatform.loadConsentForm(this, loadSuccessListener, loadFailureListener);
    }

    @Override
    public void onBackPressed()
    {
        // Back from the splash ends the whole app: the task moves to the background, the activity
        // finishes, and the process is killed, so no pending timer or ad callback runs afterwards.
        super.onBackPressed();
        moveTaskToBack(true);
        SplashActivity.this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int sdk_version = Build.VERSION.SDK_INT;

        // A translucent status bar lets the splash layout draw behind it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_splash);

        // Held at 0 while the splash is up; openThemesSelection sets it back to 1.
        AppCompany_const.adsEnabled = 0;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event carries one integer parameter, always 1, so each splash open is logged as a
        // single count.
        bundle.putInt("PVMSplashScreenOpenId", 1);
        mFirebaseAnalytics.logEvent("PVMSplashScreenOpen", bundle);

        //get device height and width
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int device_height = metrics.heightPixels;
        int device_width = metrics.widthPixels;

        //store width and height to shared preferences
        SharedPreferences shares = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor shares_edit = shares.edit();
        // Saved on every launch under screenWidth and screenHeight in the default preferences.
        // commit blocks until written, so code started afterwards can read the values.
        shares_edit.putInt("screenWidth", device_width);
        shares_edit.putInt("screenHeight", device_height);
        shares_edit.commit();

        prefManager = new PrefManager(this);

        //start the online data service when a network is available
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still connecting as online.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (isConnected) {
            // From Android 8.0 (API 26) on, apps are restricted from starting background services,
            // so the foreground variant is used there.
            if (sdk_version >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getBaseContext(), OnlineDataRetriever.class));
            } else {
                startService(new Intent(getBaseContext(), OnlineDataRetriever.class));
            }


            // Defaults to true, so a fresh install runs the consent flow. The flag stays true
            // until loadConsentForm sees consent OBTAINED.
            if (prefManager.preferences.getBoolean("IsFirstTimeLaunch", true)) {

                // Marks the user as not under the age of consent for this request.
                ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false).build();

                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                consentInformation.requestConsentInfoUpdate(this, params,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                // The consent information state was updated.
                                // You are now ready to check if a form is available.
                                // A form is loaded only to be shown: consent not REQUIRED goes on
                                // to the ad, as loadConsentForm shows no form then.
                                if (consentInformation.isConsentFormAvailable()
                                        && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                    Log.e("============", "onConsentInfoUpdateSuccess: ");
                                    loadConsentForm();
                                } else {
                                    loadInterstitialAd();
                                }

                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                                // Skip the consent form and continue.
                                openThemesSelection();
                            }
                        });
            } else {
                // Launches after consent was obtained skip the consent flow and go straight to the
                // ad.
                loadInterstitialAd();
            }

        } else {
            // Offline launches start no service, ask for no consent and load no ad; they leave
            // after delaySeconds.
            proceedAfterDelay();
        }
    }

    /**
     * Adds nothing beyond the default Activity teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
