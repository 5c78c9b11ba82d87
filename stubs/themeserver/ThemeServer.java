// Stand-in for the app's theme server (https://videothemes.example, which no run contacts): a
// small HTTP server on 127.0.0.1 that answers /appcompany_ad_service/get_video_details.php with
// the theme list built from a folder of theme media, and serves those files under /media/.
// Theme N is there when the folder holds overlay_theme_N.mp4 (drawn on the theme's colour key),
// preview_theme_N.mp4 and theme_N.gif, counting from 1. The placeholders in media/ were made once
// with ffmpeg. The app reads the list's address from the system property URL_PROPERTY.
//
// Alone: mvn -o -q compile && java -cp target/classes themeserver.ThemeServer [port [media folder]]
package themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ThemeServer {

    /** The system property that OnlineDataRetriever reads the theme list's address from. */
    public static final String URL_PROPERTY = "appcompany.themes.url";
    public static final String DETAILS_PATH = "/appcompany_ad_service/get_video_details.php";
    public static final File DEFAULT_MEDIA = new File("stubs/themeserver/media");

    private final HttpServer server;
    private final File mediaDir;

    private ThemeServer(int port, File mediaDir) throws IOException {
        this.mediaDir = mediaDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(DETAILS_PATH, this::details);
        server.createContext("/media/", this::media);
        server.start();
    }

    /** Starts on a free port. */
    public static ThemeServer start(File mediaDir) throws IOException {
        return new ThemeServer(0, mediaDir);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String getDetailsUrl() {
        return getBaseUrl() + DETAILS_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void details(HttpExchange exchange) throws IOException {
        StringBuilder data = new StringBuilder();
        String media = getBaseUrl() + "/media/";
        for (int n = 1; new File(mediaDir, "overlay_theme_" + n + ".mp4").isFile(); n++) {
            if (n > 1) {
                data.append(',');
            }
            data.append("{\"id\":").append(n)
                    .append(",\"vid_gif\":\"").append(media).append("theme_").append(n).append(".gif\"")
                    .append(",\"vid_overlay\":\"").append(media).append("overlay_theme_").append(n).append(".mp4\"")
                    .append(",\"vid_preview\":\"").append(media).append("preview_theme_").append(n).append(".mp4\"}");
        }
        String body = "{\"success\":1,\"data\":[" + data + "]}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File file = new File(mediaDir, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "video/mp4", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File mediaDir = args.length > 1 ? new File(args[1]) : DEFAULT_MEDIA;
        ThemeServer themeServer = new ThemeServer(port, mediaDir);
        System.out.println("Theme server: " + themeServer.getDetailsUrl());
        System.out.println("Point the app at it with -D" + URL_PROPERTY + "=" + themeServer.getDetailsUrl());
    }
}
