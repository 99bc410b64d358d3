/*
 * Builds HomeActivity under Robolectric against the recipe API replacement and checks what the
 * screen shows in each network case. It also checks the search bar, an image ad section and the
 * hint timer. Responses arrive on other threads, so tests poll with idleUntil rather than idling
 * once. Some tests stop the replacement, stall it with a silent socket, or swap in replaceApi
 * answers. They also reach HttpClient's static Retrofit by reflection to clear its HTTP cache or
 * to count running calls.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tech.garlevan.cakerecipes.activities.HomeActivity;
import tech.garlevan.cakerecipes.activities.SearchActivity;
import tech.garlevan.cakerecipes.stubs.RecipeApiServer;

public class HomeActivityTest extends AppTestSupport {

    @Test
    public void showsTheApiSectionsAndHidesTheAdViews() throws Exception {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView sections = (RecyclerView) activity.findViewById(R.id.home_categories);
        // The adapter is set only once the home data is in, so a non-null adapter marks the load
        // as done.
        idleUntil(() -> sections.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.temp_ad).getVisibility());
        // Six is the number of sections in the replacement's home data; one row per section.
        assertEquals(6, sections.getAdapter().getItemCount());
    }

    @Test
    public void showsTheNoInternetLayoutWhenTheNetworkIsOffAndTryAgainFetches() throws Exception {
        // Taken away before the activity is built, so it starts with no active network.
        networkOff();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());

        // The network must be back before the click, or the retry would find it off again.
        networkOn();
        activity.findViewById(R.id.try_again).performClick();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.home_categories);
        idleUntil(() -> sections.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.VISIBLE, sections.getVisibility());
        assertEquals(6, sections.getAdapter().getItemCount());
    }

    @Test
    public void showsTheSavedSectionsOnTheNextStartBeforeTheNetworkAnswers() throws Exception {
        // The first run fetches the home data, which is then saved, so the next start has it.
        RecyclerView first = (RecyclerView) Robolectric.buildActivity(HomeActivity.class).setup().get()
                .findViewById(R.id.home_categories);
        idleUntil(() -> first.getAdapter() != null);
        RecipeApiServer.stop();
        okHttp().cache().evictAll(); // the HTTP cache would answer for the network for 60 s
        // A server that takes the request and never answers it.
        try (ServerSocket silent = new ServerSocket(80, 50, apiAddress())) {
            // The socket accepts the connection but never replies, so the request stays pending
            // and the screen can only show the saved sections.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            RecyclerView sections = (RecyclerView) activity.findViewById(R.id.home_categories);
            assertEquals(View.VISIBLE, sections.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
            // The same six sections as the first run, read from what was saved.
            assertEquals(6, sections.getAdapter().getItemCount());
            silent.close();
            // Ends the unanswered request within this test.
            idleUntil(() -> okHttp().dispatcher().runningCallsCount() == 0);
        }
    }

    @Test
    public void showsTheErrorTextWhenTheRequestFailsAndNothingIsSaved() throws Exception {
        // With nothing listening the connection is refused; this is the first start, so nothing is
        // saved.
        RecipeApiServer.stop();
        assertErrorShown();
        // An answer without a body (HTTP 500) is an error too.
        replaceApi(path -> null);
        assertErrorShown();
    }

    @Test
    public void searchBarOpensSearchWithTheHintOnShow() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextSwitcher hints = (TextSwitcher) activity.findViewById(R.id.text_switcher);
        idleUntil(() -> ((TextView) hints.getCurrentView()).length() > 0);
        String hint = ((TextView) hints.getCurrentView()).getText().toString();
        activity.findViewById(R.id.search_bar).performClick();
        // Lets ButterKnife's click debouncing (static) re-enable clicks for the tests after this.
        shadowOf(getMainLooper()).idle();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(hint, search.getStringExtra("searchText"));
    }

    @Test
    public void anImageAdSectionShowsTheAdsOwnImageWithoutTheTexts() throws Exception {
        // Home data with a single section: a banner (layoutType 1) that is an image ad (type "1")
        // whose picture lives on the API host.
        byte[] home = ("{\"data\":[{\"layoutType\":1,\"isAdvertisement\":1,\"advertisementDetails\":"
                + "{\"type\":\"1\",\"image\":\"http://api.bakery-app.example/images/ad.png\"}}]}")
                .getBytes(StandardCharsets.UTF_8);
        // A real PNG, so the image loader can decode it into a bitmap.
        byte[] adImage = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/app_icon.png"));
        // The ad's path gets the image; any other path, including the home request, gets the home
        // JSON.
        replaceApi(path -> path.equals("/images/ad.png") ? adImage : home);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.home_categories);
        idleUntil(() -> sections.findViewHolderForAdapterPosition(0) != null);
        View banner = sections.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, banner.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.banner_title).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.banner_recipes).getVisibility());
        ImageView image = (ImageView) banner.findViewById(R.id.banner);
        // Picasso hands on what it loaded after a 200 ms pause of its own.
        idleUntil(() -> idleFor(250) && image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theHintTimerEndsWithTheScreen() throws Exception {
        // Counted first, because timer threads from earlier tests may still be alive.
        int timers = timerThreads();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Setting up the screen starts exactly one timer.
        assertEquals(timers + 1, timerThreads());
        home.pause().stop().destroy();
        // The timer's thread ends after destroy without the test waiting for it, so this polls
        // instead of asserting at once.
        idleUntil(() -> timerThreads() == timers);
    }

    /**
     * Returns true so that it can advance the clock on each poll inside a condition.
     */
    private static boolean idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number.
     */
    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    private static void assertErrorShown() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View loader = activity.findViewById(R.id.loading);
        // The loader is hidden once the request has ended, whichever way it ended.
        idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_categories).getVisibility());
        // The error text replaces the loading text inside loading_layout, which stays visible.
        assertEquals("We were not able to fetch the data. Please Try Again",
                text(activity, R.id.loading_text));
    }

    /** The app's OkHttp client (HttpClient builds it on its first request). */
    private static OkHttpClient okHttp() throws Exception {
        // The reflection needs this exact static field name. The cast holds because Retrofit's
        // call factory here is an OkHttpClient.
        Field retrofit = HttpClient.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        return (OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory();
    }
}
