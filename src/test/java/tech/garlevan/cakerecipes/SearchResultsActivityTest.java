/*
 * These tests open SearchResultsActivity with a search url saved in preferences, which is where
 * the screen takes its keyword from. They then wait for either the result cards or a loading-area
 * message. Results come over HTTP from the RecipeApiServer stub. A test reaches an error state by
 * stopping that server, by serving a fixed body through replaceApi, or by turning the network off.
 * The helpers read the activity field, so search must run first in each test.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.activities.SearchResultsActivity;
import tech.garlevan.cakerecipes.stubs.RecipeApiServer;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;

public class SearchResultsActivityTest extends AppTestSupport {

    /**
     * Set by search; grid, card and idleUntilLoadingText all read it.
     */
    private SearchResultsActivity activity;

    private SearchResultsActivity search(String keyword) {
        // The screen reads its keyword from the stored open url, so the url has to be written
        // before the activity is built.
        PreferenceUtils.setOpenUrl(context(), "http://www.cakeapp.example/search/" + keyword);
        activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        return activity;
    }

    private RecyclerView grid() {
        return (RecyclerView) activity.findViewById(R.id.list_search_result);
    }

    private View card(int position) throws Exception {
        // Results arrive off the main thread, so the helper polls until the card's holder exists
        // instead of idling a fixed time.
        idleUntil(() -> grid().findViewHolderForAdapterPosition(position) != null);
        return grid().findViewHolderForAdapterPosition(position).itemView;
    }

    private void idleUntilLoadingText(String prefix) throws Exception {
        // Matching on a prefix lets each test give only the start of a longer message.
        idleUntil(() -> text(activity.getWindow().getDecorView(), R.id.loading_text).startsWith(prefix));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        // In every message state the spinner is hidden, the text is shown and the grid is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
    }

    @Test
    public void showsTheRecipesTheApiFinds() throws Exception {
        search("Chocolate");
        // The toolbar title comes from the url, so it is set before any result loads.
        assertEquals("Chocolate", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        View first = card(0);
        // The count is read only after card 0 exists, that is, after results are bound.
        assertEquals(29, grid().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals("Chocolate Lava Cake", text(first, R.id.search_result_recipe_name));
        assertEquals("25 mins", text(first, R.id.search_result_recipe_preparation_time));
        assertEquals("4", text(first, R.id.search_result_recipe_serves));
    }

    @Test
    public void tappingACardOpensTheRecipeByItsUrl() throws Exception {
        // The flag is set to true first so that the last assertion shows tapping a card resets it.
        PreferenceUtils.setShowOfflineRecipe(context(), true);
        search("Chocolate");
        card(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a card stores that card's recipe url, not the search url, and routes to the
        // details screen.
        assertEquals("http://www.cookbook.example/recipes/1002", PreferenceUtils.getOpenUrl(context()));
        assertFalse(PreferenceUtils.getShowOfflineRecipe(context()));
    }

    @Test
    public void hidesEmptyAndNaCookingTimeAndServes() throws Exception {
        search("Carrot");
        View card = card(0);
        assertEquals("Eggless Carrot Cake", text(card, R.id.search_result_recipe_name));
        // For this recipe, both the cooking time and the serves views are removed from layout
        // rather than shown blank.
        assertEquals(View.GONE, card.findViewById(R.id.search_result_recipe_preparation_time).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.search_result_recipe_serves).getVisibility());
    }

    @Test
    public void aCardForARecipeWithoutImagesShowsThePlaceholderNotAnEarlierPicture() throws Exception {
        // The replacement answers every path with one recipe whose images array is empty.
        replaceApi(path -> "{\"recipes\":[{\"title\":\"plain sponge\",\"images\":[]}]}".getBytes());
        search("sponge");
        card(0);
        assertEquals(R.drawable.place_holder_square,
                rebindAfterAnotherPicture(grid(), 0, R.id.search_result_recipe_image));
    }

    @Test
    public void theKeywordIsTheLastUrlSegmentWithoutQueryAndCaretsShowAsApostrophes() throws Exception {
        // The query after "?" is dropped, "^" is shown as an apostrophe and the word is
        // camel-cased: "grandma^s?source=hint" becomes "Grandma's".
        search("grandma^s?source=hint");
        assertEquals("Grandma's", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        card(0);
        assertEquals(1, grid().getAdapter().getItemCount());
        // A plain word with no query or caret comes back unchanged.
        assertEquals("Chocolate", activity.getSearchKeyword("Chocolate"));
    }

    @Test
    public void noResultSaysWeAreStillCollecting() throws Exception {
        search("Zzz");
        idleUntilLoadingText("We are still collecting as many recipes");
        // With no results the grid is never given an adapter, so it stays null rather than empty.
        assertEquals(null, grid().getAdapter());
    }

    @Test
    public void aFailedRequestSaysSomethingWentWrong() throws Exception {
        // With the server stopped the request fails to connect, which leads to the general error
        // message, not the no-results one.
        RecipeApiServer.stop();
        search("Chocolate");
        idleUntilLoadingText("Something went wrong. Please try again.");
    }

    @Test
    public void withoutNetworkShowsNoInternetAndTryAgainLoads() throws Exception {
        // The network is turned off before the activity is built, so the very first load sees no
        // connection.
        networkOff();
        search("Chocolate");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());

        networkOn();
        // Try again checks the network again and loads, so it must come after networkOn.
        activity.findViewById(R.id.try_again).performClick();
        shadowOf(getMainLooper()).idle();
        card(0);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        // The retried load gives the same 29 cards as a normal first load.
        assertEquals(29, grid().getAdapter().getItemCount());
    }
}
