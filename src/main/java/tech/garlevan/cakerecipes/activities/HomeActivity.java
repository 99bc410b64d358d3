/*
 * Home screen that lists recipe category sections in a RecyclerView, with a navigation drawer, a
 * banner ad and a rotating search hint. onCreate starts a network fetch, then binds any reply
 * saved in preferences, so saved sections show until the callback replaces them. On success the
 * fresh reply is rebound and saved for the next launch. mHomeAPIResponse is the shared state that
 * decides whether a failure shows an error or keeps the current list. A Timer started in
 * initialiseSearch rotates the hint and is cancelled in onDestroy.
 */
package tech.garlevan.cakerecipes.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.garlevan.cakerecipes.BuildConfig;
import tech.garlevan.cakerecipes.HttpClient;
import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.adapters.DrawerExpandableListAdapter;
import tech.garlevan.cakerecipes.adapters.HomeBindAdapter;
import tech.garlevan.cakerecipes.apis.RecipeResource;
import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.InternetConnectionDetector;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class HomeActivity extends BaseActivity {

    HomeBindAdapter mHomeBindAdapter;
    /**
     * Hint words cycled by the timer in initialiseSearch; the word on screen also becomes the
     * search text passed to SearchActivity.
     */
    String[] textToShow = {"eggless", "healthy", "chocolate",
            "vanilla", "fruit"};

    /**
     * Starts at -1 because the timer increments before reading, so the first tick shows index 0.
     */
    int currentIndex = -1;
    /**
     * Wrap point for currentIndex; with five words the index runs 0 to 4 and then returns to 0.
     */
    int messageCount = textToShow.length;
    @BindView(R.id.home_categories)
    RecyclerView mHomeCategories;
    @BindView(R.id.text_switcher)
    TextSwitcher mSearchHints;

    @BindView(R.id.app_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.navigation_drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_drawer)
    ExpandableListView mDrawerList;
    @BindView(R.id.version)
    TextViewPlus mVersion;
    @BindView(R.id.navigation_drawer_view)
    NavigationView mNavigationView;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoader;
    @BindView(R.id.loading_text)
    TextViewPlus mLoadingText;
    @BindView(R.id.no_internet_layout)
    RelativeLayout mNoInternetLayout;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.temp_ad)
    View mAdPlaceHolder;
    DrawerExpandableListAdapter mDrawerExpandableListAdapter;
    /**
     * Last home data put on screen, from preferences or the network. While it is null, the fetch
     * callbacks show the error text instead of keeping a list.
     */
    HomeAPIResponse mHomeAPIResponse;
    /**
     * Shared analytics parameter bundle. Handlers overwrite its Screen key before logging, and
     * search also leaves a search_term key in it that goes out with later events.
     */
    Bundle bundle;
    /**
     * Set by initialiseSearch during onCreate and cancelled in onDestroy.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_drawer);
        ButterKnife.bind(this);

        // Raises the stored visit counter by one each time onCreate runs.
        int usersVisitNo = PreferenceUtils.getUsersVisitNo(getApplicationContext());
        PreferenceUtils.setUsersVisitNo(getApplicationContext(), usersVisitNo + 1);

        // The listener below shows the placeholder once an ad loads, and hides both views if
        // loading fails.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setVisibility(View.VISIBLE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mAdPlaceHolder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // A failed load removes the ad and its placeholder from the layout rather than
                // leaving blank space.
                mAdView.setVisibility(View.GONE);
                mAdPlaceHolder.setVisibility(View.GONE);
            }
        });
        mAdView.loadAd(adRequest);

        bundle = new Bundle();
        bundle.putString("Screen", "Home Screen");
        AnalyticsUtils.getFirebase(this).logEvent("Visited_Screen", bundle);

        initializeToolbar();

        if (mNavigationView != null) {
            setupDrawerContent(mNavigationView);
        }
        setupDrawerAdapter();

        // Order matters here. The fetch switches to the loading state and runs asynchronously. The
        // saved reply bound just after it, if present, hides the loader and shows old sections
        // until the network callback arrives.
        fetchCategories();
        initialiseSearch();

        mHomeAPIResponse = PreferenceUtils.getHomeApiResponse(this);
        initializeAdapter();

        // Group positions 0 to 5 map to offline recipes, rate, share, feedback, contact and more
        // apps. Any other position logs nothing but still closes the drawer.
        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Overwrites the shared bundle's Screen value, so each drawer event below is
                // logged as coming from Drawer.
                bundle.putString("Screen", "Drawer");
                switch (i) {
                    case 0:
                        AnalyticsUtils.getFirebase(HomeActivity.this).logEvent("Offline_Recipes", bundle);

                        showOfflineRecipes();
                        break;
                    case 1:
                        AnalyticsUtils.getFirebase(HomeActivity.this).logEvent("Rate_Us", bundle);

                        rateUs();
                        break;
                    case 2:
                        AnalyticsUtils.getFirebase(HomeActivity.this).logEvent("share", bundle);

                        shareApp();
                        break;
                    case 3:
                        AnalyticsUtils.getFirebase(HomeActivity.this).logEvent("Feedback", bundle);

                        feedback();
                        break;
                    case 4:
                        AnalyticsUtils.getFirebase(HomeActivity.this).logEvent("Contact_Us", bundle);
                        contactUs();
                        break;
                    case 5:
                        AnalyticsUtils.getFirebase(HomeActivity.this).logEvent("More_Apps", bundle);
                        moreApps();
                        break;

                }
                // Returning true marks the click as handled, so ExpandableListView does not expand
                // or collapse the group itself.
                mDrawerLayout.closeDrawers();
                return true;
            }
        });

    }

    /**
     * Opens MoreAppsActivity through startActivityWithAd, then applies the right-to-left slide.
     */
    public void moreApps() {
        Intent intent = new Intent(HomeActivity.this, MoreAppsActivity.class);
        startActivityWithAd(intent);
        overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
    }

    /**
     * Uses the toolbar as the action bar, with no title and the menu icon as the home button. Taps
     * on that icon reach onOptionsItemSelected as android.R.id.home.
     */
    public void initializeToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Does nothing while mHomeAPIResponse is null. Otherwise it hides every loading and error
     * view, shows the list, and builds a new HomeBindAdapter over the current data on each call.
     */
    public void initializeAdapter() {
        mHomeCategories.hasFixedSize();
        mHomeCategories.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
        if (mHomeAPIResponse != null) {
            Log.e("Adapter Called", "Yes");
            mNoInternetLayout.setVisibility(View.GONE);
            mLoader.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mHomeCategories.setVisibility(View.VISIBLE);

            mHomeBindAdapter = new HomeBindAdapter(this,
                    mHomeCategories, mHomeAPIResponse.getData());
            mHomeCategories.setAdapter(mHomeBindAdapter);
        }
    }

    /**
     * When offline, it shows only the no-internet layout and leaves mHomeAPIResponse untouched.
     * When online, it switches to the loading state and asks for the home layout.
     */
    public void fetchCategories() {
        if (!InternetConnectionDetector.isConnectingToInternet(HomeActivity.this)) {
            mHomeCategories.setVisibility(View.GONE);
            mNoInternetLayout.setVisibility(View.VISIBLE);
        } else {

            mNoInternetLayout.setVisibility(View.GONE);
            mLoader.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mHomeCategories.setVisibility(View.GONE);
            // Passes this app's package name to getHomeLayout, through the shared HttpClient proxy
            // for RecipeResource.
            Call<HomeAPIResponse> apiCall = HttpClient.getInstance(HomeActivity.this).
                    getClient(RecipeResource.class).getHomeLayout(getPackageName());
            // enqueue runs the request off the main thread. Retrofit on Android delivers these
            // callbacks on the main thread, which is why they can change views directly.
            apiCall.enqueue(new Callback<HomeAPIResponse>() {
                @Override
                public void onResponse(Call<HomeAPIResponse> call, Response<HomeAPIResponse> response) {
                    // A null body, for example from a non-2xx reply, leads to the else branch.
                    // There the loader hides, and unless saved sections are on show, the loading
                    // layout stays with an error message.
                    if (response.body() != null) {
                        // A non-null body replaces the shown data and rebinds the list. It is then
                        // saved, so the next launch can show it before the network answers.
                        mHomeAPIResponse = response.body();
                        mLoader.setVisibility(View.GONE);
                        mLoadingLayout.setVisibility(View.GONE);
                        mHomeCategories.setVisibility(View.VISIBLE);
                        Log.e("response received", "yes");
                        initializeAdapter();
                        PreferenceUtils.setHomeApiResponse(getApplicationContext(), mHomeAPIResponse);
                    } else {
                        mLoader.setVisibility(View.GONE);
                        if (mHomeAPIResponse == null) {
                            mLoadingLayout.setVisibility(View.VISIBLE);
                            mHomeCategories.setVisibility(View.GONE);
                            mLoadingText.setText("We were not able to fetch the data. Please Try Again");
                        }
                    }
                }

                @Override
                public void onFailure(Call<HomeAPIResponse> call, Throwable t) {
                    // A network or parse failure follows the same rule as a null body: the spinner
                    // hides, and the error text appears only if nothing has been shown yet.
                    mLoader.setVisibility(View.GONE);
                    if (mHomeAPIResponse == null) {
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mHomeCategories.setVisibility(View.GONE);
                        mLoadingText.setText("We were not able to fetch the data. Please Try Again");
                    }
                }
            });
        }
    }


    /**
     * Each view the switcher creates uses the regular font and hint color. Hints slide in from the
     * left and out to the right, and a timer starts the rotation.
     */
    public void initialiseSearch() {
        // The font asset path comes from a string resource. The Typeface is created once and
        // shared by both views the factory makes.
        final Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
        mSearchHints.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                TextView t = new TextView(HomeActivity.this);
                t.setTextSize(16);
                t.setTextColor(getResources().getColor(R.color.search_hint_color));
                t.setTypeface(font);
                return t;
            }
        });

        Animation in = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right);

        mSearchHints.setInAnimation(in);
        mSearchHints.setOutAnimation(out);

        // Rotates the search hint text periodically, until the activity is destroyed
        timer = new Timer();
        // Timer threads may not touch views, so each tick posts its update to the UI thread. Ticks
        // start at 0 ms and repeat every 3600 ms; for example, the tick at 7200 ms is the third
        // and shows chocolate.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        currentIndex++;
                        // With messageCount 5, index 4 increments to 5 and is reset to 0, so the
                        // words repeat in order.
                        if (currentIndex == messageCount) {
                            currentIndex = 0;
                        }
                        mSearchHints.setText(textToShow[currentIndex]);
                    }
                });
            }
        }, 0, 3600);
    }

    /**
     * Takes the hint currently on screen as the search term, logs it with the search event, and
     * opens SearchActivity with it under the searchText extra.
     */
    @OnClick(R.id.search_bar)
    public void search() {
        TextView currentHint = (TextView) mSearchHints.getCurrentView();
        String msg = currentHint.getText().toString();

        bundle.putString("Screen", "Home Screen");
        bundle.putString("search_term", msg);
        AnalyticsUtils.getFirebase(HomeActivity.this).logEvent("search", bundle);
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        intent.putExtra("searchText", msg);
        // On API 16 and above, the text switcher is animated as a shared element named
        // searchTransition; older versions start without a transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(HomeActivity.this, mSearchHints, "searchTransition");
            startActivity(intent, options.toBundle());

        } else {
            startActivity(intent);
        }
    }

    /**
     * Shows the version as the label, then VERSION_NAME and VERSION_CODE; for example, name 1.1
     * and code 5 give text ending in 1.1 (5). Tapping a menu item only checks it and closes the
     * drawer.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        String version = getString(R.string.version) + " " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
        mVersion.setText(version);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);

                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * The adapter receives the group and child row layouts. The group positions it produces are
     * the ones onGroupClick switches on.
     */
    private void setupDrawerAdapter() {
        mDrawerExpandableListAdapter = new DrawerExpandableListAdapter(HomeActivity.this,
                R.layout.list_item_nav_drawer, R.layout.list_item_drawer_expandable_list);
        mDrawerList.setAdapter(mDrawerExpandableListAdapter);

    }

    /**
     * Handles only the toolbar home button, which opens the drawer from the start edge. Other
     * items fall through to the superclass, after the bundle's Screen value has already been set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        bundle.putString("Screen", "Home Screen");

        switch (item.getItemId()) {
            case android.R.id.home:
                AnalyticsUtils.getFirebase(this).logEvent("Open_Drawer", bundle);
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the share message and download link as plain text through a chooser titled Share with.
     */
    public void shareApp() {
        String shareBody = getString(R.string.share_msg) + " " + getString(R.string.download_link);
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "Share with"));

    }

    /**
     * Addresses the feedback mail to the configured address and fixes the target with
     * setClassName. The subject carries the version, for example Feedback - v1.1(5). Any exception
     * from startActivity is caught and printed, and then nothing visible happens.
     */
    public void feedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback" + " - v" + BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            startActivity(Intent.createChooser(intent, "Choose an Email client"));
            overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as feedback, but to the contact address and with a subject such as Query -
     * v1.1(5).
     */
    public void contactUs() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_us_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Query" + " - v" + BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            startActivity(Intent.createChooser(intent, "Choose an Email client"));
            overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First tries a market: link for this package. If startActivity throws, for example when
     * nothing handles that scheme, it opens the Play Store web page for the same package id
     * instead.
     */
    public void rateUs() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);

            overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));

            overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);

        }
    }

    /**
     * Opens OfflineRecipesActivity through startActivityWithAd, with the same slide as the other
     * drawer screens.
     */
    public void showOfflineRecipes() {
        Intent intent = new Intent(HomeActivity.this, OfflineRecipesActivity.class);
        startActivityWithAd(intent);
        overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);

    }

    /**
     * Retry handler: runs the connectivity check and fetch again, with the same view switching as
     * at launch.
     */
    @OnClick(R.id.try_again)
    public void tryAgain() {
        fetchCategories();
    }

    @Override
    protected void onDestroy() {
        // Stops the hint ticks so they no longer post text changes to this activity's views. timer
        // is non-null here because onCreate always reaches initialiseSearch.
        timer.cancel();
        super.onDestroy();
    }
}
