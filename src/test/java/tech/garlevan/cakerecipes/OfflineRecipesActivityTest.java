/*
 * Covers the saved-recipes screen. Saved recipes are written into preferences through
 * PreferenceUtils before the activity is built, so the screen finds them when it is created.
 * recipe() makes each RecipeAPIResponse from a short JSON string through Gson, and openWithSaved
 * stores the list and starts OfflineRecipesActivity. The tests then inspect the RecyclerView rows
 * or the empty state. The last test follows a tap into RecipeDetailsActivity with the stub server
 * stopped and the network off.
 */
package tech.garlevan.cakerecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.OfflineRecipesActivity;
import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.stubs.RecipeApiServer;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;

public class OfflineRecipesActivityTest extends AppTestSupport {

    /**
     * Gson's fromJson accepts this lenient form, with unquoted keys and single-quoted strings.
     * Because the arguments are spliced in unescaped, they must not contain a single quote or the
     * JSON breaks.
     */
    private static RecipeAPIResponse recipe(String title, String cookingTime, String serves) {
        return new Gson().fromJson("{data:{title:'" + title + "',cookingTime:'" + cookingTime + "',serves:'"
                + serves + "',sourceImages:['http://api.bakery-app.example/images/x.png'],"
                + "ingredients:[{description:'<b>2</b> eggs'}],preparationSteps:[{description:'Bake it.'}]}}",
                RecipeAPIResponse.class);
    }

    private static OfflineRecipesActivity openWithSaved(RecipeAPIResponse... saved) throws Exception {
        // Called with no arguments, this stores an empty list, which is one of the two empty cases
        // checked below.
        PreferenceUtils.setOfflineRecipes(context(), new ArrayList<>(Arrays.asList(saved)));
        OfflineRecipesActivity activity = Robolectric.buildActivity(OfflineRecipesActivity.class).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    @Test
    public void showsTheSavedRecipes() throws Exception {
        // Each recipe has one "NA" field. The asserts show that "NA" hides that field, and that
        // lower-case titles display title-cased, for example "chocolate lava cake" becomes
        // "Chocolate Lava Cake".
        OfflineRecipesActivity activity = openWithSaved(
                recipe("chocolate lava cake", "25 mins", "NA"), recipe("classic tiramisu", "NA", "6"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.offline_recipe_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_state_layout).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        // findViewByPosition returns null for a row that is not laid out. With two short rows,
        // both positions are present.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Chocolate Lava Cake", text(first, R.id.offline_recipe_name));
        assertEquals("25 mins", text(first, R.id.offline_recipe_preparation_time));
        assertEquals(View.GONE, first.findViewById(R.id.offline_recipe_serves).getVisibility());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Classic Tiramisu", text(second, R.id.offline_recipe_name));
        assertEquals(View.GONE, second.findViewById(R.id.offline_recipe_preparation_time).getVisibility());
        assertEquals("6", text(second, R.id.offline_recipe_serves));
    }

    @Test
    public void aSavedRecipeWithoutImagesShowsThePlaceholderNotAnEarlierPicture() throws Exception {
        // The recipe has an empty sourceImages list and no other fields.
        OfflineRecipesActivity activity = openWithSaved(new Gson().fromJson(
                "{data:{title:'plain sponge',sourceImages:[]}}", RecipeAPIResponse.class));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.offline_recipe_list);
        // The row must end up with the square placeholder, not a picture left from an earlier
        // binding of the same view.
        assertEquals(R.drawable.place_holder_square, rebindAfterAnotherPicture(list, 0, R.id.offline_recipe_image));
    }

    @Test
    public void withNothingSavedShowsTheEmptyStateWithItsPin() throws Exception {
        // Two cases are checked: an activity started with nothing ever stored, and one started
        // with an explicitly stored empty list. Both must show the empty state.
        for (OfflineRecipesActivity activity : new OfflineRecipesActivity[]{
                Robolectric.buildActivity(OfflineRecipesActivity.class).setup().get(), openWithSaved()}) {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_state_layout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.offline_recipe_list).getVisibility());
            Spanned tagline = (Spanned) ((TextView) activity.findViewById(R.id.empty_state_sub_title)).getText();
            // The run of five spaces after "the" leaves room for the heart image.
            assertTrue(tagline.toString().startsWith("Just tap on the     heart icon"));
            ImageSpan[] pins = tagline.getSpans(0, tagline.length(), ImageSpan.class);
            assertEquals(1, pins.length);
            // "Just tap on the " ends at index 15, so a span starting at 16 sits on the second of
            // the five spaces.
            assertEquals(16, tagline.getSpanStart(pins[0]));
        }
    }

    @Test
    public void aTapOnASavedCardOpensThatRecipeOffline() throws Exception {
        OfflineRecipesActivity activity = openWithSaved(
                recipe("chocolate lava cake", "25 mins", "4"), recipe("classic tiramisu", "30 mins", "6"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.offline_recipe_list);
        // Clicks the card view inside the row at position 1, the tiramisu recipe, rather than the
        // row root.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.offline_recipe_card).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tap records the chosen recipe and an offline flag in preferences. The details screen
        // built next from the same intent is expected to display them.
        assertTrue(PreferenceUtils.getShowOfflineRecipe(context()));
        assertEquals("classic tiramisu", PreferenceUtils.getCurrentOfflineRecipe(context()).getData().getTitle());

        // With the server stopped and the network off, the title shown below can only come from
        // the stored copy.
        RecipeApiServer.stop();
        networkOff();
        RecipeDetailsActivity details = Robolectric.buildActivity(RecipeDetailsActivity.class, next).setup().get();
        idleUntil(() -> true);
        assertEquals("Classic Tiramisu",
                ((TextView) details.findViewById(R.id.recipe_title)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.observable_scroll_view).getVisibility());
    }
}
