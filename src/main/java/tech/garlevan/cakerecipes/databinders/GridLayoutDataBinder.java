/*
 * Binds one home-screen section as a titled grid of three recipe cards, as one row type of a
 * multi-view-type RecyclerView adapter. newViewHolder inflates the layout and records the parent
 * context. bindViewHolder then fills the title, card titles and images from the HomeData given to
 * the constructor, and attaches click listeners. A card click logs a select_content analytics
 * event, clears the offline-recipe preference and opens that recipe's URL. A title-bar click logs
 * a View All event and opens the section URL through startNewActivity. newViewHolder must run
 * before bindViewHolder, and bindViewHolder before any click, because they fill the mParentContext
 * and tagName fields the later steps read.
 */
package tech.garlevan.cakerecipes.databinders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBindAdapter;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBinder;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class GridLayoutDataBinder extends DataBinder<GridLayoutDataBinder.ViewHolder> {

    /**
     * Used only to inflate the layout in newViewHolder.
     */
    private Context mApplicationContext;
    /**
     * Context of the RecyclerView, set in newViewHolder. Picasso, analytics and preferences use
     * it, and the click code casts it to Activity and BaseActivity, so the list must be hosted by
     * a BaseActivity.
     */
    private Context mParentContext;
    /**
     * Section whose first three recipes fill the grid. It is read at bind time and again inside
     * the click listeners.
     */
    HomeAPIResponse.HomeData homeData;
    /**
     * Section title chosen in bindViewHolder and read again by the title-bar click and
     * startNewActivity, so those depend on a prior bind.
     */
    String tagName = "";

    public GridLayoutDataBinder(DataBindAdapter dataBindAdapter, HomeAPIResponse.HomeData homeData) {
        super(dataBindAdapter);
        this.homeData = homeData;
    }

    @Override
    public GridLayoutDataBinder.ViewHolder newViewHolder(ViewGroup parent) {
        mParentContext = parent.getContext();
        mApplicationContext = parent.getContext().getApplicationContext();
        // Passing the parent with attachToRoot false gives the view its layout params from the
        // parent while leaving RecyclerView to attach it.
        View root = LayoutInflater.from(mApplicationContext).inflate(R.layout.view_grid_categories, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void bindViewHolder(GridLayoutDataBinder.ViewHolder holder, final int pos) {
        // The display name wins, and the plain name is used when it is null or empty. For example,
        // displayName "" and name "Cupcakes" titles the grid "Cupcakes".
        tagName = homeData.getDisplayName();
        if (tagName == null || tagName.isEmpty()) {
            tagName = homeData.getName();
            holder.mTitle.setText(tagName);
        } else {
            holder.mTitle.setText(tagName);
        }

        //First Recipe Of Grid View
        holder.mRecipeTitleOne.setText(StringUtils.toCamelCase(homeData.getRecipes().get(0).getTitle()));
        // Requires at least three recipes, each with a non-empty source image list, or these get
        // calls throw. A first image URL that is an empty string skips the Picasso load.
        if (!homeData.getRecipes().get(0).getSourceImages().get(0).isEmpty())
            Picasso.with(mParentContext).load(homeData.getRecipes().get(0).getSourceImages().get(0)).into(holder.mRecipeImageOne);

        // Each card's listener hard-codes its own index, so the position logged and the recipe
        // opened always agree.
        holder.mRecipeCardOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Screen", "Home Screen");
                bundle.putString("Source", "Home Grid");
                // The card index is stored as a string, matching the index used for ITEM_ID,
                // ITEM_NAME and the URL opened below.
                bundle.putString("Position", "0");
                bundle.putString("Event", "Recipe Clicked");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, homeData.getRecipes().get(0).getId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, homeData.getRecipes().get(0).getTitle());
                AnalyticsUtils.getFirebase(mParentContext).logEvent("select_content", bundle);
                //Offline Property Set - False
                PreferenceUtils.setShowOfflineRecipe(mParentContext, false);
                // Scene-transition options, with the card image as the shared element named
                // recipeSelected, are passed only from Jelly Bean up. Older versions start the
                // activity without options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mParentContext, holder.mRecipeImageOne, "recipeSelected");
                    ((BaseActivity) mParentContext).startActivityWithAd(ActivityUtils.nextActivity(mParentContext, homeData.getRecipes().get(0).getUrl()), options.toBundle());
                } else
                    ((BaseActivity) mParentContext).startActivityWithAd(ActivityUtils.nextActivity(mParentContext, homeData.getRecipes().get(0).getUrl()));
            }
        });

        //Second Recipe Of Grid View
        holder.mRecipeTitleTwo.setText(StringUtils.toCamelCase(homeData.getRecipes().get(1).getTitle()));
        // Same steps as the first card, using recipe index 1 and the second card's views.
        if (!homeData.getRecipes().get(1).getSourceImages().get(0).isEmpty())
            Picasso.with(mParentContext).load(homeData.getRecipes().get(1).getSourceImages().get(0)).into(holder.mRecipeImageTwo);

        holder.mRecipeCardTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Screen", "Home Screen");
                bundle.putString("Source", "Home Grid");
                bundle.putString("Position", "1");
                bundle.putString("Event", "Recipe Clicked");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, homeData.getRecipes().get(1).getId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, homeData.getRecipes().get(1).getTitle());
                AnalyticsUtils.getFirebase(mParentContext).logEvent("select_content", bundle);
                //Offline Property Set - False
                PreferenceUtils.setShowOfflineRecipe(mParentContext, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mParentContext, holder.mRecipeImageTwo, "recipeSelected");
                    ((BaseActivity) mParentContext).startActivityWithAd(ActivityUtils.nextActivity(mParentContext, homeData.getRecipes().get(1).getUrl()), options.toBundle());
                } else
                    ((BaseActivity) mParentContext).startActivityWithAd(ActivityUtils.nextActivity(mParentContext, homeData.getRecipes().get(1).getUrl()));
            }
        });

        //Third Recipe Of Grid View
        holder.mRecipeTitleThree.setText(StringUtils.toCamelCase(homeData.getRecipes().get(2).getTitle()));
        // Same steps again with recipe index 2 and the third card's views.
        if (!homeData.getRecipes().get(2).getSourceImages().get(0).isEmpty())
            Picasso.with(mParentContext).load(homeData.getRecipes().get(2).getSourceImages().get(0)).into(holder.mRecipeImageThree);

        holder.mRecipeCardThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Screen", "Home Screen");
                bundle.putString("Source", "Home Grid");
                bundle.putString("Position", "2");
                bundle.putString("Event", "Recipe Clicked");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, homeData.getRecipes().get(2).getId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, homeData.getRecipes().get(2).getTitle());
                AnalyticsUtils.getFirebase(mParentContext).logEvent("select_content", bundle);
                //Offline Property Set - False
                PreferenceUtils.setShowOfflineRecipe(mParentContext, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mParentContext, holder.mRecipeImageThree, "recipeSelected");
                    ((BaseActivity) mParentContext).startActivityWithAd(ActivityUtils.nextActivity(mParentContext, homeData.getRecipes().get(2).getUrl()), options.toBundle());
                } else
                    ((BaseActivity) mParentContext).startActivityWithAd(ActivityUtils.nextActivity(mParentContext, homeData.getRecipes().get(2).getUrl()));
            }
        });

        //Relative Layout for Title Of Grid
        holder.mTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Screen", "Home Screen");
                bundle.putString("Source", "View All");
                bundle.putString("Event", "View All Clicked");
                // The section id and the resolved tagName identify which section's View All was
                // tapped. The event name here differs from the cards' select_content.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, homeData.getId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tagName);
                AnalyticsUtils.getFirebase(mParentContext).logEvent("View_All_Clicked", bundle);
                startNewActivity();
            }
        });
    }

    /**
     * Opens the section URL with tagName attached as the "tagName" extra, then requests the
     * right-to-left slide animation on the hosting activity.
     */
    public void startNewActivity() {
        Intent intent = ActivityUtils.nextActivity(mParentContext, homeData.getUrl());
        intent.putExtra("tagName", tagName);
        ((BaseActivity) mParentContext).startActivityWithAd(intent);
        ((Activity) mParentContext).overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
    }

    @Override
    public int getItemCount() {
        // The whole section is a single adapter item, however many recipes it holds.
        return 1;
    }

    /**
     * Holds the views of view_grid_categories: three card, image and title triples, plus the
     * view-all label, the title and the title container that takes clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recipe_card_one)
        CardView mRecipeCardOne;

        @BindView(R.id.recipe_image_one)
        ImageView mRecipeImageOne;

        @BindView(R.id.recipe_title_one)
        TextViewPlus mRecipeTitleOne;

        @BindView(R.id.recipe_card_two)
        CardView mRecipeCardTwo;

        @BindView(R.id.recipe_image_two)
        ImageView mRecipeImageTwo;

        @BindView(R.id.recipe_title_two)
        TextViewPlus mRecipeTitleTwo;

        @BindView(R.id.recipe_card_three)
        CardView mRecipeCardThree;

        @BindView(R.id.recipe_image_three)
        ImageView mRecipeImageThree;

        @BindView(R.id.recipe_title_three)
        TextViewPlus mRecipeTitleThree;

        @BindView(R.id.view_all)
        TextViewPlus mViewAll;

        @BindView(R.id.title)
        TextViewPlus mTitle;

        @BindView(R.id.category_title_container)
        RelativeLayout mTitleContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so every listed id must exist in the
            // inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
