/*
 * These tests pin down the app's helper rules under Robolectric without building a screen's
 * layout. They cover how StringUtils.toCamelCase normalises case and spacing, and how
 * RecipeDetailsActivity.getRecipeID cuts an id out of a url. They also check which screen
 * ActivityUtils.nextActivity picks for a url, and how PreferenceUtils stores recipes. Every test
 * reads and writes preferences through the one application context, so the routing test can read
 * back the url that nextActivity wrote. Recipes are built from JSON with Gson and compared by
 * serialising them again.
 */
package tech.garlevan.cakerecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.activities.SearchResultsActivity;
import tech.garlevan.cakerecipes.activities.TagBasedRecipesActivity;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;

/** The rules the screens rest on: camel case, url parsing and routing, stored recipes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Robolectric creates a fresh application for each test, so the preferences start empty. The
     * stored-recipes test depends on this when it expects null before anything is written.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toCamelCaseCapitalisesEachWordAndCollapsesSpaces() {
        // Each word is lowercased and then gets a capital first letter, so "CHOCOLATE  cake"
        // becomes "Chocolate Cake", and the double space between words shrinks to one.
        assertEquals("Chocolate Cake", StringUtils.toCamelCase("CHOCOLATE  cake"));
        // Leading and trailing spaces are dropped rather than kept as empty words.
        assertEquals("Lava Cake", StringUtils.toCamelCase("  lava cake  "));
        // Empty input gives an empty string, not an exception.
        assertEquals("", StringUtils.toCamelCase(""));
    }

    @Test
    public void getRecipeIdIsTheLastSegmentWithoutTheQuery() {
        // get() without setup() only creates the activity object and runs no lifecycle, so
        // getRecipeID runs as a plain method with no layout or network.
        RecipeDetailsActivity activity = Robolectric.buildActivity(RecipeDetailsActivity.class).get();
        assertEquals("1001", activity.getRecipeID("http://www.cookbook.example/recipes/1001"));
        assertEquals("1001", activity.getRecipeID("http://www.cookbook.example/recipes/1001?ref=home"));
        // A bare id with no slash or query comes back unchanged.
        assertEquals("1001", activity.getRecipeID("1001"));
    }

    /**
     * Only for urls that route inside the app: an intent with no component would make
     * getComponent() null and this helper throw.
     */
    private String next(String url) {
        return ActivityUtils.nextActivity(context, url).getComponent().getClassName();
    }

    @Test
    public void nextActivityPicksTheScreenFromTheFirstSegmentAndStoresTheUrl() {
        assertEquals(TagBasedRecipesActivity.class.getName(), next("http://www.cookbook.example/tags/chocolate"));
        // Both "tag" and "tags" as the first segment reach the tag screen.
        assertEquals(TagBasedRecipesActivity.class.getName(), next("http://www.cookbook.example/tag/fruit"));
        assertEquals(RecipeDetailsActivity.class.getName(), next("http://www.cookbook.example/recipe/1002"));
        // "recipes" with no id after it still routes to details, so the choice rests on the first
        // segment alone.
        assertEquals(RecipeDetailsActivity.class.getName(), next("http://www.cookbook.example/recipes"));
        assertEquals(SearchResultsActivity.class.getName(), next("http://www.cookbook.example/search/choc"));
        assertEquals(RecipeDetailsActivity.class.getName(), next("http://www.cookbook.example/recipes/1001"));
        // The preference holds the url of the most recent nextActivity call, so this check has to
        // follow the recipes/1001 call.
        assertEquals("http://www.cookbook.example/recipes/1001", PreferenceUtils.getOpenUrl(context));
    }

    @Test
    public void nextActivityViewsAnyOtherUrl() {
        // Two kinds of fallback: an unknown first segment on the app's own site, and a known
        // "recipes" segment on another host. The second shows that the host is checked as well as
        // the path.
        for (String url : new String[]{"http://www.cookbook.example/about/us", "https://example.org/recipes/1"}) {
            Intent intent = ActivityUtils.nextActivity(context, url);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
            // With no component the intent is implicit and left for the system to resolve to a
            // browser or other viewer.
            assertNull(intent.getComponent());
        }
    }

    /**
     * Gson's fromJson accepts this lenient syntax (unquoted names, single quotes). The title is
     * pasted in unescaped, so it must not itself contain a single quote.
     */
    private static RecipeAPIResponse recipe(String title) {
        return new Gson().fromJson("{data:{title:'" + title + "',cookingTime:'25 mins',serves:'NA',"
                + "sourceImages:['a.png','b.png'],ingredients:[{description:'<b>2</b> eggs'}],"
                + "preparationSteps:[{description:'Mix.'},{description:'Bake.'}]}}", RecipeAPIResponse.class);
    }

    private static void assertSameRecipe(RecipeAPIResponse expected, RecipeAPIResponse actual) {
        // Comparing the Gson JSON of both recipes checks every serialised field at once, without
        // needing an equals method. The spot checks then confirm that list elements past index 0
        // survived in order.
        assertEquals(new Gson().toJson(expected), new Gson().toJson(actual));
        assertEquals("25 mins", actual.getData().getCookingTime());
        assertEquals("b.png", actual.getData().getSourceImages().get(1));
        assertEquals("Bake.", actual.getData().getPreparationSteps().get(1).getDescription());
    }

    @Test
    public void storedRecipesComeBackWithTheirFieldsAndNothingStoredIsNull() {
        // With nothing stored, both getters give null, not an empty list or an empty recipe.
        assertNull(PreferenceUtils.getOfflineRecipes(context));
        assertNull(PreferenceUtils.getCurrentOfflineRecipe(context));

        RecipeAPIResponse lava = recipe("Chocolate Lava Cake");
        RecipeAPIResponse tiramisu = recipe("Classic Tiramisu");
        // The list comes back in the order it was stored, so index 0 is lava and index 1 is
        // tiramisu.
        PreferenceUtils.setOfflineRecipes(context, new ArrayList<>(Arrays.asList(lava, tiramisu)));
        ArrayList<RecipeAPIResponse> stored = PreferenceUtils.getOfflineRecipes(context);
        assertEquals(2, stored.size());
        assertSameRecipe(lava, stored.get(0));
        assertSameRecipe(tiramisu, stored.get(1));

        // The current recipe is kept apart from the list, so setting it leaves the stored list as
        // it was.
        PreferenceUtils.setCurrentOfflineRecipe(context, tiramisu);
        assertSameRecipe(tiramisu, PreferenceUtils.getCurrentOfflineRecipe(context));
    }
}
