/*
 * Checks the more-apps screen: its eight cards and what a tap on a card starts. Before each test,
 * startActivity is made to fail for intents nothing can handle. Each test then registers a fake
 * viewer for a single URI scheme, "market" or "http", builds MoreAppsActivity and clicks a card.
 * Which scheme is installed decides which store page the tap is expected to open. The fixed screen
 * qualifiers give every test the same layout for reading cards by position.
 */
package tech.garlevan.cakerecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.garlevan.cakerecipes.activities.MoreAppsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MoreAppsActivityTest {

    /**
     * Set by each test before card() is called; card() reads its list from it.
     */
    private MoreAppsActivity activity;

    /** Starting an intent nothing can handle throws, as on a phone. */
    @Before
    public void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Installs an app that views URIs of the given scheme. */
    private void installViewerFor(String scheme) {
        // The package and class are derived from the scheme, so "market" gives example.market and
        // example.market.Viewer, and viewers for different schemes never clash.
        ComponentName viewer = new ComponentName("example." + scheme, "example." + scheme + ".Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is required because implicit intents passed to startActivity are
        // matched as if they carried the default category. A filter without it would not resolve,
        // and the start would throw.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered before its filter is added, since a filter can only be
        // attached to a component the package manager already knows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private View card(int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_more_apps);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws NullPointerException for any card that the configured screen size leaves off
        // the list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheEightAppsAndATapAsksForTheStorePage() throws Exception {
        installViewerFor("market");
        activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            names.add(((TextView) card(i).findViewById(R.id.more_apps_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Chicken Recipes", "Indian Recipes", "Healthy Recipes", "Chinese Recipes",
                "Soup Recipes", "Salad Recipes", "American Recipes", "Cake Recipes"), names);
        // The item count is checked as well, so a ninth card would fail even though only positions
        // 0 to 7 were read.
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.list_more_apps)).getAdapter().getItemCount());

        // Card 0 is the first app. Its tap must produce a market URI for that app's package,
        // marked NO_HISTORY so the store page is not kept in the back stack.
        card(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=tech.garlevan.chickenrecipes", store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void withoutAStoreAppATapOpensTheWebStorePage() throws Exception {
        installViewerFor("http");
        activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // Only an http viewer is installed here. Tapping the last card must start a web store URL
        // carrying this app's own package id.
        card(7).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=tech.garlevan.cakerecipes", web.getDataString());
    }
}
