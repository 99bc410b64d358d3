/*
 * Boots the app the way a launcher would and prints the visible texts in reading order. launch()
 * starts the stub server, asks the package manager which activity answers a MAIN/LAUNCHER intent
 * for this package, and builds it. It then pumps the main looper until the loading view hides or
 * twenty seconds pass. visibleTexts and collect walk the window's view tree and sort what they
 * find. The server is stopped in finally, so a failed lookup or cast does not leave it running.
 */
package tech.garlevan.cakerecipes;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.garlevan.cakerecipes.stubs.RecipeApiServer;

/**
 * The start: does the launcher's part. It starts the recipe API replacement, starts the manifest's
 * MAIN/LAUNCHER activity, waits until the home request is answered and prints the texts on screen,
 * top to bottom. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        RecipeApiServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // get(0) throws IndexOutOfBoundsException when the manifest declares no launcher
            // activity for this package. When several match, the first one resolved is launched.
            ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
            // asSubclass throws ClassCastException if the resolved class is not an Activity, so a
            // wrong manifest entry fails here rather than inside Robolectric.
            Class<? extends Activity> activityClass =
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setup() drives the activity through create, start, postCreate, resume and visible,
            // so the home request has already been issued when the polling below begins.
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();

            // The loader hides once the home request has been answered, with the sections or an error.
            View loader = activity.findViewById(R.id.loading);
            // The deadline keeps a request that never answers from hanging the run. On timeout the
            // loop simply ends and whatever is on screen gets printed.
            long deadline = System.currentTimeMillis() + 20000;
            while (loader.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
                // idle() runs the tasks queued on the main looper, which is where a response
                // posted back to the UI thread is handled. The sleep gives background threads time
                // to post it.
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Advancing the looper clock by half a second lets delayed posts scheduled after the
            // loader hides run before the texts are read.
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

            System.out.println("=== " + launcher.activityInfo.name);
            for (TextView text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println(text.getText());
            }
        } finally {
            RecipeApiServer.stop();
        }
    }

    /**
     * Collects the shown, non-empty TextViews under root and orders them top to bottom, then left
     * to right, by their position on screen.
     */
    private static List<TextView> visibleTexts(View root) {
        final List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        Collections.sort(texts, new Comparator<TextView>() {
            @Override
            public int compare(TextView a, TextView b) {
                int[] pa = new int[2];
                int[] pb = new int[2];
                a.getLocationOnScreen(pa);
                b.getLocationOnScreen(pb);
                // Orders by y first, then by x. For example, a text at (200,120) comes before one
                // at (0,300), and two texts at y=120 are ordered by x.
                return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
            }
        });
        return texts;
    }

    private static void collect(View view, List<TextView> texts) {
        // Returns for a view that is not shown or has no part inside the visible window. Because
        // it returns before recursing, no child of such a group is visited either.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are skipped so blank labels do not print as empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
