/*
 * Runs the theme list download service, OnlineDataRetriever, against a local HTTP server and
 * checks the theme table that DatabaseManager reads back. In the success case the service fills
 * four rows and stops itself. A closed port must leave the table empty with a "No internet
 * Connection" message. A body cut short must leave it empty with an "IO Error" toast. The failure
 * tests point the service at their own address through ThemeServer.URL_PROPERTY.
 */
package photo.video.maker.appcompany.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import photo.video.maker.appcompany.themes.HomeDevice;
import themeserver.ThemeServer;

/** Job 2: the theme list download that the splash starts, against the theme server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaThemeDownloadTest {

    /**
     * A JUnit rule around each test; only the success test starts the server through it.
     */
    @Rule
    public final HomeDevice.Server themeServer = new HomeDevice.Server();

    /** Starts the service the way the splash does (its intent, then onCreate and onStartCommand). */
    private static OnlineDataRetriever startService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineDataRetriever.class);
        // create() then startCommand() matches the order Android uses when the splash starts the
        // service.
        return Robolectric.buildService(OnlineDataRetriever.class, intent).create().startCommand(0, 1).get();
    }

    private static List<VideoListModel> themes() {
        return new DatabaseManager(RuntimeEnvironment.getApplication()).getAllThemes();
    }

    @Test
    public void downloadFillsTheThemesTableFromTheServer() throws Exception {
        ThemeServer server = themeServer.start();

        OnlineDataRetriever service = startService();
        // The download runs off the test thread, so the test polls until four rows exist.
        HomeDevice.runUntil(() -> themes().size() == 4, 10);

        List<VideoListModel> themes = themes();
        assertEquals(4, themes.size());
        // Entry i of the response is stored under the server's id with the i-th category name.
        String[] names = {"Birthday", "Zoom Likwid", "Love You", "Camera"};
        for (int i = 0; i < 4; i++) {
            VideoListModel theme = themes.get(i);
            // Entry i is stored under id i+1; for example, i = 2 gives id 3, "Love You", and an
            // overlay path ending "/media/overlay_theme_3.mp4".
            assertEquals(i + 1, theme.id);
            assertEquals(names[i], theme.gifName);
            assertEquals(server.getBaseUrl() + "/media/overlay_theme_" + (i + 1) + ".mp4", theme.overlayPath);
            assertEquals(server.getBaseUrl() + "/media/preview_theme_" + (i + 1) + ".mp4", theme.previewPath);
            assertEquals(server.getBaseUrl() + "/media/theme_" + (i + 1) + ".gif", theme.gifPath);
        }
        // After storing the rows the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unreachableServerLeavesTheTableEmpty() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ThemeServer.URL_PROPERTY,
                "http://127.0.0.1:" + closedPort + ThemeServer.DETAILS_PATH);

        OnlineDataRetriever service = startService();
        // Waits for the service to set a non-empty message, its sign that the request failed.
        HomeDevice.runUntil(() -> !service.message.isEmpty(), 10);

        assertEquals("No internet Connection", service.message);
        assertEquals(0, themes().size());
    }

    @Test
    public void bodyCutShortShowsTheIoErrorToast() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // A one-shot server: it accepts one connection, reads the request, and sends headers
            // promising 100 bytes. It then sends only seven bytes and closes, so the reader hits
            // the end of the stream early.
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"data\"".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            System.setProperty(ThemeServer.URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + ThemeServer.DETAILS_PATH);

            // The socket stays open inside the try until the toast appears, so the thread can
            // still accept the connection.
            startService();
            // the toast is posted after the message is set: wait for the toast itself
            HomeDevice.runUntil(() -> "IO Error".equals(ShadowToast.getTextOfLatestToast()), 10);
        }
        // A response cut short stores nothing.
        assertEquals(0, themes().size());
    }
}
