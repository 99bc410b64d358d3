/*
 * These tests open TagBasedRecipesActivity with a tag url saved in preferences and a tag name in
 * the intent extra. They count the GET requests the app's OkHttp client logs, through a
 * java.util.logging handler that is attached in @Before and removed in @After. The grid is
 * scrolled one step at a time inside idleUntil polls until a paging condition holds, and the fixed
 * screen qualifiers keep those scroll distances stable. Paging works in pages of 24: the first
 * request skips 0, then 24, then 30. A page with nothing in it ends paging. Failures come from
 * stopping RecipeApiServer or replacing the API, and restarting the server lets paging go on.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.activities.TagBasedRecipesActivity;
import tech.garlevan.cakerecipes.stubs.RecipeApiServer;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;

/** The grid is 2 columns of ~200dp cards; scrolling 40dp a step passes the app's paging rule. */
@Config(qualifiers = "w360dp-h640dp")
public class TagBasedRecipesActivityTest extends AppTestSupport {

    /** The app's OkHttp logging interceptor writes each request here ("--> GET url"). */
    private static final Logger OKHTTP = Logger.getLogger("okhttp3.OkHttpClient");
    /**
     * OkHttp logs from its own worker threads while the test thread reads size and elements, so
     * the list must tolerate concurrent adds.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Handler requestLog = new Handler() {
        @Override public void publish(LogRecord record) {
            // Headers and response lines are skipped, so the list size equals the number of
            // requests sent.
            if (record.getMessage().startsWith("--> GET")) requests.add(record.getMessage());
        }
        // Messages are added straight to the list, so there is nothing buffered to flush or close.
        @Override public void flush() { }
        @Override public void close() { }
    };

    private TagBasedRecipesActivity activity;

    @Before
    public void logRequests() {
        // The logger is static and shared. Without removal in @After, handlers from earlier tests
        // would stay attached and keep receiving every later test's requests.
        OKHTTP.addHandler(requestLog);
    }

    @After
    public void stopLoggingRequests() {
        OKHTTP.removeHandler(requestLog);
    }

    private TagBasedRecipesActivity open(String url, String tagName) {
        // The tag id comes from the url's last segment and the toolbar title from the tagName
        // extra, so both must be set before the activity is built.
        PreferenceUtils.setOpenUrl(context(), url);
        activity = Robolectric.buildActivity(TagBasedRecipesActivity.class,
                new Intent(context(), TagBasedRecipesActivity.class).putExtra("tagName", tagName)).setup().get();
        return activity;
    }

    private RecyclerView grid() {
        return (RecyclerView) activity.findViewById(R.id.list_tag_recipes);
    }

    /** One scroll step down (dy > 0) or up, then lets callbacks run. */
    private boolean scroll(int dy) throws InterruptedException {
        // scrollBy fires the grid's scroll listeners, idle runs what they post, and the short
        // sleep gives a network thread time to answer. It returns true so it can be chained with
        // && inside an idleUntil condition, giving one step per poll.
        grid().scrollBy(0, dy);
        shadowOf(getMainLooper()).idle();
        Thread.sleep(5);
        return true;
    }

    @Test
    public void showsTheTagAndPagesInTheNextRecipesOnScrollUntilAnEmptyPage() throws Exception {
        open("http://www.cookbook.example/tags/chocolate", "dark CHOCOLATE");
        // The tag name is camel-cased: "dark CHOCOLATE" becomes "Dark Chocolate".
        assertEquals("Dark Chocolate", text(activity, R.id.toolbar_title));
        // The first page fills up to its limit of 24 with a single request.
        idleUntil(() -> grid().getAdapter().getItemCount() == 24);
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(1, requests.size());

        // The second page, skipping 24, brings 6 more recipes, which gives 30 in all.
        idleUntil(() -> scroll(40) && grid().getAdapter().getItemCount() == 30);
        assertEquals(2, requests.size());
        assertEquals(true, requests.get(1).endsWith("tags/chocolate/recipes?skip_limit=24&limit=24"));
        // The third request skips 30 and comes back empty. Polling also waits until the grid
        // cannot scroll further down.
        idleUntil(() -> scroll(40) && requests.size() >= 3 && !grid().canScrollVertically(1));
        assertEquals(true, requests.get(2).endsWith("skip_limit=30&limit=24"));
        // The pause and idle let the empty third answer arrive and be handled before the test
        // checks that nothing more is asked.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        // The empty page ends paging: a trip up and down the whole grid asks for nothing more.
        idleUntil(() -> scroll(-40) && !grid().canScrollVertically(-1));
        idleUntil(() -> scroll(40) && !grid().canScrollVertically(1));
        // Still 3 requests after a full trip up and down, so the empty page stopped further
        // requests.
        assertEquals(3, requests.size());
        assertEquals(30, grid().getAdapter().getItemCount());
    }

    @Test
    public void oneLongScrollToTheEndStillPagesInTheNextRecipes() throws Exception {
        open("http://www.cookbook.example/tags/chocolate", "chocolate");
        idleUntil(() -> grid().getAdapter().getItemCount() == 24);
        // A single 100000-pixel step jumps straight to the end and must still trigger the next
        // page.
        idleUntil(() -> scroll(100000) && grid().getAdapter().getItemCount() == 30);
        assertEquals(true, requests.get(1).endsWith("skip_limit=24&limit=24"));
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        open("http://www.cookbook.example/tags/chocolate", "chocolate");
        idleUntil(() -> grid().getAdapter().getItemCount() == 24);
        // An answer without a body (HTTP 500), then no server at all: each failure lets the next
        // scroll ask again.
        HttpServer broken = replaceApi(path -> null);
        // Scrolling up and then to the end on each poll gives the listener a fresh scroll that
        // finishes at the bottom. At least 3 requests means the failing page was asked for at
        // least once.
        idleUntil(() -> scroll(-40) && scroll(100000) && requests.size() >= 3);
        broken.stop(0);
        // The count is taken here so the next wait needs two further failed attempts while no
        // server is running.
        int asked = requests.size();
        idleUntil(() -> scroll(-40) && scroll(100000) && requests.size() >= asked + 2);
        // Restarting the real stub lets the next scroll fetch the missing page, which brings the
        // count from 24 to 30.
        RecipeApiServer.start();
        idleUntil(() -> scroll(-40) && scroll(100000) && grid().getAdapter().getItemCount() == 30);
        assertEquals(View.VISIBLE, grid().getVisibility());
    }

    @Test
    public void cardsHideANaCookingTimeAndATapOpensTheRecipe() throws Exception {
        // The flag is set to true first so the final assertion shows the tap resets it.
        PreferenceUtils.setShowOfflineRecipe(context(), true);
        open("http://www.cookbook.example/tags/chocolate", "chocolate");
        // Position 3 loads asynchronously, so the test waits for its holder to exist before
        // reading it.
        idleUntil(() -> grid().findViewHolderForAdapterPosition(3) != null);
        View mudCake = grid().findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Chocolate Mud Cake", ((TextView) mudCake.findViewById(R.id.tag_recipe_title)).getText().toString());
        // On the Mud Cake card the cooking time is removed from layout while serves stays visible,
        // so the two are hidden independently.
        assertEquals(View.GONE, mudCake.findViewById(R.id.tag_recipe_preparation_time).getVisibility());
        assertEquals(View.VISIBLE, mudCake.findViewById(R.id.tag_recipe_serves).getVisibility());

        mudCake.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.cookbook.example/recipes/1004", PreferenceUtils.getOpenUrl(context()));
        assertEquals(false, PreferenceUtils.getShowOfflineRecipe(context()));
    }

    @Test
    public void theTagIdIsTheLastUrlSegmentWithoutTheQuery() throws Exception {
        open("http://www.cookbook.example/tags/chocolate?source=home", "chocolate");
        idleUntil(() -> grid().getAdapter().getItemCount() == 24);
        // The query after "?" is not part of the tag id, and the first page asks to skip 0 with a
        // limit of 24.
        assertEquals(true, requests.get(0).endsWith("/tags/chocolate/recipes?skip_limit=0&limit=24"));
    }

    @Test
    public void aFailedFirstPageSaysSomethingWentWrong() throws Exception {
        RecipeApiServer.stop();
        open("http://www.cookbook.example/tags/chocolate", "chocolate");
        // The message view is looked up once and then polled, because the error arrives after the
        // failed request completes.
        final TextView message = (TextView) activity.findViewById(R.id.loading_text);
        idleUntil(() -> message.getText().toString().equals("Something went wrong. Please try again."));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
    }

    @Test
    public void withoutNetworkShowsTheNoInternetLayout() {
        networkOff();
        open("http://www.cookbook.example/tags/chocolate", "chocolate");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        // With no network, the screen shows its layout without sending a single request.
        assertEquals(0, requests.size());
    }
}
