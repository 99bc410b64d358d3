/*
 * Lists recipes for one tag in a two-column grid and loads more as the user scrolls. The title
 * comes from the intent's tagName extra, while the tag sent to the server is cut from the URL
 * returned by PreferenceUtils.getOpenUrl. fetchRecipes asks for 24 recipes at a time, passing how
 * many are already held, and appends each answer to mRecipeList, which the adapter displays. The
 * scroll listener calls fetchRecipes again near the end of the list. isLoading keeps requests from
 * overlapping, and isLoaded stops paging once a page comes back empty. The ads follow the same
 * chain as on the search results screen.
 */
package tech.garlevan.cakerecipes.activities;

import android.content.Intent;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.garlevan.cakerecipes.HttpClient;
import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.adapters.TagBasedRecipeListAdapter;
import tech.garlevan.cakerecipes.apis.RecipeResource;
import tech.garlevan.cakerecipes.models.TagAPIResponse;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.InternetConnectionDetector;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class TagBasedRecipesActivity extends BaseActivity {

    @BindView(R.id.list_tag_recipes)
    RecyclerView mRecipes;

    @BindView(R.id.toolbar_tag_recipes)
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

    TagBasedRecipeListAdapter tagBasedRecipeListAdapter;
    /**
     * Created in onCreate as a two-column StaggeredGridLayoutManager; the scroll check casts it
     * back to that type.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Set when a page arrives with no recipes, which ends scroll paging; every fetchRecipes call
     * clears it again.
     */
    boolean isLoaded = false;
    /**
     * True while a request is in flight; both callbacks reset it, otherwise scrolling could never
     * request another page.
     */
    boolean isLoading = false;
    /**
     * Created with the field so its size is valid as the count sent with the first request; the
     * adapter is built over this same list.
     */
    ArrayList<TagAPIResponse.RecipeData> mRecipeList = new ArrayList<>();
    /**
     * tagName only feeds the title; tagID is overwritten by getTagID on every fetch.
     */
    String tagName, tagID;
    InterstitialAd mInterstitialAd;
    /**
     * Holds the screen-visit entry from onCreate and is never cleared here, so the search and back
     * events carry that same entry.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_recipes);
        ButterKnife.bind(this);
        bundle = new Bundle();
        bundle.putString("Screen", "Offline Recipe Screen");
        AnalyticsUtils.getFirebase(this).logEvent("Visited_Screen", bundle);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        initializeToolbar();
        showAd();
        // The request is only queued here. Its callback runs on the main thread after onCreate
        // returns, and by then initializeAdapter has set tagBasedRecipeListAdapter, which
        // onResponse uses.
        fetchRecipes();
        initializeAdapter();

        // Re-checked on every scroll event; the isLoaded and isLoading tests keep each movement
        // from firing another request.
        mRecipes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the end of the list is reached
                if (!isLoaded) {
                    // The next page is requested once the item count is at most the highest last
                    // visible position plus the visible child count minus one. For example, with
                    // 24 items, last visible position 17 and 8 children on screen, 17 + 8 - 1 =
                    // 24. A long scroll that jumps past that point still requests it.
                    if (!isLoading)
                        if (layoutManager.getItemCount() <= getLastVisibleItem(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) + layoutManager.getChildCount() - 1)
                            fetchRecipes();
                }
            }

            // Highest of the last visible positions across all spans
            public int getLastVisibleItem(int[] positions) {
                // For two spans whose last visible positions are [17, 16] this returns 17; an
                // empty array returns 0.
                int maxSize = 0;
                for (int i = 0; i < positions.length; i++) {
                    // The first entry seeds the maximum instead of the initial 0, so negative
                    // positions are compared correctly as well.
                    if (i == 0) {
                        maxSize = positions[i];
                    } else if (positions[i] > maxSize) {
                        maxSize = positions[i];
                    }
                }
                return maxSize;
            }
        });
    }

    public void initializeToolbar() {
        tagName = getIntent().getStringExtra("tagName");
        mToolbar.setTitle("");
        TextViewPlus title = (TextViewPlus) mToolbar.findViewById(R.id.toolbar_title);
        if (tagName != null)
            title.setText(StringUtils.toCamelCase(tagName.replace("^", "'")));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initializeAdapter() {
        mRecipes.hasFixedSize();
        // Installs the layout manager from onCreate, which keeps the cast in the scroll listener
        // valid.
        mRecipes.setLayoutManager(layoutManager);
        tagBasedRecipeListAdapter = new TagBasedRecipeListAdapter(this, mRecipeList);
        mRecipes.setAdapter(tagBasedRecipeListAdapter);
    }

    public void fetchRecipes() {
        if (InternetConnectionDetector.isConnectingToInternet(this)) {
            mNoInternetLayout.setVisibility(View.GONE);
            // The full-screen loader appears only for the first page; later pages load behind the
            // list already on screen.
            if (mRecipeList.size() == 0) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoader.setVisibility(View.VISIBLE);
                mRecipes.setVisibility(View.GONE);
            }
            // Both flags are set before the call is queued, so the scroll listener cannot start a
            // second request meanwhile.
            isLoading = true;
            isLoaded = false;
            // Sends the tag, the number of recipes already held and 24. With 48 recipes loaded,
            // the next call sends 48 and 24.
            HttpClient.getInstance(this).getClient(RecipeResource.class).getTagBasedRecipes(getTagID(PreferenceUtils.getOpenUrl(this)), mRecipeList.size(), 24).enqueue(new Callback<TagAPIResponse>() {
                @Override
                public void onResponse(Call<TagAPIResponse> call, Response<TagAPIResponse> response) {
                    isLoading = false;
                    if (response.body() != null) {
                        mRecipeList.addAll(response.body().getRecipeData());
                        // An empty page marks the end of paging, yet the list is still refreshed
                        // and shown.
                        if (response.body().getRecipeData().size() == 0)
                            isLoaded = true;
                        tagBasedRecipeListAdapter.notifyDataSetChanged();
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoader.setVisibility(View.GONE);
                        mRecipes.setVisibility(View.VISIBLE);
                    } else if (mRecipeList.size() == 0) {
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mLoader.setVisibility(View.GONE);
                        mRecipes.setVisibility(View.GONE);
                        mLoadingText.setText("Something went wrong. Please try again.");
                    }

                }

                @Override
                public void onFailure(Call<TagAPIResponse> call, Throwable t) {
                    isLoading = false;
                    // A failure replaces the screen only when nothing has been loaded yet;
                    // otherwise the existing list stays.
                    if (mRecipeList.size() == 0) {
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mLoader.setVisibility(View.GONE);
                        mRecipes.setVisibility(View.GONE);
                        mLoadingText.setText("Something went wrong. Please try again.");
                    }
                }
            });
        } else {
            // No request is sent and isLoading is left unchanged.
            mNoInternetLayout.setVisibility(View.VISIBLE);
            mRecipes.setVisibility(View.GONE);
        }
    }

    // Last path segment of the url, without any query string
    public String getTagID(String url) {
        int lastIndexOfSlash = url.lastIndexOf("/") + 1;
        int questionMarkIndex = url.indexOf("?");
        // For "a/tags/42?x=1" this gives "42". Unlike the search keyword, the segment is not
        // URL-decoded, and it is also stored in tagID.
        tagID = url.substring(lastIndexOfSlash, questionMarkIndex == -1 ? url.length() : questionMarkIndex);
        return tagID;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Clearing first matters because this runs each time the menu is prepared; inflating alone
        // would add the search item again.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        super.onBackPressed();
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        // The retry sends the current list size, so after a partial load it continues from there
        // instead of starting over.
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
                // The interstitial is shown as soon as it finishes loading.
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
