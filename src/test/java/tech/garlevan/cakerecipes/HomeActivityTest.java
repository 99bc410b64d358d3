package tech.garlevan.cakerecipes;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.garlevan.cakerecipes.activities.HomeActivity;

public class HomeActivityTest extends AppTestSupport {

    @Test
    public void showsTheApiSectionsAndHidesTheAdViews() throws Exception {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView sections = (RecyclerView) activity.findViewById(R.id.home_categories);
        idleUntil(() -> sections.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.temp_ad).getVisibility());
        assertEquals(6, sections.getAdapter().getItemCount());
    }

    @Test
    public void showsTheNoInternetLayoutWhenTheNetworkIsOff() throws Exception {
        networkOff();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
    }
}
