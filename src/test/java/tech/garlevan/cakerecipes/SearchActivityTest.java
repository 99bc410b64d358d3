/*
 * These tests drive SearchActivity the way a user would. They type into the search box and advance
 * the main looper's clock by a chosen number of milliseconds, which decides whether the debounced
 * hint lookup has run yet. They then read the hint list, the hint row and the next started intent,
 * plus the search url the screen saved in preferences. The helpers all use the activity field, so
 * each test calls start first. The timings show the typed-text debounce lies above 400 ms and at
 * most 600 ms.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.SearchActivity;
import tech.garlevan.cakerecipes.activities.SearchResultsActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;

public class SearchActivityTest extends AppTestSupport {

    /**
     * Set by start; every other helper reads it, so none of them can run before start.
     */
    private SearchActivity activity;

    private void click(int id) {
        activity.findViewById(id).performClick();
        // A click can post work to the main looper, and idling runs it before the test asserts
        // anything.
        shadowOf(getMainLooper()).idle();
    }

    private SearchActivity start(Intent intent) {
        // setup() runs create, start and resume, so views exist and the text watcher is attached
        // before any typing.
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return activity;
    }

    private SearchActivity start() {
        return start(new Intent(context(), SearchActivity.class));
    }

    private void type(String text, long millis) {
        ((EditText) activity.findViewById(R.id.search_view)).setText(text);
        // In Robolectric's paused looper, idleFor moves the clock forward by millis and runs only
        // the tasks due in that time. A short wait therefore leaves a debounced lookup still
        // pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RecyclerView hints() {
        return (RecyclerView) activity.findViewById(R.id.search_results);
    }

    private String hintText(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and then
        // this helper throws, so it suits only visible positions.
        View row = hints().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.search_hint)).getText().toString();
    }

    private Intent nextStarted() {
        // Robolectric removes the intent it returns, so a second call gives the next started
        // intent, or null if none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void typingShowsTheKeywordHintsAfterTheDebounce() {
        start();
        type("choc", 400);
        // At 400 ms the debounce has not fired yet. Another 200 ms (600 in all) brings in the 30
        // matches.
        assertEquals(0, hints().getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(30, hints().getAdapter().getItemCount());
        assertEquals("Chocolate Lava Cake", hintText(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_hint_layout).getVisibility());
        // The hint row shows the typed text camel-cased at once ("choc" becomes "Choc"); it does
        // not wait for the debounce.
        assertEquals("Choc", text(activity, R.id.search_hint));

        type("tiramisu", 600);
        // The new lookup replaces the old list, so the count drops from 30 to 1 instead of adding
        // to it.
        assertEquals(1, hints().getAdapter().getItemCount());
        assertEquals("Classic Tiramisu", hintText(0));

        type("zzz", 600);
        // A keyword with no matches empties the list rather than leaving the earlier hints in
        // place.
        assertEquals(0, hints().getAdapter().getItemCount());
    }

    @Test
    public void clearEmptiesTheHintsAndHidesTheHintRow() {
        start();
        type("choc", 600);
        click(R.id.clear_button);
        // Waiting a full debounce after clearing makes sure no pending lookup for "choc" refills
        // the list afterwards.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("", ((EditText) activity.findViewById(R.id.search_view)).getText().toString());
        assertEquals(0, hints().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.search_hint_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clear_button).getVisibility());
    }

    @Test
    public void searchActionAndHintRowOpenResultsForTheKeyword() {
        start();
        type("chocolate cake", 600);
        ((EditText) activity.findViewById(R.id.search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(SearchResultsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("http://www.cakeapp.example/search/Chocolate%20Cake", PreferenceUtils.getOpenUrl(context()));

        // Blanking the stored url lets the next assertion prove that the hint row click wrote it
        // again, rather than finding the old value.
        PreferenceUtils.setOpenUrl(context(), "");
        click(R.id.search_hint_layout);
        assertEquals(SearchResultsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("http://www.cakeapp.example/search/Chocolate%20Cake", PreferenceUtils.getOpenUrl(context()));
    }

    @Test
    public void anEmptyKeywordOpensNothing() {
        start();
        type("choc", 600);
        // Typing "choc" first makes hints appear, so this checks the state after text is cleared,
        // not a box that was never filled.
        type("", 600);
        ((EditText) activity.findViewById(R.id.search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(R.id.search_hint_layout);
        assertNull(nextStarted());
        // getOpenUrl gives an empty string when nothing was written, so this shows neither action
        // stored a url.
        assertEquals("", PreferenceUtils.getOpenUrl(context()));
    }

    @Test
    public void tappingAHintOpensResultsForThatHintWithCaretsAsApostrophes() {
        start();
        type("grandma", 600);
        assertEquals("Grandma's Vanilla Sponge", hintText(0));
        // The click goes to the hint text view inside the row, which is the view that opens that
        // hint's results.
        hints().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_hint).performClick();
        assertEquals(SearchResultsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Everything up to "/search/" is cut off so only the keyword is compared. The apostrophe
        // stays as it is while the spaces become %20.
        assertEquals("Grandma's%20Vanilla%20Sponge",
                PreferenceUtils.getOpenUrl(context()).replaceAll(".*/search/", ""));
    }

    @Test
    public void theSearchTextExtraPrefillsTheBoxAndTheHints() {
        // A keyword passed in the intent extra is camel-cased into the box and the hint row as
        // soon as the screen is set up.
        start(new Intent(context(), SearchActivity.class).putExtra("searchText", "TIRAMISU"));
        assertEquals("Tiramisu", ((EditText) activity.findViewById(R.id.search_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_hint_layout).getVisibility());
        assertEquals("Tiramisu", text(activity, R.id.search_hint));
        // The prefilled hints appear within 300 ms, while typed text still showed none after 400
        // ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, hints().getAdapter().getItemCount());
    }
}
