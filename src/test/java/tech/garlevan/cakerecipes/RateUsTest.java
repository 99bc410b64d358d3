/*
 * Walks the rate-us card in the home list through its two-step paths and pins down when
 * HomeBindAdapter.showRateUs allows it. start() builds HomeActivity and waits for the sections
 * adapter. card() forces a layout tall enough for position 4 to have a view holder. Each click is
 * then checked both through PreferenceUtils and on the re-bound card. Preferences persist across
 * start() calls within a test, which lets a later start resume at step two.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.HomeActivity;
import tech.garlevan.cakerecipes.adapters.HomeBindAdapter;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;

public class RateUsTest extends AppTestSupport {

    /**
     * 604800 seconds is seven days, multiplied by 1000 to get milliseconds.
     */
    private static final long WEEK_MS = 604800L * 1000;

    /**
     * Both fields are replaced on each start(), so later card() calls read the newest activity.
     */
    private HomeActivity home;
    private RecyclerView sections;

    @Test
    public void yesThenOkSureOpensTheStoreAndThanksForTheRating() throws Exception {
        PreferenceUtils.setUsersVisitNo(context(), 2);
        start();
        // With the visit number stored as 2 before start, the list has seven sections and the card
        // shows its first question at position 4.
        assertEquals(7, sections.getAdapter().getItemCount());
        assertCard("Enjoying Cake Recipes?", "Not really", "Yes!");

        // On step one, the ok button is "Yes!". Completing step one with showStepRateUs true
        // selects the store-rating question.
        card().findViewById(R.id.ok).performClick();
        assertCard("How about a rating on the Play Store, then?", "No, thanks", "Ok, sure");
        assertTrue(PreferenceUtils.getStepOneCompleted(context()));
        assertTrue(PreferenceUtils.getShowStepRateUs(context()));
        assertFalse(PreferenceUtils.getStepTwoCompleted(context()));

        // No activity check is enabled in this class, so the market intent is recorded even though
        // no store app is installed.
        card().findViewById(R.id.ok).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=tech.garlevan.cakerecipes", store.getDataString());
        assertThanks("Thank you for your ratings!");
        assertTrue(PreferenceUtils.getRatedUs(context()));
    }

    @Test
    public void notReallyThenNoThanksLeavesTheFeedbackAddressAndResumesOnTheNextStart() throws Exception {
        PreferenceUtils.setUsersVisitNo(context(), 2);
        start();
        // "Not really" completes step one with showStepRateUs false, which selects the feedback
        // question.
        card().findViewById(R.id.not_really).performClick();
        assertTrue(PreferenceUtils.getStepOneCompleted(context()));
        assertFalse(PreferenceUtils.getShowStepRateUs(context()));

        // A second HomeActivity built on the same preferences resumes at the feedback question
        // instead of starting over.
        start();
        assertCard("Would you mind giving us some feedback?", "No, thanks", "Ok, sure");
        card().findViewById(R.id.not_really).performClick();
        assertThanks("Thank you. You can always reach out to us at feedback@cookbook.example");
        // "No, thanks" starts nothing, so no started intent is queued.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void notReallyThenOkSureOpensAnEmailToTheFeedbackAddress() throws Exception {
        PreferenceUtils.setUsersVisitNo(context(), 2);
        start();
        card().findViewById(R.id.not_really).performClick();
        // card() lays the list out again, so this second click lands on the re-bound step-two
        // buttons.
        card().findViewById(R.id.ok).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@cookbook.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertThanks("Thank you for your feedback!");
    }

    @Test
    public void showsTheCardPastTheSecondVisitUntilStepTwoThenWeeklyButNeverAfterRating() {
        Context c = context();
        // Only showRateUs is used, which works through the preferences of the context passed in,
        // so an empty list and a bare RecyclerView are enough.
        HomeBindAdapter adapter = new HomeBindAdapter(c, new RecyclerView(c), new ArrayList<>());
        PreferenceUtils.setUsersVisitNo(c, 2);
        // Visit 2 gives false and visit 3 gives true: before step two is done, the card appears
        // only after the second visit.
        assertFalse(adapter.showRateUs(c));
        PreferenceUtils.setUsersVisitNo(c, 3);
        assertTrue(adapter.showRateUs(c));
        // A true result also records the current time as the last-shown time, checked here to
        // within a minute.
        assertTrue(System.currentTimeMillis() - PreferenceUtils.getRateUsShownAt(c) < 60000);
        PreferenceUtils.setRatedUs(c, true);
        assertFalse(adapter.showRateUs(c));
        PreferenceUtils.setRatedUs(c, false);

        PreferenceUtils.setStepTwoCompleted(c, true);
        // Once step two is done, the card returns only after a week. Ten seconds short of a week
        // gives false, ten seconds past gives true and resets the stored time.
        PreferenceUtils.setRateUsShownAt(c, System.currentTimeMillis() - WEEK_MS + 10000);
        assertFalse(adapter.showRateUs(c));
        PreferenceUtils.setRateUsShownAt(c, System.currentTimeMillis() - WEEK_MS - 10000);
        assertTrue(adapter.showRateUs(c));
        assertTrue(System.currentTimeMillis() - PreferenceUtils.getRateUsShownAt(c) < 60000);
        // With step two done, a stored time of 0 gives false even though it lies far more than a
        // week back.
        PreferenceUtils.setRateUsShownAt(c, 0);
        assertFalse(adapter.showRateUs(c));
        PreferenceUtils.setRateUsShownAt(c, System.currentTimeMillis() - 2 * WEEK_MS);
        // Being rated wins: two weeks past still gives false.
        PreferenceUtils.setRatedUs(c, true);
        assertFalse(adapter.showRateUs(c));
    }

    private void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        sections = (RecyclerView) home.findViewById(R.id.home_categories);
        // The adapter is attached only once the home sections are ready, so waiting on it ensures
        // the card exists before card() is called.
        idleUntil(() -> sections.getAdapter() != null);
    }

    /** The rate-us card (the fifth section), after laying the list out tall enough for all. */
    private View card() {
        // Runs pending posts, such as adapter change notifications after a click, before laying
        // the list out again.
        shadowOf(getMainLooper()).idle();
        // An exact 1080 by 20000 pixel size makes the RecyclerView lay out every section at once.
        // Otherwise position 4 could lie off screen and findViewHolderForAdapterPosition would
        // return null.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1080, 20000);
        return sections.findViewHolderForAdapterPosition(4).itemView;
    }

    private void assertCard(String title, String negative, String positive) {
        View card = card();
        assertEquals(title, text(card, R.id.title));
        assertEquals(negative, text(card, R.id.not_really));
        assertEquals(positive, text(card, R.id.ok));
    }

    /** Step two is done: the stored message is the title and the buttons are gone. */
    private void assertThanks(String message) {
        // Checks the stored state first and then the bound view, so a failure shows whether the
        // preferences or the binding went wrong.
        assertTrue(PreferenceUtils.getStepTwoCompleted(context()));
        assertEquals(message, PreferenceUtils.getStepTwoCompleteMsg(context()));
        View card = card();
        assertEquals(message, text(card, R.id.title));
        assertEquals(View.GONE, card.findViewById(R.id.not_really).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ok).getVisibility());
    }
}
