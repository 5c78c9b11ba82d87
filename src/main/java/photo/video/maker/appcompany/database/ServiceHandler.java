/*
 * Holds one OkHttpClient, created when the class loads and shared through the static client field.
 */
package photo.video.maker.appcompany.database;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class ServiceHandler {

    public static OkHttpClient client;

    static {
        MediaType.parse("application/json; charset=utf-8");
        client = new OkHttpClient();
    }

}
