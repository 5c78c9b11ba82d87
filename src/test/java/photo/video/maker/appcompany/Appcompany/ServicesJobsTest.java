/*
 * Tests the remove-ads purchase screen, the buttons of the "more" screen and the app-open ad
 * manager. Billing and ad activity is observed through Robolectric's captured log, searched by the
 * logged helper. Started intents are read from activity shadows, and toasts from ShadowToast. The
 * ad test pushes process lifecycle events by hand and advances the looper clock past each reload
 * delay. It flips the static AppCompany_const.adsEnabled switch and restores it at the end.
 */
package photo.video.maker.appcompany.Appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;

import photo.video.maker.appcompany.R;
import photo.video.maker.appcompany.themes.HomeDevice;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesJobsTest {
    /**
     * The product id, matched both in the billing log text and in the purchase JSON.
     */
    private static final String REMOVE_ADS = "photovideomakerappcompany.remove.ads";
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns true on the first entry under the tag whose message contains the text, and false
     * when the tag has no such entry or no entries at all.
     */
    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void removeAdsButtonReachesTheBillingFlowAndAdsStayOn() throws InterruptedException {
        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        // Waits, polling through HomeDevice, until the logo becomes visible, taken as the sign
        // that the screen has finished setting up before the button is tapped.
        HomeDevice.runUntil(() -> activity.logoImage.getVisibility() == View.VISIBLE, 10);

        activity.findViewById(R.id.premiumButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("BillingClient", "billing flow for " + REMOVE_ADS));
        // Starting the billing flow alone must not set the ad-removal flag; only a completed
        // purchase does.
        assertFalse(new PrefManager(app).isAdRemoved());
    }

    @Test
    public void aPaidPurchaseSetsRemoveAdsWhetherOrNotItIsAcknowledged() throws Exception {
        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Response code 0 is the Play Billing OK code.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // Runs once unacknowledged and once acknowledged. Each pass clears the flag first, so the
        // second pass cannot succeed on the first pass's write.
        for (boolean acknowledged : new boolean[]{false, true}) {
            activity.prefManager.setAdRemoved(false);
            // In Play Billing's purchase JSON a purchaseState of 1 means purchased; the signature
            // is left empty.
            Purchase paid = new Purchase("{\"productIds\":[\"" + REMOVE_ADS + "\"],\"purchaseState\":1,"
                    + "\"purchaseToken\":\"token\",\"acknowledged\":" + acknowledged + "}", "");

            // Calls the listener directly, in place of a callback from the billing client.
            activity.onPurchasesUpdated(ok, Collections.singletonList(paid));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(new PrefManager(app).isAdRemoved());
        }
    }

    @Test
    public void moreScreenButtonsSendTheirIntents() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();

        activity.findViewById(R.id.premiumButton).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rateButton).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=photo.video.maker.appcompany",
                rate.getDataString());

        activity.findViewById(R.id.shareButton).performClick();
        // Share is sent through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=photo.video.maker.appcompany"));

        activity.findViewById(R.id.feedbackButton).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // message/rfc822 limits the chooser to mail apps.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.privacyButton).performClick();
        assertEquals(Privacy_Policy_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // offline: rate and share only tell the user
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rateButton).performClick();
        activity.findViewById(R.id.shareButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Two toasts, one for each offline tap.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundButNotWhileTheSplashHoldsAdsOff() {
        // The manager is created with the application, so it exists before any activity.
        AppOpenManager manager = ((MyApplication) app).appOpenManager;
        assertNotNull(manager);
        // Puts an activity in the foreground for the manager to show an ad over.
        Robolectric.buildActivity(MoreActivity.class).setup();
        // The cast lets the test send process lifecycle events itself instead of waiting for real
        // foreground changes.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        AppCompany_const.adsEnabled = 1;

        // the first return finds no ad and loads one, 2.5 s later
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // 2600 ms passes the 2.5 s load delay by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertNotNull(manager.appOpenAd);

        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Ads", "app open ad shown"));
        // isShowingAd is false again after the same idle, so the ad was both shown and dismissed.
        assertFalse(AppOpenManager.isShowingAd);

        // the dismissal loads the next ad; the splash holds ads off
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertNotNull(manager.appOpenAd);
        // Clears the earlier "app open ad shown" entry, which would otherwise make the next check
        // fail.
        ShadowLog.reset();
        AppCompany_const.adsEnabled = 0;
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("Ads", "app open ad shown"));
        // adsEnabled is static, so it is restored for tests that run afterwards.
        AppCompany_const.adsEnabled = 1;
    }
}
