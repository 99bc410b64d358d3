package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Callable;
import java.util.function.Function;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.garlevan.cakerecipes.stubs.RecipeApiServer;

/**
 * Base of the tests that run the app against the recipe API replacement. Each test gets a fresh
 * HttpClient (its singleton would keep an earlier test's context and response cache), and
 * ButterKnife clicks enabled again (a click disables them until the main looper runs, and a test
 * may end before it does).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void startApi() throws Exception {
        for (String name : new String[]{"mRetrofitClient", "mRetrofit", "mContext"}) {
            Field field = HttpClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        RecipeApiServer.start();
    }

    @After
    public void stopApi() {
        RecipeApiServer.stop();
        if (replacement != null) {
            replacement.stop(0);
            replacement = null;
        }
    }

    private static HttpServer replacement;

    public static InetAddress apiAddress() throws IOException {
        return InetAddress.getByName(URI.create(BuildConfig.API_URL).getHost());
    }

    /**
     * Answers the API host's requests in place of the API replacement, each with the body that
     * answer gives for its path, or with an HTTP 500 without a body where it gives null.
     */
    public static HttpServer replaceApi(Function<String, byte[]> answer) throws IOException {
        RecipeApiServer.stop();
        replacement = HttpServer.create(new InetSocketAddress(apiAddress(), 80), 0);
        replacement.createContext("/", exchange -> {
            byte[] body = answer.apply(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        replacement.start();
        return replacement;
    }

    /**
     * Gives the list item's image view another picture, as a recycled holder has, binds the
     * holder to the item at the position again and returns the resource its image now shows.
     */
    public static int rebindAfterAnotherPicture(RecyclerView list, int position, int imageId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        ImageView image = (ImageView) holder.itemView.findViewById(imageId);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        list.getAdapter().bindViewHolder(holder, position);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    private static NetworkInfo connectedNetwork;

    /** Turns the phone's network off (no active network). */
    public static void networkOff() {
        connectedNetwork = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** Turns the network that networkOff took away on again. */
    public static void networkOn() {
        shadowOf(connectivity()).setActiveNetworkInfo(connectedNetwork);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
