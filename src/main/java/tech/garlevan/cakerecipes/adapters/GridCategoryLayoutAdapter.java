/*
 * Shows a home section's recipes as cards, each with a camel-cased title and its first source
 * image loaded by Picasso. Binding sets per-position margins in density-scaled pixels, so only the
 * two ends of the list get extra side space. A card tap logs a select_content event to Firebase
 * Analytics and turns off the offline-recipe preference. It then opens the next screen for the
 * recipe's URL through the hosting BaseActivity's ad-aware start, with a shared-image transition
 * where the platform supports it. The context must be a BaseActivity, because the click handler
 * casts it to that type.
 */
package tech.garlevan.cakerecipes.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * Adapter that extends RecyclerView Adapter for the home screen grid.
 * <p>
 * The GridCategoryLayoutAdapter constructor takes mContext - context of the calling activity,
 * and mRecipeList - generic ArrayList of Home API's response, as params.
 */
public class GridCategoryLayoutAdapter extends RecyclerView.Adapter<GridCategoryLayoutAdapter.ViewHolder> {
    /**
     * Kept by reference, so getItemCount and each bind read the caller's list as it is at that
     * moment.
     */
    ArrayList<HomeAPIResponse.Recipe> mRecipeList;
    private Context mContext;

    /**
     * @param context,    context of the calling activity
     * @param recipeList, generic ArrayList of Home API's response
     */
    public GridCategoryLayoutAdapter(Context context, ArrayList<HomeAPIResponse.Recipe> recipeList) {
        this.mContext = context;
        this.mRecipeList = recipeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with false gives the card the parent's layout params
        // without attaching it; the RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_home_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // Density turns dp into pixels: at density 2.0, 4 dp gives 8 px and 1 dp gives 2 px. The
        // int cast truncates, so 1 dp at density 0.75 becomes 0 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mRecipeCard.getLayoutParams();

        // Every branch sets all four margins, because a recycled card keeps whatever margins it
        // had at its previous position. A one-item list matches pos 0 first, so that card gets the
        // left margin but no right margin.
        if (pos == 0) {
            layoutParams.setMargins((int) (4 * scale), (int) (1 * scale), (int) (0 * scale), (int) (1 * scale));
        } else if (pos == getItemCount() - 1) {
            layoutParams.setMargins((int) (0 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
        } else {
            layoutParams.setMargins((int) (0 * scale), (int) (1 * scale), (int) (0 * scale), (int) (1 * scale));
        }

        // The title passes through StringUtils.toCamelCase before display.
        holder.mRecipeTitle.setText(StringUtils.toCamelCase(mRecipeList.get(pos).getTitle()));
        // Every recipe needs at least one source image entry or get(0) throws; an empty first URL
        // clears the image a recycled holder may still show.
        if (!mRecipeList.get(pos).getSourceImages().get(0).isEmpty()) {
            Picasso.with(mContext)
                    .load(mRecipeList.get(pos).getSourceImages().get(0))
                    .into(holder.mRecipeImage);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mRecipeImage);
            holder.mRecipeImage.setImageDrawable(null);
        }

        // The listener is replaced on each bind so that it reads the recipe at this holder's
        // current position.
        holder.mRecipeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("Screen", "Home Screen");
                bundle.putString("Source", "Home Grid");
                bundle.putString("Event", "Recipe Clicked");
                // Item id and name let the analytics event identify which recipe was opened.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mRecipeList.get(pos).getId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mRecipeList.get(pos).getTitle());
                AnalyticsUtils.getFirebase(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // Clearing this flag before navigating marks the next recipe screen as an online
                // recipe from the grid.
                PreferenceUtils.setShowOfflineRecipe(mContext, false);

                // From Jelly Bean on, the card image becomes a shared element named recipeSelected
                // in the transition; older versions start the screen without options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, holder.mRecipeImage, "recipeSelected");
                    ((BaseActivity) mContext).startActivityWithAd(
                            ActivityUtils.nextActivity(mContext, mRecipeList.get(pos).getUrl()), options.toBundle());
                } else ((BaseActivity) mContext).startActivityWithAd(
                        ActivityUtils.nextActivity(mContext, mRecipeList.get(pos).getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read at each call, so the first-and-last margin checks follow the list's
        // current length.
        return mRecipeList.size();
    }

    /**
     * Static holder; its three views are filled by ButterKnife.bind from the item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recipe_card)
        CardView mRecipeCard;
        @BindView(R.id.recipe_title)
        TextViewPlus mRecipeTitle;
        @BindView(R.id.recipe_image)
        ImageView mRecipeImage;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
