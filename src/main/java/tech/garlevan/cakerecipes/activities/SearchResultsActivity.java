/*
 * Shows recipes matching a search keyword in a two-column grid, alongside a banner and an
 * interstitial ad. onCreate binds the views and logs a screen visit. It then takes the keyword
 * from the last path segment of the URL returned by PreferenceUtils.getOpenUrl, shows it as the
 * toolbar title, starts the ads and sends one search request. The asynchronous response fills
 * mRecipeList and, if it holds any recipe, builds the grid adapter over it. Empty, unreadable or
 * failed responses turn the loading layout into a message panel instead. The try-again button
 * leads back into fetchRecipes; the toolbar items open the search screen or go back.
 */
package tech.garlevan.cakerecipes.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.garlevan.cakerecipes.HttpClient;
import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.adapters.SearchResultListAdapter;
import tech.garlevan.cakerecipes.apis.RecipeResource;
import tech.garlevan.cakerecipes.models.SearchAPIResponse;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.InternetConnectionDetector;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class SearchResultsActivity extends BaseActivity{

    @BindView(R.id.list_search_result)
    RecyclerView mSearchResults;

    @BindView(R.id.toolbar_search_results)
    Toolbar mToolbar;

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

    SearchResultListAdapter mSearchResultListAdapter;
    ArrayList<SearchAPIResponse.RecipeData> mRecipeList;
    InterstitialAd mInterstitialAd;
    /**
     * Replaced in initializeToolbar before fetchRecipes runs; it is sent in the request exactly as
     * decoded.
     */
    String searchKeyword = "";
    /**
     * Shared by every analytics event on this screen; onOptionsItemSelected clears it before
     * refilling it.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        // Must run before any bound view field is touched, since every later step in onCreate uses
        // them.
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        bundle = new Bundle();
        bundle.putString("Screen", "Search Results Screen");
        AnalyticsUtils.getFirebase(this).logEvent("Visited_Screen", bundle);
        // Created before fetchRecipes because the response callback appends into this list and the
        // adapter is built over it.
        mRecipeList = new ArrayList<>();
        // initializeToolbar has to come before fetchRecipes, since it sets searchKeyword, which
        // the request sends.
        initializeToolbar();
        showAd();
        fetchRecipes();
    }

    public void initializeToolbar() {
        searchKeyword = getSearchKeyword(PreferenceUtils.getOpenUrl(this));
        mToolbar.setTitle("");
        TextViewPlus title = (TextViewPlus) mToolbar.findViewById(R.id.toolbar_title);
        if (searchKeyword != null)
            title.setText(StringUtils.toCamelCase(searchKeyword.replace("^", "'")));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reached only from a response that brought at least one recipe; each such call builds a new
     * adapter and lays the list out as a vertical grid of two columns.
     */
    public void initializeSearchResultsListAdapter() {
        mSearchResults.hasFixedSize();
        mSearchResults.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mSearchResultListAdapter = new SearchResultListAdapter(this, mRecipeList);
        mSearchResults.setAdapter(mSearchResultListAdapter);
    }

    public void fetchRecipes() {
        // Without a connection no request is made and only the no-internet panel appears; the
        // try-again button calls back into this method.
        if (InternetConnectionDetector.isConnectingToInternet(this)) {
            mNoInternetLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoader.setVisibility(View.VISIBLE);
            mSearchResults.setVisibility(View.GONE);
            // The call is queued, not run inline; Retrofit delivers onResponse or onFailure later
            // on the main thread, after onCreate has returned.
            HttpClient.getInstance(this).getClient(RecipeResource.class).getSearchBasedRecipes(getPackageName(), searchKeyword).enqueue(new Callback<SearchAPIResponse>() {
                @Override
                public void onResponse(Call<SearchAPIResponse> call, Response<SearchAPIResponse> response) {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so such replies
                    // end in the generic error message below rather than an empty list.
                    if (response.body() != null) {
                        mRecipeList.addAll(response.body().getRecipes());
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoader.setVisibility(View.GONE);
                        mSearchResults.setVisibility(View.VISIBLE);
                        // A successful but empty result keeps the loading layout up with the
                        // spinner hidden and shows a no-results message, so an empty grid is never
                        // shown.
                        if (mRecipeList.size() > 0)
                            initializeSearchResultsListAdapter();
                        else {
                            mLoadingLayout.setVisibility(View.VISIBLE);
                            mLoader.setVisibility(View.GONE);
                            mSearchResults.setVisibility(View.GONE);
                            mLoadingText.setText("We are still collecting as many recipes as we could. May be this is one of them. Please try searching for another recipe.");
                        }
                    } else {
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mLoader.setVisibility(View.GONE);
                        mSearchResults.setVisibility(View.GONE);
                        mLoadingText.setText("Something went wrong. Please try again.");
                    }

                }

                @Override
                public void onFailure(Call<SearchAPIResponse> call, Throwable t) {
                    // Reached on network errors or when the body cannot be converted; it shows the
                    // same panel as a null body.
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    mLoader.setVisibility(View.GONE);
                    mSearchResults.setVisibility(View.GONE);
                    mLoadingText.setText("Something went wrong. Please try again.");
                }
            });
        } else {
            // mLoadingLayout is not touched here, so whatever it showed before stays as it was
            // behind this panel.
            mNoInternetLayout.setVisibility(View.VISIBLE);
            mSearchResults.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Clearing first matters because this runs each time the menu is prepared; inflating alone
        // would add the search item again on every call.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared bundle still holds the screen-visit entry from onCreate, so it is cleared
        // before the search or back event is logged.
        bundle.clear();
        bundle.putString("Screen", "Search Screen");
        switch (item.getItemId()) {
            case R.id.search:
                AnalyticsUtils.getFirebase(this).logEvent("search", bundle);
                startSearchActivity();
                break;
            case android.R.id.home:
                AnalyticsUtils.getFirebase(this).logEvent("Back_Button", bundle);
                onBackPressed();
                break;
        }
        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    public void startSearchActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        // This activity is not finished, so going back from the search screen returns here.
        overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so the toolbar's up item behaves like the system back button.
        super.onBackPressed();
    }

    // Last path segment of the url, without any query string, decoded
    public String getSearchKeyword(String url) {
        // For "a/b/chocolate?x=1" this gives "chocolate", and for "a/b/1%2F2%20cup" "1/2 cup".
        // With no "/", lastIndexOf returns -1, so the segment starts at 0.
        int lastIndexOfSlash = url.lastIndexOf("/") + 1;
        int questionMarkIndex = url.indexOf("?");
        // Decoding happens after the segment is cut out, so an encoded slash such as %2F stays
        // inside the keyword instead of splitting the path.
        return Uri.decode(url.substring(lastIndexOfSlash, questionMarkIndex == -1 ? url.length() : questionMarkIndex));
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        // Repeats the whole request, including the connectivity check.
        fetchRecipes();
    }

    /**
     * The interstitial is requested first; the banner is requested only after the interstitial
     * closes or fails to load, and the banner's own listener then shows or hides it.
     */
    public void showAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A banner that fails to load is hidden so it takes no space.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_banner_interstitial));
        final AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The banner request built at the top of showAd is sent only from here and from
                // the failure callback below.
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown as soon as it finishes loading, whatever the screen is
                // doing at that moment.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.loadAd(adRequest);

            }
        });
    }
}
