/*
 * Walks the app from its launcher activity through each activity it opens, in one Robolectric run.
 * start prepares the process, then loops: build the current activity, give it up to 40 rounds of
 * looper time while starting any services it requests, take the next activity of this package it
 * asks for, and print the current one. nextActivity and startRequestedServices drain Robolectric's
 * queues of started intents, and mediaInfo answers MediaPlayer's duration lookups. Opened
 * activities are finished after the walk, and the theme server is stopped in finally.
 */
package photo.video.maker.appcompany.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import themeserver.ThemeServer;

/**
 * The start command (README): plays the device's part for Robolectric and no more. It starts the
 * theme-server stand-in and points the app's setting at it, grants the manifest's permissions,
 * creates the manifest's content providers, starts the MAIN/LAUNCHER activity, runs the main
 * looper, starts the services the app asks for, follows each activity the app starts, gives
 * MediaPlayer the duration of local media files, and prints each screen reached with its
 * visible texts (a PNG of each under target/screens/).
 * Not a test: surefire runs it only when asked, with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Relative to the working directory, and created before the first screen is printed.
     */
    private final File screens = new File("target/screens");
    /**
     * Numbers screens across print calls; it is incremented before use, so the first is 1.
     */
    private int screenCount;

    @Test
    public void start() throws Exception {
        ThemeServer server = ThemeServer.start(ThemeServer.DEFAULT_MEDIA);
        // Set before any activity is built, so the app reads this server's address.
        System.setProperty(ThemeServer.URL_PROPERTY, server.getDetailsUrl());
        System.out.println("theme server stand-in: " + server.getDetailsUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            String[] permissions = pm.getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
            for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                // Each manifest provider is built from its class name and created with its
                // manifest ProviderInfo, which registers it under the declared authorities.
                Robolectric.buildContentProvider(Class.forName(provider.name)
                        .asSubclass(ContentProvider.class)).create(provider);
            }
            ShadowMediaPlayer.setMediaInfoProvider(AppLauncher::mediaInfo);

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // Takes the first MAIN/LAUNCHER match in this package; with none, get(0) throws.
            ResolveInfo launcher = pm.queryIntentActivities(launch, 0).get(0);
            launch.setComponent(new ComponentName(app, launcher.activityInfo.name));

            screens.mkdirs();
            List<Activity> opened = new ArrayList<>();
            Intent next = launch;
            // The deadline is checked only before a new screen, so one started just before it
            // still gets all its rounds.
            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(60);
            while (next != null && System.currentTimeMillis() < deadline) {
                Activity activity = start(next);
                opened.add(activity);
                next = null;
                // let the screen run (timers, downloads, ads) until it starts another one
                for (int i = 0; i < 40 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    startRequestedServices(app);
                    Thread.sleep(100);
                    next = nextActivity(app);
                }
                print(activity);
            }
            // Finished only after the walk, so earlier screens stay alive while later ones run.
            for (Activity activity : opened) {
                activity.finish();
            }
        } finally {
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextActivity(Application app) {
        Intent intent;
        // Drains the queue. Intents without a component or aimed at another package are printed
        // and dropped, and the first one for this package is returned, leaving later ones queued.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return intent;
            }
            System.out.println("  (the app asked for " + intent + ")");
        }
        return null;
    }

    private static void startRequestedServices(Application app) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class);
            System.out.println("  service started: " + type.getSimpleName());
            // Flags 0 and start id 1; each queued intent builds a new instance, even for a class
            // already started.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** The duration of a local media file, as ffprobe reads it. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        // 3000 ms is the answer for anything that is not an existing file, or when ffprobe fails
        // or prints nothing.
        int millis = 3000;
        String path = source.toString();
        if (new File(path).isFile()) {
            try {
                Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                        "format=duration", "-of", "csv=p=0", path).start();
                String out = new String(p.getInputStream().readAllBytes()).trim();
                if (p.waitFor() == 0 && !out.isEmpty()) {
                    // csv=p=0 prints bare seconds; 12.3456 becomes 12345 ms, with the cast
                    // dropping the fraction.
                    millis = (int) (Double.parseDouble(out) * 1000);
                }
            } catch (Exception ignored) {
                // the default duration stands
            }
        }
        return new ShadowMediaPlayer.MediaInfo(millis, 0);
    }

    private void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + (++screenCount) + ": " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  | " + text);
        }
        // A decor view with no size gets no picture, only its texts.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named by screen number and the activity's simple name, e.g. 3-MusicActivity.png.
            File png = new File(screens, screenCount + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + png.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped with its whole subtree; texts are gathered depth first in child
        // order, trimmed, and blank ones left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
