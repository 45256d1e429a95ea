/*
 * Turns each incoming data message into a picture notification. onMessageReceived pulls six string
 * fields from the payload, downloads the icon and banner through downloadBitmap, and only then
 * calls showNotification. A missing field, a failed download or an undecodable image ends the
 * handling without a notification, and exceptions are only printed. On Android 8 and later,
 * showNotification creates the channel before posting, and tapping the notification opens the
 * message's link.
 */
package com.garranor.batteryfullalarm.Notificationss;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garranor.batteryfullalarm.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used as both the pending intent request code and the notification id; it stays 0 in this
     * class, so each new notification replaces the one shown before.
     */
    int notificationId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Parsing JSON payload
        JSONObject js = new JSONObject(remoteMessage.getData());
        try {
            // Extract message, banner, title, icon, setChannelId, and link from the payload
            String message = js.getString("message");
            String bannermain = js.getString("banner");
            String title = js.getString("title");
            String icon = js.getString("icon");
            String channelId = js.getString("setChannelId");
            String link = js.getString("link");

            // Download icon and banner images
            Bitmap bitmap = downloadBitmap(icon);
            // Both downloads run one after the other on the calling thread; FCM calls
            // onMessageReceived off the main thread, which permits these blocking network reads.
            Bitmap bannerbitmap = downloadBitmap(bannermain);

            if (bitmap != null && bannerbitmap != null) {
                // Show the notification
                try {
                    // Wrapped separately so a failure while building or posting the notification
                    // is only printed and does not escape.
                    showNotification(message, bannerbitmap, link, title, bitmap, channelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNotification(String message, Bitmap bigPicture, String link,
                                  String title, Bitmap iconbitmap, String channelId) {
        // Create an intent to open the link when the notification is clicked
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("link", link);
        // FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // Get the default notification sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Create a notification builder
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.logo)
                        .setChannelId(channelId)
                        .setLargeIcon(iconbitmap)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setSound(defaultSoundUri)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        // Set big picture style for the notification
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(message);
        notificationBuilder.setStyle(bigPictureStyle);

        // Get notification manager
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create notification channel for Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so the
            // first message for an id fixes it. On these versions the channel importance, not the
            // builder priority, decides how the notification interrupts.
            NotificationChannel channel = new NotificationChannel(channelId,
                    title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Show the notification
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Returns null when the URL is malformed, the connection fails or the bytes are not an image,
     * since BitmapFactory.decodeStream returns null for undecodable data. The try-with-resources
     * block closes the stream in every case.
     */
    public Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try (InputStream inputStream = new URL(imageUrl).openConnection().getInputStream()) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
