/*
 * Runs the launch screen and the push-message service under Robolectric, driving the main looper
 * by hand so that posted callbacks and delays run only when a test advances time. The message test
 * feeds two intents to FireMsgService and reads the posted notices back through the
 * NotificationManager shadow. The launch tests build SplashActivity online, with consent not
 * required, and offline. They then check which service and activity it started, in what order, and
 * after how long.
 */
package photo.video.maker.appcompany.Appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import photo.video.maker.appcompany.database.OnlineDataRetriever;
import photo.video.maker.appcompany.themes.ThemesSelectionActivity;

/** The launch (splash) and the push message of the [home] area. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest {
    /**
     * The Robolectric application. Its shadow queues the activities and services started through
     * it, and each getNext… call pops one entry.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // adFinished is static, so it would otherwise carry a true value from an earlier launch
        // test into the next one.
        SplashActivity.adFinished = false;
    }

    @Test
    public void deliveredMessagePostsNotificationThatOpensSplash() {
        // A messaging intent with a body extra; the test expects that body to become the notice's
        // text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("notification.body", "New themes");
        Robolectric.buildService(FireMsgService.class, message).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New themes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel id the notice names must be registered with the manager, so the service has
        // to create the channel before posting.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // getSavedIntent reads the intent wrapped inside the PendingIntent, so the tap target is
        // checked without firing it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

        // a data-only message has no notification payload: it replaces the notice, title alone
        Robolectric.buildService(FireMsgService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("theme", "21"))
                .create().startCommand(0, 2);
        posted = shadowOf(manager).getAllNotifications();
        // Still one notice, not two, so the second message reused the first notice's slot.
        assertEquals(1, posted.size());
        assertNull(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void firstOnlineLaunchRunsConsentThenInterstitialThenOpensHomeOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle() runs everything already posted to the main looper, including the consent and ad
        // callbacks, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();

        // Popping the started service here also leaves the service queue empty for later checks.
        assertEquals(OnlineDataRetriever.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // consent obtained: it is not asked again on the next launch
        assertFalse(splash.prefManager.preferences.getBoolean("IsFirstTimeLaunch", true));
        assertTrue(splash.consentInformation.canRequestAds());
        // the interstitial was shown and dismissed, and home opened
        assertTrue(SplashActivity.adFinished);
        // This pops the home start, so a later null from getNextStartedActivity means nothing new
        // was started.
        assertEquals(ThemesSelectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the 12 s ad fallback opens no second home screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launchWhereConsentIsNotRequiredGoesOnToTheAdAndHome() {
        // Seeds the consent status read at launch with NOT_REQUIRED, so the launch starts without
        // a consent form to show.
        app.getSharedPreferences("ump_stand_in", 0).edit().putInt("status", ConsentInformation.ConsentStatus.NOT_REQUIRED).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SplashActivity.adFinished);
        assertEquals(ThemesSelectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchOpensHomeAfterThreeSeconds() {
        // A null active network is how the splash sees the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // At 2900 ms nothing has started yet, which rules out a delay shorter than three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The extra 100 ms brings the clock to exactly 3000 ms, when home must open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ThemesSelectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Offline, the theme download service is never started.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
