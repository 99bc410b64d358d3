/*
 * Turns each incoming push message into a system notification that opens HomeActivity when tapped.
 * onMessageReceived logs the sender and body, then passes the message to sendNotification, which
 * reads the notification's title and body. If the data payload has an "image" key, that URL is
 * downloaded and shown in a big-picture style; otherwise the body is shown in a big-text style.
 * Every post uses id 0, so a new notification replaces one still on screen.
 */
package tech.garlevan.cakerecipes.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.activities.HomeActivity;

public class FirebaseCloudMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseCloudMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());

        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP closes any activities above an existing HomeActivity instead of stacking a new
        // copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The current time, cast to int (keeping its low 32 bits), gives each PendingIntent a
        // distinct request code, so two notifications do not share one intent. FLAG_ONE_SHOT lets
        // it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notification;
        String bigTitle = remoteMessage.getNotification().getTitle();
        String bigText = remoteMessage.getNotification().getBody();
        // The title and body go into the expanded style as well as the collapsed content.
        if (remoteMessage.getData().containsKey("image")) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(bigTitle);
            style.setSummaryText(bigText);
            // A failed download or decode is printed and skipped, leaving the style without a
            // picture; the notification is still posted.
            try {
                URL url = new URL(remoteMessage.getData().get("image"));
                InputStream stream = (InputStream) url.getContent();
                Bitmap image = BitmapFactory.decodeStream(stream);
                stream.close();
                style.bigPicture(image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setStyle(style)
                    .setAutoCancel(true)
                    .setSound(defaultSound)
                    .setContentIntent(pendingIntent);
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody()).setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                    .setAutoCancel(true)
                    .setSound(defaultSound)
                    .setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 means at most one notification from this service is shown at a time.
        notificationManager.notify(0, notification.build());
    }
}
