/*
 * Loads the home sections from the API replacement, lays the list out and clicks its cards, titles
 * and banners. Each click is checked by the activity it started, the URL saved through
 * PreferenceUtils.getOpenUrl and, for tags, the tagName extra. The interstitial test puts a fake
 * ad into AdUtils' static field by reflection. It uses the listener the app registers on the fake
 * to fail or close the ad on demand. The finally block puts the field back.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.HomeActivity;
import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.activities.TagBasedRecipesActivity;
import tech.garlevan.cakerecipes.utils.AdUtils;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;

public class HomeNavigationTest extends AppTestSupport {

    /**
     * Base of every recipe and tag URL in the replacement's home data.
     */
    private static final String SITE = "http://www.cookbook.example/";

    private HomeActivity home;
    private RecyclerView sections;

    @Test
    public void gridCardsOpenTheirRecipes() throws Exception {
        start();
        View grid = row(1);
        // Row 1 is a grid section, the Chocolate Cakes grid.
        assertEquals("Chocolate Cakes", text(grid, R.id.title));
        int[] cards = {R.id.recipe_card_one, R.id.recipe_card_two, R.id.recipe_card_three};
        for (int i = 0; i < 3; i++) {
            row(1).findViewById(cards[i]).performClick();
            // For i = 0 the expected URL is SITE + "recipes/1001", then 1002 and 1003.
            assertOpened(RecipeDetailsActivity.class, SITE + "recipes/100" + (i + 1));
        }
    }

    @Test
    public void viewAllAndBannersOpenTheirTagWithItsName() throws Exception {
        start();
        row(1).findViewById(R.id.category_title_container).performClick();
        assertEquals("Chocolate Cakes", tagOpened("chocolate"));
        // An empty display name falls back to the tag's name.
        row(4).findViewById(R.id.category_title_container).performClick();
        assertEquals("Healthy", tagOpened("healthy"));

        // Row 0 is the hero banner and rows 2 and 5 are plain banners. Their display names differ
        // from their tag names.
        row(0).findViewById(R.id.hero_banner).performClick();
        assertEquals("Chocolate Heaven", tagOpened("chocolate"));
        row(2).findViewById(R.id.banner).performClick();
        assertEquals("Fruit", tagOpened("fruit"));
        row(5).findViewById(R.id.banner).performClick();
        assertEquals("Vanilla Favourites", tagOpened("vanilla"));
    }

    /** The shared interstitial as the ad service would have it: loaded or not, with its listener. */
    private static class Interstitial extends InterstitialAd {
        final boolean loaded;
        int loads;
        /**
         * The listener the app registers, kept so the test can fire its callbacks.
         */
        AdListener listener;

        Interstitial(boolean loaded) {
            super(context());
            this.loaded = loaded;
        }

        @Override public boolean isLoaded() { return loaded; }
        /**
         * Counts load requests instead of contacting the ad service.
         */
        @Override public void loadAd(AdRequest request) { loads++; }
        @Override public void setAdListener(AdListener adListener) { listener = adListener; }
    }

    @Test
    public void aCardOpensItsRecipeOnceWhateverTheInterstitialDoesAndAClosedOneLoadsTheNext() throws Exception {
        start();
        Field shared = AdUtils.class.getDeclaredField("mInterstitialAd");
        shared.setAccessible(true);
        try {
            Interstitial failing = new Interstitial(false);
            // A not-loaded ad must not hold the recipe back: the click opens it at once.
            shared.set(null, failing);
            row(1).findViewById(R.id.recipe_card_one).performClick();
            assertOpened(RecipeDetailsActivity.class, SITE + "recipes/1001");
            failing.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            // A late failure callback must not open the recipe a second time.
            assertNull(shadowOf(home).getNextStartedActivity());

            Interstitial shown = new Interstitial(true);
            shared.set(null, shown);
            row(1).findViewById(R.id.recipe_card_two).performClick();
            // A loaded ad is shown first, so nothing opens until it is closed.
            assertNull(shadowOf(home).getNextStartedActivity());
            shown.listener.onAdClosed();
            assertOpened(RecipeDetailsActivity.class, SITE + "recipes/1002");
            // Closing the ad requests the next one exactly once.
            assertEquals(1, shown.loads);
        } finally {
            // Cleared so that later tests do not see the fake ad.
            shared.set(null, null);
        }
    }

    private void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        sections = (RecyclerView) home.findViewById(R.id.home_categories);
        idleUntil(() -> sections.getAdapter() != null);
    }

    /** The row at the position, after laying the list out tall enough to hold every section. */
    private View row(int position) {
        // Runs pending work first, so rows changed by an earlier click are up to date.
        shadowOf(getMainLooper()).idle();
        // A height of 20000 px fits every section, so each row has a holder; rows off screen would
        // have none, and the lookup below would return null.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1080, 20000);
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertOpened(Class<?> screen, String url) {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(url, PreferenceUtils.getOpenUrl(home));
    }

    /** Checks TagBasedRecipesActivity was opened for the tag; returns its tagName extra. */
    private String tagOpened(String tag) {
        // Peeking leaves the intent in place for assertOpened to take and check.
        Intent started = shadowOf(home).peekNextStartedActivity();
        assertOpened(TagBasedRecipesActivity.class, SITE + "tags/" + tag);
        return started.getStringExtra("tagName");
    }
}
