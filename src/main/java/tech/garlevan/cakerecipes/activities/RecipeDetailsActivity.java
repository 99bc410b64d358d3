/*
 * Shows one cake recipe on a parallax screen and lets the user share it or keep it in a locally
 * stored offline list. fetchRecipe picks the data source: either the recipe stored for offline
 * viewing, or a network request for the id taken from the last opened URL. Once recipeAPIResponse
 * is set, fetchRecipe calls initializeView and then initializeAdapter to fill the header and the
 * two lists. The saved state lives in mSavedOffline, which both the floating like button and the
 * save icon toggle through savePDF. Scroll callbacks fade in the toolbar, move the image and hide
 * or show the like button, using heights read in initializeView.
 */
package tech.garlevan.cakerecipes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import me.grantland.widget.AutofitHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.garlevan.cakerecipes.HttpClient;
import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.adapters.IngredientsListAdapter;
import tech.garlevan.cakerecipes.adapters.PreparationStepListAdapter;
import tech.garlevan.cakerecipes.adapters.RecipeDetailsListAdapter;
import tech.garlevan.cakerecipes.apis.RecipeResource;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.InternetConnectionDetector;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * Receives scroll events from the observable scroll view once initializeView has registered it as
 * that view's callbacks.
 */
public class RecipeDetailsActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    /**
     * Made visible by fetchRecipe when neither an offline recipe nor a network connection is
     * available.
     */
    @BindView(R.id.no_internet_layout)
    RelativeLayout mNoInternetLayout;

    @BindView(R.id.observable_scroll_view)
    ObservableScrollView mObservableScrollView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Not bound by annotation; initializeToolbar looks it up inside the toolbar, so it stays null
     * until that call.
     */
    TextViewPlus mToolbarTitle;

    @BindView(R.id.recipe_image)
    ImageView mRecipeImage;

    @BindView(R.id.recipe_title)
    TextViewPlus mRecipeTitle;

    @BindView(R.id.recipe_info_layout)
    LinearLayout mRecipeInfoLayout;

    @BindView(R.id.recipe_cook_time)
    TextViewPlus mRecipeCookTime;

    @BindView(R.id.recipe_serves)
    TextViewPlus mRecipeServes;

    @BindView(R.id.save_offline)
    LikeButton mSaveOffline;

    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoader;

    @BindView(R.id.loading_text)
    TextViewPlus mLoadingText;

    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;

    // Ingredients Layout variables ///////////////////////////////////////////////////
    @BindView(R.id.list_ingredients_title)
    TextViewPlus mIngrTitle;

    @BindView(R.id.list_ingredients)
    RecyclerView mIngredients;

    // Preparation steps Layout variables ////////////////////////////////////////////
    @BindView(R.id.list_prep_steps_title)
    TextViewPlus mPrepStepTitle;

    @BindView(R.id.list_prep_steps)
    RecyclerView mPrepSteps;

    RecipeDetailsListAdapter mRecipeDetailsListAdapter;

    /**
     * Pixel sizes read from dimension resources and the action bar in initializeView;
     * onScrollChanged derives its fade range and button threshold from them, and they stay zero
     * until a recipe is shown.
     */
    int mParallaxImageHeight = 0;
    int mRecipeDetailsLayoutHeight = 0;
    int mActionBarSize = 0;

    /**
     * The loaded recipe, set by fetchRecipe from storage or from the network response; the title,
     * share and save handlers dereference it, so they expect a recipe to have loaded.
     */
    RecipeAPIResponse recipeAPIResponse;

    /**
     * Tracks whether the like button is shown, so onScrollChanged starts the hide or show
     * animation only when that state changes, not on every scroll event.
     */
    boolean mFABVisible = true;

    /**
     * True when the current recipe's title matches one in the stored offline list; set by
     * isSavedOffline and flipped at the end of each savePDF call.
     */
    boolean mSavedOffline = false;

    /**
     * Save icon whose image mirrors mSavedOffline: the selected drawable when saved, the plain one
     * otherwise.
     */
    @BindView(R.id.save)
    ImageView mSavePDF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_details);
        // Views must be bound before any of the calls below touch the annotated fields.
        ButterKnife.bind(this);

        // Ad shown
        showAd();

        // The toolbar is set up before loading, since initializeView reads the action bar height
        // and scroll handling writes to mToolbarTitle.
        initializeToolbar();

        fetchRecipe();

        // Both callbacks log an event and then call savePDF, which decides from mSavedOffline
        // whether to add or remove the recipe, so each tap toggles the stored state whichever
        // callback fires.
        mSaveOffline.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                Bundle params = new Bundle();
                params.putString("Screen", "Recipe Details Screen");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, recipeAPIResponse.getData().getTitle());
                AnalyticsUtils.getFirebase(RecipeDetailsActivity.this).logEvent("Save_Offline", params);

                savePDF();
            }

            @Override
            public void unLiked(LikeButton likeButton) {

                Bundle params = new Bundle();
                params.putString("Screen", "Recipe Details Screen");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, recipeAPIResponse.getData().getTitle());
                AnalyticsUtils.getFirebase(RecipeDetailsActivity.this).logEvent("Delete_Offline_Recipe", params);

                savePDF();
            }
        });
    }

    public void initializeToolbar() {
        // The framework title is blanked so only the custom title view inside the toolbar shows
        // text.
        mToolbar.setTitle("");
        mToolbarTitle = (TextViewPlus) mToolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Alpha 0 makes the toolbar fully transparent over the image at first; onScrollChanged
        // raises the alpha as the page scrolls.
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * Applies the four margins in pixels and requests a new layout, but only when the view's
     * layout params support margins; otherwise it leaves the view untouched.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Fills the header from recipeAPIResponse, which must already be set; fetchRecipe calls it
     * before initializeAdapter on both the offline and the network path.
     */
    public void initializeView() {
        mObservableScrollView.setScrollViewCallbacks(this);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.recipe_image_height);
        mRecipeDetailsLayoutHeight = getResources().getDimensionPixelSize(R.dimen.recipe_details_layout_height);
        // If the action bar height can't be read, the exception is logged and mActionBarSize keeps
        // its previous value, zero on first use.
        try {
            mActionBarSize = getSupportActionBar().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the like button and save icon are set below, since it decides
        // mSavedOffline.
        isSavedOffline();

        // AutofitHelper shrinks the title text to fit its view; the title is converted to camel
        // case and parsed as HTML before display.
        AutofitHelper.create(mRecipeTitle);
        mRecipeTitle.setText(Html.fromHtml(StringUtils.toCamelCase(recipeAPIResponse.getData().getTitle())));

        // Prefers the second source image when more than one exists and falls back to the first,
        // so the list needs at least one entry; with two images, index 1 is loaded.
        String url = recipeAPIResponse.getData().getSourceImages().get(0);
        if (recipeAPIResponse.getData().getSourceImages().size() > 1) {
            url = recipeAPIResponse.getData().getSourceImages().get(1);
        }
        Picasso.with(this)
                .load(url)
                .placeholder(R.drawable.place_holder_square)
                .into(mRecipeImage);

        String cookTime = recipeAPIResponse.getData().getCookingTime();
        String serves = recipeAPIResponse.getData().getServes();

        // A cook time or serves value that is null, empty or "NA" in any letter case hides its
        // label; for example "na" hides it, while "45 mins" is shown as given.
        if (cookTime == null || cookTime.isEmpty() || cookTime.equalsIgnoreCase("NA")) {
            mRecipeCookTime.setVisibility(View.GONE);
        } else {
            mRecipeCookTime.setVisibility(View.VISIBLE);
            mRecipeCookTime.setText(cookTime);
        }

        if (serves == null || serves.isEmpty() || serves.equalsIgnoreCase("NA")) {
            mRecipeServes.setVisibility(View.GONE);
        } else {
            mRecipeServes.setVisibility(View.VISIBLE);
            mRecipeServes.setText(serves);
        }

        // The whole info row is hidden only when both labels are hidden, so a single present value
        // keeps the row visible.
        if ((mRecipeServes.getVisibility() == View.GONE) && (mRecipeCookTime.getVisibility() == View.GONE)) {
            mRecipeInfoLayout.setVisibility(View.GONE);
        } else {
            mRecipeInfoLayout.setVisibility(View.VISIBLE);
        }

        mSaveOffline.setLiked(mSavedOffline);

        if (mSavedOffline) {
            mSavePDF.setImageResource(R.drawable.ic_save_pdf_selected);
        } else {
            mSavePDF.setImageResource(R.drawable.ic_save_pdf);
        }
    }

    /**
     * Builds the ingredient and preparation step lists; it does nothing while no recipe is loaded.
     */
    public void initializeAdapter() {
        if (recipeAPIResponse != null) {
            // Initializing Ingredients Recycler View
            mIngrTitle.setText(getResources().getString(R.string.ingredients_title));
            mIngredients.hasFixedSize();
            // Vertical scrolling is turned off so the lists grow with their content and the outer
            // scroll view scrolls the whole page, keeping the parallax header in step.
            mIngredients.setLayoutManager(new LinearLayoutManager(RecipeDetailsActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            IngredientsListAdapter ingredientsListAdapter = new IngredientsListAdapter(RecipeDetailsActivity.this, recipeAPIResponse.getData().getIngredients());
            mIngredients.setAdapter(ingredientsListAdapter);

            // Initializing Preparation Step Recycler View
            mPrepStepTitle.setText(getResources().getString(R.string.preparation_step_title));
            mPrepSteps.hasFixedSize();
            mPrepSteps.setLayoutManager(new LinearLayoutManager(RecipeDetailsActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            PreparationStepListAdapter preparationStepListAdapter = new PreparationStepListAdapter(RecipeDetailsActivity.this, recipeAPIResponse.getData().getPreparationSteps());
            mPrepSteps.setAdapter(preparationStepListAdapter);
        }
    }

    public void fetchRecipe() {
        // The offline preference wins over the network: when set, the stored current offline
        // recipe is shown at once without a connection check.
        if (PreferenceUtils.getShowOfflineRecipe(this)) {
            mNoInternetLayout.setVisibility(View.GONE);
            recipeAPIResponse = PreferenceUtils.getCurrentOfflineRecipe(this);
            initializeView();
            initializeAdapter();
        } else {
            if (InternetConnectionDetector.isConnectingToInternet(getApplicationContext())) {
                mNoInternetLayout.setVisibility(View.GONE);
                // The loader is shown and the content hidden until the request completes.
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoader.setVisibility(View.VISIBLE);
                mObservableScrollView.setVisibility(View.GONE);
                // The recipe id is cut from the stored open URL by getRecipeID, and the request
                // runs asynchronously; on Android, Retrofit delivers the callbacks on the main
                // thread, so the views can be changed there.
                HttpClient
                        .getInstance(this)
                        .getClient(RecipeResource.class)
                        .getRecipe(getRecipeID(PreferenceUtils.getOpenUrl(this)))
                        .enqueue(new Callback<RecipeAPIResponse>() {
                            @Override
                            public void onResponse(Call<RecipeAPIResponse> call, Response<RecipeAPIResponse> response) {
                                // A response with no body, such as an error status, is treated
                                // like a failure: the loading layout stays, the spinner is hidden
                                // and the retry message is shown.
                                if (response.body() != null) {
                                    recipeAPIResponse = response.body();

                                    Bundle params = new Bundle();
                                    params.putString("Screen", "Recipe Details Screen");
                                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, recipeAPIResponse.getData().getTitle());
                                    AnalyticsUtils.getFirebase(RecipeDetailsActivity.this).logEvent("Visited_Screen", params);

                                    mLoadingLayout.setVisibility(View.GONE);
                                    mLoader.setVisibility(View.GONE);
                                    mObservableScrollView.setVisibility(View.VISIBLE);

                                    // Views are filled only after recipeAPIResponse has been
                                    // assigned above, since both initializers read it.
                                    initializeView();
                                    initializeAdapter();
                                } else {
                                    mLoadingLayout.setVisibility(View.VISIBLE);
                                    mLoader.setVisibility(View.GONE);
                                    mObservableScrollView.setVisibility(View.GONE);
                                    mLoadingText.setText("Something went wrong. Try loading once again");
                                }
                            }

                            @Override
                            public void onFailure(Call<RecipeAPIResponse> call, Throwable t) {
                                mLoadingLayout.setVisibility(View.VISIBLE);
                                mLoader.setVisibility(View.GONE);
                                mObservableScrollView.setVisibility(View.GONE);
                                mLoadingText.setText("Something went wrong. Try loading once again");
                            }
                        });
            } else {
                // With no connection and no offline recipe, the no-internet layout replaces the
                // content; tryAgain reruns this method.
                mNoInternetLayout.setVisibility(View.VISIBLE);
                mObservableScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes the text after the last slash up to the first question mark, or to the end when there
     * is none; for example "recipes/cake-42?ref=home" gives begin 8, end 15 and the id "cake-42".
     */
    public String getRecipeID(String url) {
        int begin = url.lastIndexOf("/") + 1;
        int end = url.indexOf("?");
        if (end == -1) {
            end = url.length();
        }
        return url.substring(begin, end);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating keeps the search item from being added again each time the
        // menu is prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Bundle params = new Bundle();
        params.putString("Screen", "Recipe Details Screen");

        // Each handled item logs its own event before acting; the superclass still receives every
        // item afterwards.
        switch (item.getItemId()) {
            case R.id.search:
                AnalyticsUtils.getFirebase(this).logEvent("search", params);
                startSearchActivity();
                break;
            case android.R.id.home:
                AnalyticsUtils.getFirebase(this).logEvent("Back_Button", params);
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startSearchActivity() {
        Intent intent = new Intent(RecipeDetailsActivity.this, SearchActivity.class);
        startActivity(intent);
        // The slide animations replace the default transition into the search screen.
        overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
    }

    @OnClick(R.id.share)
    public void share() {
        Bundle params = new Bundle();
        params.putString("Screen", "Recipe Details Screen");
        params.putString("Type", "Normal");
        AnalyticsUtils.getFirebase(this).logEvent("share", params);

        // Caret characters in the stored title are turned into apostrophes before camel-casing.
        String title = StringUtils.toCamelCase(recipeAPIResponse.getData().getTitle().replace("^", "'"));
        String ingredient = "";
        String prepSteps = "";
        String downloadLink = getString(R.string.download_link);
        // Each list becomes numbered lines starting from 1; for example, ingredients "flour" and
        // "sugar" give "1. flour\n2. sugar\n".
        for (int i = 0; i < recipeAPIResponse.getData().getIngredients().size(); i++) {
            ingredient += (i + 1) + ". " + recipeAPIResponse.getData().getIngredients().get(i).getDescription() + "\n";
        }
        for (int i = 0; i < recipeAPIResponse.getData().getPreparationSteps().size(); i++) {
            prepSteps += (i + 1) + ". " + recipeAPIResponse.getData().getPreparationSteps().get(i).getDescription() + "\n";
        }
        // The share_recipe format string receives the title, ingredients, steps and download link,
        // in that order.
        String recipe = String.format(getString(R.string.share_recipe), title, ingredient, prepSteps, downloadLink);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, recipe);
        // A chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    @OnClick(R.id.share_whatsapp)
    public void shareWhatsapp() {
        Bundle params = new Bundle();
        params.putString("Screen", "Recipe Details Screen");
        params.putString("Type", "Whatsapp");
        AnalyticsUtils.getFirebase(this).logEvent("share", params);

        // Builds the same text as share; only the delivery differs.
        String title = StringUtils.toCamelCase(recipeAPIResponse.getData().getTitle().replace("^", "'"));
        String ingredient = "";
        String prepSteps = "";
        String downloadLink = getString(R.string.download_link);
        for (int i = 0; i < recipeAPIResponse.getData().getIngredients().size(); i++) {
            ingredient += (i + 1) + ". " + recipeAPIResponse.getData().getIngredients().get(i).getDescription() + "\n";
        }
        for (int i = 0; i < recipeAPIResponse.getData().getPreparationSteps().size(); i++) {
            prepSteps += (i + 1) + ". " + recipeAPIResponse.getData().getPreparationSteps().get(i).getDescription() + "\n";
        }
        String recipe = String.format(getString(R.string.share_recipe), title, ingredient, prepSteps, downloadLink);
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Limiting the intent to this package means only that app can receive it. Started
            // without a chooser, it throws when the app is missing, and a toast is shown instead.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, recipe);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Whatsapp Not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the current recipe's membership in the stored offline list, matching recipes by
     * title ignoring case, then flips mSavedOffline and syncs the like button; it is reached from
     * the save icon and from both like button callbacks.
     */
    @OnClick(R.id.save)
    public void savePDF() {
        if (!mSavedOffline) {

            Bundle params = new Bundle();
            params.putString("Screen", "Recipe Details Screen");
            params.putString("Source", "Save PDF Button");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, recipeAPIResponse.getData().getTitle());
            AnalyticsUtils.getFirebase(this).logEvent("Save_Offline", params);

            mSavePDF.setImageResource(R.drawable.ic_save_pdf_selected);
            // A missing stored list is treated as empty.
            ArrayList<RecipeAPIResponse> offlineRecipeList = PreferenceUtils.getOfflineRecipes(this);

            if (offlineRecipeList == null) {
                offlineRecipeList = new ArrayList<RecipeAPIResponse>();
            }

            // Adds only when no stored recipe has the same title ignoring case, so saving twice
            // never creates a duplicate entry.
            boolean isPresent = false;
            for (RecipeAPIResponse r : offlineRecipeList) {
                if (r.getData().getTitle().equalsIgnoreCase(recipeAPIResponse.getData().getTitle())) {
                    isPresent = true;
                    break;
                }
            }

            if (isPresent == false) {
                offlineRecipeList.add(recipeAPIResponse);
            }

            // The snackbar's View All action opens the offline recipes screen.
            Snackbar.make(mObservableScrollView, "Recipe has been saved Offline", Snackbar.LENGTH_LONG)
                    .setAction("View All", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Bundle params = new Bundle();
                            params.putString("Screen", "Recipe Details Screen");
                            params.putString("Clicked", "View All");
                            params.putString("Source", "SnackBar");
                            AnalyticsUtils.getFirebase(RecipeDetailsActivity.this).logEvent("View_All", params);

                            Intent intent = new Intent(getApplicationContext(), OfflineRecipesActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
                        }
                    }).show();

            // The updated list is handed to PreferenceUtils to store in place of the earlier one.
            PreferenceUtils.setOfflineRecipes(this, offlineRecipeList);

        } else {

            Bundle params = new Bundle();
            params.putString("Screen", "Recipe Details Screen");
            params.putString("Source", "Save PDF Button");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, recipeAPIResponse.getData().getTitle());
            AnalyticsUtils.getFirebase(this).logEvent("Delete_Offline_Recipe", params);

            mSavePDF.setImageResource(R.drawable.ic_save_pdf);
            ArrayList<RecipeAPIResponse> offlineRecipeList = PreferenceUtils.getOfflineRecipes(this);

            if (offlineRecipeList == null) {
                offlineRecipeList = new ArrayList<RecipeAPIResponse>();
            }

            // Removes only the first entry whose title matches ignoring case; the break ends the
            // loop right after the removal, so the bound taken before it is never used on the
            // shortened list.
            int size = offlineRecipeList.size();
            for (int i = 0; i < size; i++) {
                if (offlineRecipeList.get(i).getData().getTitle().equalsIgnoreCase(recipeAPIResponse.getData().getTitle())) {
                    offlineRecipeList.remove(i);
                    break;
                }
            }

            PreferenceUtils.setOfflineRecipes(this, offlineRecipeList);
            Snackbar.make(mObservableScrollView, "Recipe has been removed from Offline Recipes", Snackbar.LENGTH_LONG).show();
        }

        // The flag is flipped on both branches, so successive calls alternate between saving and
        // removing.
        mSavedOffline = !mSavedOffline;
        mSaveOffline.setLiked(mSavedOffline);
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int accentColor = getResources().getColor(R.color.colorPrimary);
        float ratio;
        // The toolbar fade spans the image height minus the details layout height; with, say, 300
        // and 100, scrollY 50 gives alpha 0.25, and anything at or past 200 is clamped to 1.
        ratio = (float) scrollY / (mParallaxImageHeight - mRecipeDetailsLayoutHeight);
        ratio = Math.min(1, ratio);
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(ratio, accentColor));

        // The image moves down at half the scroll speed, giving the parallax effect; integer
        // division means scrollY 51 moves it 25 pixels.
        ViewHelper.setTranslationY(mRecipeImage, scrollY / 2);

        // The title appears in the toolbar once the fade range is fully scrolled, which is when
        // the toolbar becomes opaque.
        if (scrollY >= (mParallaxImageHeight - mRecipeDetailsLayoutHeight)) {
            mToolbarTitle.setText(recipeAPIResponse.getData().getTitle());
        } else {
            mToolbarTitle.setText("");
        }

        // The like button hides earlier than the title appears, by the action bar height plus 20
        // pixels; with the sizes above and a 56 pixel bar, it hides past scrollY 124 and returns
        // below it, while mFABVisible limits each animation to a single transition.
        if (mFABVisible && scrollY > (mParallaxImageHeight - mRecipeDetailsLayoutHeight - mActionBarSize - 20)) {
            Animation anim = AnimationUtils.loadAnimation(getApplication(), R.anim.fab_hide);
            mSaveOffline.startAnimation(anim);
            mSaveOffline.setVisibility(View.GONE);
            mFABVisible = false;
        } else {
            if (mFABVisible == false && scrollY < (mParallaxImageHeight - mRecipeDetailsLayoutHeight - mActionBarSize - 20)) {
                Animation anim = AnimationUtils.loadAnimation(getApplication(), R.anim.fab_show);
                mSaveOffline.setAnimation(anim);
                mSaveOffline.setVisibility(View.VISIBLE);
                mFABVisible = true;
            }
        }
    }

    /**
     * Required by the scroll callbacks interface; touch-down events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Likewise left empty; only scroll position changes drive this screen.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Sets mSavedOffline when any stored recipe has the current title ignoring case; it never
     * clears the flag, so finding no match leaves the earlier value.
     */
    public void isSavedOffline() {
        ArrayList<RecipeAPIResponse> offlineRecipeList = PreferenceUtils.getOfflineRecipes(this);
        if (offlineRecipeList != null) {
            int size = offlineRecipeList.size();
            for (int i = 0; i < size; i++) {
                if (offlineRecipeList.get(i).getData().getTitle().equalsIgnoreCase(recipeAPIResponse.getData().getTitle())) {
                    mSavedOffline = true;
                    return;
                }
            }
        }
    }

    /**
     * Reruns the whole load, including the offline preference check, as the retry action.
     */
    @OnClick(R.id.try_again)
    public void tryAgain() {
        fetchRecipe();
    }

    /**
     * Created anew by showAd on each onCreate; the listener keeps using this field so it can show
     * the ad once loading ends.
     */
    InterstitialAd mInterstitialAd;

    public void showAd() {
        Log.e("Show Ad", "called");
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_banner_interstitial));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loading is asynchronous; if the ad is not ready at the check below, onAdLoaded shows it
        // once loading finishes.
        mInterstitialAd.loadAd(adRequest);

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e("Ad closed", "called");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Ad Loaded", "called");
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("Failed to load", "called");
            }
        });
    }
}
