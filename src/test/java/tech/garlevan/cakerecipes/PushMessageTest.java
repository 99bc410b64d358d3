/*
 * Feeds a push message straight into the app's messaging service and inspects the one notification
 * it posts. deliver() creates the service through Robolectric, calls onMessageReceived with a
 * fixed title, body and optional data map, and reads the result back from the shadow
 * NotificationManager. The tests check the style template and texts stored in the notification's
 * extras, and the intent wrapped in its content PendingIntent.
 */
package tech.garlevan.cakerecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.HomeActivity;
import tech.garlevan.cakerecipes.services.FirebaseCloudMessagingService;

public class PushMessageTest extends AppTestSupport {

    private static Notification deliver(Map<String, String> data) {
        FirebaseCloudMessagingService service =
                Robolectric.buildService(FirebaseCloudMessagingService.class).create().get();
        // The second and third arguments are what the asserts later find as the notification title
        // and text.
        service.onMessageReceived(new RemoteMessage("sender", "Fresh bakes", "Ten new cakes to try", data));
        NotificationManager manager =
                (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric gives each test a fresh application, so the manager starts empty and exactly
        // one notification means one post per message.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void aMessagePostsABigTextNotificationThatOpensHome() {
        // Null data means no "image" entry, which must give the big-text style with the body as
        // the expanded text.
        Notification notification = deliver(null);
        assertEquals("Fresh bakes", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten new cakes to try", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.BigTextStyle.class.getName(),
                notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Ten new cakes to try",
                notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // getSavedIntent returns the intent wrapped by the PendingIntent, and isActivityIntent
        // confirms it was built to start an activity.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // CLEAR_TOP means opening the notification returns to an existing HomeActivity rather than
        // stacking another on top.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void anImageEntryGivesTheBigPictureStyleEvenWhenTheImageFailsToLoad() {
        // The image URL is not expected to load in the test, yet big-picture style is still
        // required, with the body moved to the summary text.
        Notification notification =
                deliver(Collections.singletonMap("image", "http://api.bakery-app.example/images/x.png"));
        assertEquals(Notification.BigPictureStyle.class.getName(),
                notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Ten new cakes to try",
                notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
