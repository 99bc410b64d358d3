/*
 * Exercises the recipe details screen against RecipeApiServer. open() builds the activity from the
 * intent ActivityUtils.nextActivity makes for a recipe URL, and openLoaded() also waits until the
 * scrolling content is visible. The tests read the title, the info row and the two lists, then
 * cover the save controls, sharing, no-network retry, error text, the stored offline recipe and
 * the image parallax. The recipe ids in the URLs select which response the server gives.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.like.LikeButton;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.stubs.RecipeApiServer;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;

public class RecipeDetailsActivityTest extends AppTestSupport {

    /**
     * The exact text the loading view shows on failure. The error tests poll for equality with it.
     */
    private static final String ERROR = "Something went wrong. Try loading once again";

    /**
     * Idling after the click lets work posted by the click handler finish before the asserts run.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static RecipeDetailsActivity open(String id) {
        // The recipe id is the last path segment of the URL handed to ActivityUtils.nextActivity.
        Intent intent = ActivityUtils.nextActivity(context(), "http://www.cookbook.example/recipes/" + id);
        return Robolectric.buildActivity(RecipeDetailsActivity.class, intent).setup().get();
    }

    private static RecipeDetailsActivity openLoaded(String id) throws Exception {
        RecipeDetailsActivity activity = open(id);
        View content = activity.findViewById(R.id.observable_scroll_view);
        // The scroll view becomes visible only once a recipe has been bound, so this waits out the
        // request.
        idleUntil(() -> content.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static List<CharSequence> rows(RecipeDetailsActivity activity, int listId, int itemId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<CharSequence> rows = new ArrayList<>();
        // getChildCount counts only attached rows, not adapter items, so this reads what is laid
        // out. The recipes used here are short enough for all rows to fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(itemId)).getText());
        }
        return rows;
    }

    private static int imageRes(RecipeDetailsActivity activity) {
        // getCreatedFromResId gives the resource id the save image's drawable was loaded from, so
        // its state can be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.save)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheRecipeOfTheOpenUrl() throws Exception {
        RecipeDetailsActivity activity = openLoaded("1001");
        assertEquals("Chocolate Lava Cake", text(activity, R.id.recipe_title));
        assertEquals("25 mins", text(activity, R.id.recipe_cook_time));
        assertEquals("4", text(activity, R.id.recipe_serves));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recipe_info_layout).getVisibility());

        List<CharSequence> ingredients = rows(activity, R.id.list_ingredients, R.id.list_item_ingredient);
        assertEquals(3, ingredients.size());
        // The screen shows the quantity without markup, while the share text below keeps "<b>150
        // g</b>". The markup becomes exactly one StyleSpan.
        assertEquals("150 g dark chocolate", ingredients.get(0).toString());
        Spanned bold = (Spanned) ingredients.get(0);
        assertEquals(1, bold.getSpans(0, bold.length(), StyleSpan.class).length);
        assertEquals("3/4 cup confectioners sugar", ingredients.get(2).toString());

        List<CharSequence> steps = rows(activity, R.id.list_prep_steps, R.id.list_item_prep_step);
        // Steps are numbered by position, and the degree sign appears rendered here.
        assertEquals("1. Heat the oven to 180\u00b0C; grease a tin.", steps.get(0).toString());
        assertEquals("2. Whisk it all smooth; don't overmix.", steps.get(1).toString());
    }

    @Test
    public void hidesNaOrEmptyCookTimeAndServesAndTheRowWhenBothAre() throws Exception {
        // Id 1004 has an "NA" cook time and 1009 an empty serves. Id 1033 has neither value, so
        // the whole info row is hidden.
        RecipeDetailsActivity naCookTime = openLoaded("1004");
        assertEquals(View.GONE, naCookTime.findViewById(R.id.recipe_cook_time).getVisibility());
        assertEquals("12", text(naCookTime, R.id.recipe_serves));
        assertEquals(View.VISIBLE, naCookTime.findViewById(R.id.recipe_info_layout).getVisibility());

        RecipeDetailsActivity emptyServes = openLoaded("1009");
        assertEquals("1 hr", text(emptyServes, R.id.recipe_cook_time));
        assertEquals(View.GONE, emptyServes.findViewById(R.id.recipe_serves).getVisibility());

        RecipeDetailsActivity neither = openLoaded("1033");
        assertEquals(View.GONE, neither.findViewById(R.id.recipe_info_layout).getVisibility());
    }

    @Test
    public void eitherControlSavesAndRemovesTheRecipeKeepingBothInStep() throws Exception {
        RecipeDetailsActivity activity = openLoaded("1001");
        LikeButton like = (LikeButton) activity.findViewById(R.id.save_offline);
        View save = activity.findViewById(R.id.save);

        // Saving through the image button must also set the like button and switch the image to
        // its selected drawable.
        click(save);
        assertEquals("Chocolate Lava Cake", PreferenceUtils.getOfflineRecipes(context()).get(0).getData().getTitle());
        assertTrue(like.isLiked());
        assertEquals(R.drawable.ic_save_pdf_selected, imageRes(activity));

        // The like button removes the same stored entry, and the image follows back to the
        // unselected drawable.
        like.performClick();
        assertTrue(PreferenceUtils.getOfflineRecipes(context()).isEmpty());
        assertFalse(like.isLiked());
        assertEquals(R.drawable.ic_save_pdf, imageRes(activity));

        like.performClick();
        assertEquals(1, PreferenceUtils.getOfflineRecipes(context()).size());
        assertTrue(like.isLiked());
        assertEquals(R.drawable.ic_save_pdf_selected, imageRes(activity));

        // Opened again, the saved recipe shows as saved; removing it there empties the list.
        RecipeDetailsActivity again = openLoaded("1001");
        // A fresh activity reads the saved list on load to set both controls.
        assertTrue(((LikeButton) again.findViewById(R.id.save_offline)).isLiked());
        assertEquals(R.drawable.ic_save_pdf_selected, imageRes(again));
        click(again.findViewById(R.id.save));
        assertTrue(PreferenceUtils.getOfflineRecipes(context()).isEmpty());
        assertFalse(((LikeButton) again.findViewById(R.id.save_offline)).isLiked());
    }

    @Test
    public void sharesTheRecipeTextThroughAChooserAndToWhatsApp() throws Exception {
        RecipeDetailsActivity activity = openLoaded("1001");
        // Unlike the screen rows, the share text keeps markup such as <b> and &deg;, and shows ^
        // where the screen shows an apostrophe. It ends with the download link string resource.
        String expected = "Chocolate Lava Cake\n\nIngredients\n"
                + "1. <b>150 g</b> dark chocolate\n2. <b>2</b> eggs\n3. <b>3/4</b> cup confectioner^s sugar\n"
                + "\nPreparation\n"
                + "1. Heat the oven to <b>180&deg;C</b>; grease a tin.\n2. Whisk it all smooth; don^t overmix.\n"
                + "\nGet more recipes: " + activity.getString(R.string.download_link);

        click(activity.findViewById(R.id.share));
        // getNextStartedActivity returns started intents oldest first, so each share click is read
        // right after it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        click(activity.findViewById(R.id.share_whatsapp));
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        // The direct share is targeted at one package and is not wrapped in a chooser.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(expected, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutNetworkShowsNoInternetAndTryAgainLoadsOnceItIsBack() throws Exception {
        // The network is off before open, so the activity's first attempt shows the no-internet
        // layout.
        networkOff();
        RecipeDetailsActivity activity = open("1001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.observable_scroll_view).getVisibility());

        networkOn();
        // Try again is expected to check the network again and load. Polling is needed because the
        // request runs asynchronously.
        click(activity.findViewById(R.id.try_again));
        View content = activity.findViewById(R.id.observable_scroll_view);
        idleUntil(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals("Chocolate Lava Cake", text(activity, R.id.recipe_title));
    }

    @Test
    public void anUnknownRecipeOrAnUnreachableApiShowsTheErrorText() throws Exception {
        // An id the server does not know yields the error text, and the content never shows.
        RecipeDetailsActivity unknown = open("9999");
        idleUntil(() -> text(unknown, R.id.loading_text).equals(ERROR));
        assertEquals(View.GONE, unknown.findViewById(R.id.observable_scroll_view).getVisibility());

        // With the server stopped, the request fails, and the loading layout stays visible to
        // carry the error text.
        RecipeApiServer.stop();
        RecipeDetailsActivity unreachable = open("1002");
        idleUntil(() -> text(unreachable, R.id.loading_text).equals(ERROR));
        assertEquals(View.VISIBLE, unreachable.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void anOfflineRecipeIsShownWithoutServerOrNetwork() throws Exception {
        RecipeAPIResponse recipe = new Gson().fromJson("{data:{title:'grandma sponge cake',cookingTime:'40 mins',"
                + "serves:'8',sourceImages:['http://api.bakery-app.example/images/1039.png'],"
                + "ingredients:[{description:'<b>2</b> eggs'}],preparationSteps:[{description:'Bake it.'}]}}",
                RecipeAPIResponse.class);
        // Both preferences are set before open. The activity is then opened for id 1001, yet it
        // must show the stored sponge cake, so the offline flag takes precedence over the URL.
        PreferenceUtils.setShowOfflineRecipe(context(), true);
        PreferenceUtils.setCurrentOfflineRecipe(context(), recipe);
        RecipeApiServer.stop();
        networkOff();

        RecipeDetailsActivity activity = open("1001");
        idleUntil(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals("Grandma Sponge Cake", text(activity, R.id.recipe_title));
        assertEquals("40 mins", text(activity, R.id.recipe_cook_time));
        // The "<b>2</b> eggs" markup renders as plain "2 eggs".
        assertEquals("2 eggs", rows(activity, R.id.list_ingredients, R.id.list_item_ingredient).get(0).toString());
        assertEquals("1. Bake it.", rows(activity, R.id.list_prep_steps, R.id.list_item_prep_step).get(0).toString());
    }

    @Test
    public void scrollingMovesTheImageByHalfTheScroll() throws Exception {
        RecipeDetailsActivity activity = openLoaded("1001");
        View scrollView = activity.findViewById(R.id.observable_scroll_view);
        // A scroll of 101 gives a translation of exactly 50, not 50.5, so the half is taken as a
        // whole number of pixels.
        scrollView.scrollTo(0, 101);
        idleUntil(() -> true);
        assertEquals(101, scrollView.getScrollY());
        assertEquals(50f, activity.findViewById(R.id.recipe_image).getTranslationY(), 0f);
    }
}
