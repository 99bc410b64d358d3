/*
 * Lists the recipes saved for offline use in a two-column staggered grid, or shows an empty-state
 * panel when none are stored. onCreate binds views, logs a Visited_Screen analytics event, sets up
 * the toolbar and calls fetchRecipes. fetchRecipes reads the saved recipes from PreferenceUtils
 * and chooses between the two layouts. On the empty path a pin icon is spliced into the tagline;
 * on the filled path the adapter is created on first use and otherwise told to refresh. The bundle
 * naming the screen is shared by the visit and back-button events.
 */
package tech.garlevan.cakerecipes.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.adapters.OfflineRecipeListAdapter;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * Activity to manage offline recipes
 */

public class OfflineRecipesActivity extends BaseActivity {
    @BindView(R.id.offline_recipe_list)
    RecyclerView mOfflineRecipes;
    @BindView(R.id.empty_state_sub_title)
    TextViewPlus mEmptyStateSubTitle;
    @BindView(R.id.empty_state_layout)
    RelativeLayout mEmptyLayout;

    @BindView(R.id.toolbar_offline_recipe)
    Toolbar mToolbar;

    OfflineRecipeListAdapter offlineRecipeListAdapter;
    ArrayList<RecipeAPIResponse> mOfflineRecipeList = new ArrayList<>();

    Bundle analyticsBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_recipes);

        ButterKnife.bind(this);

        analyticsBundle = new Bundle();
        analyticsBundle.putString("Screen", "Offline Recipe Screen");

        AnalyticsUtils.getFirebase(this).logEvent("Visited_Screen", analyticsBundle);

        initializeToolbar();

        fetchRecipes();
    }

    public void initializeToolbar() {
        mToolbar.setTitle("");
        ((TextViewPlus)mToolbar.findViewById(R.id.toolbar_title)).setText("Offline Recipes");
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initializeAdapter() {
        mOfflineRecipes.hasFixedSize();
        mOfflineRecipes.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        offlineRecipeListAdapter = new OfflineRecipeListAdapter(this, mOfflineRecipeList);
        mOfflineRecipes.setAdapter(offlineRecipeListAdapter);
    }

    public void fetchRecipes() {
        mOfflineRecipeList = PreferenceUtils.getOfflineRecipes(this);

        // A null result and an empty list are both treated as no saved recipes.
        if(mOfflineRecipeList == null || mOfflineRecipeList.size() <= 0) {
            mOfflineRecipes.setVisibility(View.GONE);

            // Insert a pin icon into the empty state tagline
            String currentTaglineText = mEmptyStateSubTitle.getText().toString();
            // The tagline must be at least 15 characters long. Four spaces are spliced in after
            // its first 15 characters, at indices 15 to 18, so a 40-character tagline becomes 44
            // characters.
            String textBeforePin = currentTaglineText.substring(0, 15);
            String textAfterPin = currentTaglineText.substring(15, currentTaglineText.length());
            String newTaglineText = textBeforePin + "    " + textAfterPin;

            SpannableString spannableText = new SpannableString(newTaglineText);
            Drawable pin = getResources().getDrawable(R.drawable.ic_pin_orange);
            // Sizing the icon to one line height keeps it level with the surrounding text.
            pin.setBounds(0, 0, mEmptyStateSubTitle.getLineHeight(), mEmptyStateSubTitle.getLineHeight());
            ImageSpan pinImageSpan = new ImageSpan(pin, ImageSpan.ALIGN_BASELINE);
            // The span covers only index 16, the second inserted space, so the pin is drawn with
            // one space before it and two after it.
            spannableText.setSpan(pinImageSpan, 16, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mEmptyStateSubTitle.setText(spannableText);

            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mOfflineRecipes.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);

            // The adapter is built only the first time recipes are shown, and later calls reuse
            // it.
            if(offlineRecipeListAdapter == null) {
                initializeAdapter();
            } else {
                offlineRecipeListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            AnalyticsUtils.getFirebase(this).logEvent("Back_Button", analyticsBundle);

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
