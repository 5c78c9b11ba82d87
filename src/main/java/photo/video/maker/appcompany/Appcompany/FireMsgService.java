/*
 * Turns each incoming Firebase Cloud Messaging message into a notification that opens
 * SplashActivity when tapped. It builds the launch intent and its PendingIntent, creates the
 * notification channel on Android 8 and later, and fills in the icon, title and body. It then
 * posts the notification under a fixed id.
 */
package photo.video.maker.appcompany.Appcompany;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import photo.video.maker.appcompany.R;

public class FireMsgService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("Msg", "Message received [" + remoteMessage + "]");

        Intent intent = new Intent(FireMsgService.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = null;
        // From Android 12 (API 31) a PendingIntent must state its mutability; below that the
        // intent is one-shot, so it can be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent= PendingIntent.getActivity(
                    this, 9412 , intent, PendingIntent.FLAG_MUTABLE);
        }else {
            pendingIntent= PendingIntent.getActivity(
                    this, 9412 , intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }


        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is shown only on a channel.
        String channelId = "photo_video_maker_messages";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every message.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    channelId, "Photo Video Maker", NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));

        notificationBuilder.setContentTitle("Photo Video Maker");

        // The body comes from the message's notification payload, not its data; a data-only
        // message has none and is posted with the title alone.
        if (remoteMessage.getNotification() != null) {
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        }

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        // Using the same id 9412 each time means a new message replaces the previous notification
        // instead of adding another.
        notificationManager.notify(9412, notificationBuilder.build());

    }
}
