/*
 * Builds HomeActivity and clicks each top-level group of the navigation drawer in order. After
 * each click it reads the intent that click started from Robolectric's record and checks it. Share
 * and email intents come wrapped in a chooser, which chosen() unwraps. The drawer is then opened
 * and settled by hand, so the test can check that the More Apps entry also closes it.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.HomeActivity;
import tech.garlevan.cakerecipes.activities.MoreAppsActivity;
import tech.garlevan.cakerecipes.activities.OfflineRecipesActivity;

public class HomeDrawerTest extends AppTestSupport {

    private HomeActivity home;

    @Test
    public void eachDrawerEntryDoesItsActionAndTheVersionIsShown() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The version in the drawer and the email subjects below must match the app's version name
        // 1.1 and version code 5.
        assertEquals("Version 1.1 (5)", ((TextView) home.findViewById(R.id.version)).getText().toString());

        assertEquals(OfflineRecipesActivity.class.getName(), click(0).getComponent().getClassName());

        Intent rate = click(1);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate entry opens the store page of the app's own package id.
        assertEquals("market://details?id=tech.garlevan.cakerecipes", rate.getDataString());

        Intent share = chosen(click(2));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the share message and the download link, joined by one space.
        assertEquals(home.getString(R.string.share_msg) + " " + home.getString(R.string.download_link),
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertEmail(chosen(click(3)), home.getString(R.string.feedback_email), "Feedback - v1.1(5)");
        assertEmail(chosen(click(4)), home.getString(R.string.contact_us_email), "Query - v1.1(5)");

        DrawerLayout layout = (DrawerLayout) home.findViewById(R.id.navigation_drawer);
        // Opened first so that clicking group 5 can be shown to close it.
        layout.openDrawer(GravityCompat.START);
        settle(layout);
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
        assertEquals(MoreAppsActivity.class.getName(), click(5).getComponent().getClassName());
        settle(layout);
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        // Each click above consumed its intent, so a null here proves the last click started only
        // one activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Clicks the drawer group; returns the one activity it started. */
    private Intent click(int group) {
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.nav_drawer);
        // Position and id are both the group index, which matches the flat list position while no
        // group is expanded.
        drawer.performItemClick(null, group, group);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the drawer's slide, which Robolectric draws no frames for. */
    private static void settle(DrawerLayout layout) {
        // Moves the clock past the slide's duration. computeScroll then moves the drawer to its
        // end, and the last idle runs the callbacks that follow.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertEmail(Intent email, String address, String subject) {
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        // Only the first recipient is checked.
        assertEquals(address, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(subject, email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
