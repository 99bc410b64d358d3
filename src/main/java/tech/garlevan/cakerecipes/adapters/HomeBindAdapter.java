/*
 * Builds the home screen as an ordered list of section binders, one per home data item, chosen by
 * layout type: 0 grid, 1 banner, 2 rate-us card, 3 hero banner. A layout type outside 0 to 3 adds
 * nothing, and so does a rate-us item when showRateUs returns false. The binders are passed to
 * ListBindAdapter in the same order as the data. showRateUs writes the time the card is shown to
 * preferences, so each call that returns true restarts the weekly wait.
 */
package tech.garlevan.cakerecipes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tech.garlevan.cakerecipes.databinders.BannerDataBinder;
import tech.garlevan.cakerecipes.databinders.GridLayoutDataBinder;
import tech.garlevan.cakerecipes.databinders.HeroBannerDataBinder;
import tech.garlevan.cakerecipes.databinders.RateUsNowBinder;
import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBinder;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.ListBindAdapter;

/**
 * Adapter that extends ListBindAdapter for the home screen.
 * <p>
 * The HomeBindAdapter constructor takes context - activity context, homeRecycler -
 * RecyclerView instance of the activity and homeDataList - list of home sections, as params.
 */
public class HomeBindAdapter extends ListBindAdapter {
    /**
     * @param context      activity context
     * @param homeRecycler RecyclerView instance of the activity
     * @param homeDataList list of home sections
     */
    public HomeBindAdapter(Context context, RecyclerView homeRecycler, ArrayList<HomeAPIResponse.HomeData> homeDataList) {
        // Collects the binders first so they can all be registered together in data order.
        List<DataBinder> dataBinderList = new ArrayList<DataBinder>();
        for (HomeAPIResponse.HomeData homeData : homeDataList) {
            switch (homeData.getLayoutType()) {
                case 0:
                    GridLayoutDataBinder gridLayout = new GridLayoutDataBinder(this, homeData);
                    dataBinderList.add(gridLayout);
                    break;
                case 1:
                    BannerDataBinder banner = new BannerDataBinder(this, homeData);
                    dataBinderList.add(banner);
                    break;
                case 2:
                    // Decided once, while the adapter is built; a false result drops the section
                    // from the list.
                    if (showRateUs(context)) {
                        RateUsNowBinder rateUsNow = new RateUsNowBinder(this);
                        dataBinderList.add(rateUsNow);
                    }
                    break;
                case 3:
                    HeroBannerDataBinder heroBanner = new HeroBannerDataBinder(this, homeData);
                    dataBinderList.add(heroBanner);
                    break;
            }
        }

        // The base adapter receives every binder in the order the sections arrived.
        addAllBinder(dataBinderList);
    }

    public boolean showRateUs(Context context) {

        // Once the user has rated, the card never appears again, whatever the visit count or
        // timer.
        if (PreferenceUtils.getRatedUs(context)) {
            return false;
        }

        // After more than two visits, until step two is completed, the card shows on every build
        // and the shown time is refreshed each time.
        if (PreferenceUtils.getUsersVisitNo(context) > 2
                && !PreferenceUtils.getStepTwoCompleted(context)) {
            PreferenceUtils.setRateUsShownAt(context, System.currentTimeMillis());
            return true;
        }

        // A stored time of 0 means the card has never been shown, so there is no week to measure
        // from.
        if (PreferenceUtils.getRateUsShownAt(context) == 0) {
            return false;
        }

        // Elapsed time since the card was last shown, in whole seconds.
        long timeInterval = (System.currentTimeMillis() - PreferenceUtils.getRateUsShownAt(context)) / 1000;

        // show again once a week has passed
        if (timeInterval > 604800) {
            // 604800 seconds is 7 × 24 × 3600. Shown 8 days ago gives 691200, which is above the
            // limit, so the card returns and the timer restarts; exactly 7 days gives 604800,
            // which is not above it, so the card stays hidden.
            PreferenceUtils.setRateUsShownAt(context, System.currentTimeMillis());
            return true;
        }

        return false;
    }
}
