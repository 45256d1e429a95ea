/*
 * Checks that MyFirebaseMessagingService turns a data message into a posted notification. Images
 * referenced by the message are served over HTTP by an ImageServer built in the constructor and
 * closed after each test. message() builds a message with every key but "link", so each test
 * chooses whether a link is present. A notification is posted only when the message has all its
 * keys and both images load.
 */
package com.garranor.batteryfullalarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garranor.batteryfullalarm.Notificationss.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.ImageServer;

/** A data message becomes a big-picture notification whose tap opens its link. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Each test gets its own server and its own service, because JUnit builds a new instance per
     * test method.
     */
    private final ImageServer images = new ImageServer();
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    public PushTest() throws Exception {
        // The app's logo image is served as both the icon and the banner, so both downloads return
        // a real PNG.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png"));
        images.serve("/icon.png", png);
        images.serve("/banner.png", png);
    }

    @After
    public void stop() {
        // Closes the server after every test so the next test's server starts on its own.
        images.close();
    }

    /**
     * Holds message text, title, icon URL, banner URL and channel, but no "link".
     */
    private RemoteMessage.Builder message(String banner) {
        return new RemoteMessage.Builder("x@gcm.googleapis.com").addData("message", "Unplug at 90%")
                .addData("title", "Tip").addData("icon", images.url("/icon.png")).addData("banner", banner)
                .addData("setChannelId", "news");
    }

    private int posted() {
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void aFullDataMessagePostsANotificationThatOpensTheLink() {
        service.onMessageReceived(message(images.url("/banner.png")).addData("link", "https://example.org/tip").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Tip", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Unplug at 90%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel comes from the "setChannelId" data key.
        assertEquals("news", notification.getChannelId());
        // Tapping the notification opens the message's link through an ACTION_VIEW intent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.org/tip", tap.getDataString());
    }

    @Test
    public void aMissingKeyOrAMissingImagePostsNone() {
        // The first message lacks "link"; the second has a link but points the banner at a path
        // the server does not serve, so neither one posts a notification.
        service.onMessageReceived(message(images.url("/banner.png")).build());
        service.onMessageReceived(message(images.url("/gone.png")).addData("link", "https://example.org/tip").build());
        assertEquals(0, posted());
    }
}
