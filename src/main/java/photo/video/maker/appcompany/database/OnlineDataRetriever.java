/*
 * Runs as a foreground service that downloads theme records from a server and stores them through
 * DatabaseManager, but only when a network is up and the theme table is empty. onCreate posts the
 * foreground notification and opens the database. onStartCommand then checks connectivity and the
 * row count, and starts PrefetchData only for an empty table. PrefetchData queues an OkHttp GET on
 * the shared client. The callback parses a JSON object whose data array gives an id and three
 * paths per theme, while each name comes from categoryNames by position. Results and errors go to
 * listener, which is the service itself.
 */
package photo.video.maker.appcompany.database;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDataRetriever extends Service implements IServiceRequest {

    public Context context;
    /**
     * Holds the raw response body after a success, or a short error label after a failure.
     */
    public String message = "";
    public DatabaseManager database;
    public IServiceRequest listener;

    /**
     * The theme at index i of the response's data array is named categoryNames[i]. The array holds
     * 21 names.
     */
    public String[] categoryNames  = {"Birthday",
        "Zoom Likwid",
        "Love You",
        "Camera",
        "Insta Story",
        "Purple Rose Flower",
        "Fire",
        "Fashion Paper Cutout",
        "Time To Travel",
        "Color Full",
        "Baby Shower",
        "Brush Emoji",
        "DJ Fire",
        "I Love You",
        "Happy Birthday",
        "Halloween",
        "Newest",
        "Comic",
        "Snowfall",
        "Happy New Year",
        "Color luminosity"};

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // listener points at this service, so callback results reach the empty onDataReceived and
        // onError below.
        context = this;
        this.listener = this;

        // From API 26, a foreground notification needs a channel. The channel is created here at
        // IMPORTANCE_NONE, the lowest importance level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "photo.video.maker.appcompany";
            String channelName = "Photo Video Maker";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(2131165444)
                    .setContentTitle("Data Loading...")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build();
            // Puts the service in the foreground with notification id 2. A foreground notification
            // id must be nonzero.
            startForeground(2, notification);
        } else {
            startForeground(1, new Notification());
        }

        database = new DatabaseManager(this);
        // Opens the database now, so the themes table exists before onStartCommand counts its
        // rows.
        database.getDatabase();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean noConnection = true;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. That case falls into the
        // no-connection branch.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            noConnection = false;
        } else {
            noConnection = true;
        }
        if (noConnection) {
            Toast toast = Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // With no network, the service shows a centered toast and stops without making any
            // request.
            stopSelf();
        } else {
            // The row count decides whether to fetch: themes download only while the table is
            // empty, and any existing row skips the request.
            String query = "SELECT  * FROM " + database.tableName;
            Cursor cursor = database.getWritableDatabase().rawQuery(query, null);
            int count = cursor.getCount();
            cursor.close();
            if (count == 0) {
                new PrefetchData().execute();
            }
        }
        // START_NOT_STICKY means the system does not restart the service by itself after killing
        // the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDataReceived(String data) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * The HTTP call is asynchronous. doInBackground returns as soon as the call is queued, so
     * onPostExecute runs stopSelf while the response may still be pending, and the callback still
     * runs afterwards on its own thread.
     */
    public class PrefetchData extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // A setting: runs and tests point it at the theme server stand-in on this machine.
            String url = System.getProperty("appcompany.themes.url", "https://videothemes.example/appcompany_ad_service/get_video_details.php");

            // Both callback methods run on an OkHttp worker thread, not the main thread.
            Callback callback = new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    e.printStackTrace();
                    // Records the failure and reports it to the service's own empty onError.
                    message = "No internet Connection";
                    listener.onError("No internet Connection");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        if (response.isSuccessful()) {
                            Log.e("TTTTTTTTTTTTTTTTT    ", "");
                            // string() reads the whole body and closes it, so the body can only be
                            // read once.
                            message = response.body().string();

                            // Expects an object with a data array and an integer success field. If
                            // either key is missing, a JSONException is caught below before any
                            // row is inserted.
                            JSONObject jsonmsg = new JSONObject(message);
                            JSONArray data = jsonmsg.getJSONArray("data");
                            int success = jsonmsg.getInt("success");
                            Log.e("TTTTTTTTTTTTTTTTT    ", "Response " + response);
                            Log.e("TTTTTTTTTTTTTTTTT    ", "Response Data" + message);

                            // A key missing from element i stops the loop after i rows are stored.
                            // For example, three well-formed objects insert three rows named
                            // Birthday, Zoom Likwid and Love You, with ids from the server.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject themeObj = data.getJSONObject(i);
                                int id = themeObj.getInt("id");
                                String gif = themeObj.getString("vid_gif");
                                String overlay = themeObj.getString("vid_overlay");
                                String preview = themeObj.getString("vid_preview");

                                VideoListModel theme = new VideoListModel();
                                theme.id = id;
                                theme.gifName = categoryNames[i];
                                theme.gifPath = gif;
                                theme.overlayPath = overlay;
                                theme.previewPath = preview;
                                database.insertTheme(theme);
                            }
                            listener.onDataReceived(message);
                            Log.e("RRRRRRRRRR", message);
                        } else {
                            // Closes the unread body so the connection can be released.
                            response.close();
                            message = "Something went Wrong";
                            listener.onError("Something went Wrong");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        message = "IO Error";
                        // OkHttp calls back on its own thread, which has no Looper for a toast.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(getApplicationContext(), "IO Error", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message = "Parsing Error";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            // enqueue returns at once. The callback above runs later on an OkHttp thread.
            ServiceHandler.client.newCall(request).enqueue(callback);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, which happens right after the
            // call is queued.
            stopSelf();
        }


    }

}
