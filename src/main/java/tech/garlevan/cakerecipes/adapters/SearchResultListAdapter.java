/*
 * Shows search results as animated recipe cards in a RecyclerView and opens a recipe's page when
 * its card is tapped. RecyclerView calls onCreateViewHolder to inflate a card, whose views
 * RecyclerViewHolder binds. It then calls onBindViewHolder to fill the card from the RecipeData at
 * that position in the list given to the constructor. mLastPosition carries over between binds to
 * choose the slide direction. A tap casts the context to Activity and BaseActivity, so it must be
 * a BaseActivity. The two native-ad methods fill ad views from a loaded ad, apart from the recipe
 * flow.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.SearchAPIResponse;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.RecyclerViewHolder> {

    /**
     * Treated like a missing value in the cooking-time and serves checks. It is compared ignoring
     * case, so "na" or "Na" also hide the field.
     */
    static final String NOT_AVAILABLE = "NA";

    static final String NULL = "null";
    /**
     * Position of the most recent bind. It starts at -1 so the first card bound, at position 0,
     * slides up.
     */
    int mLastPosition = -1;
    private Context mContext;
    /**
     * Held by reference, not copied. Changes the caller makes to this list are what getItemCount
     * and onBindViewHolder see, so the caller must notify the adapter after changing it.
     */
    private ArrayList<SearchAPIResponse.RecipeData> mRecipesList;

    public SearchResultListAdapter(Context context, ArrayList<SearchAPIResponse.RecipeData> recipesList) {
        this.mContext = context;
        this.mRecipesList = recipesList;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself. Passing parent still
        // lets the layout's own layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(itemView);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int pos) {

        // Comparing with the previous bind gives the scroll direction. Binding 4 after 3 slides
        // the card up, and binding 1 after 4 slides it down. An equal position, as when an item is
        // rebound, takes the slide-down branch.
        if (pos > mLastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_up);
            holder.mRecipeCard.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_down);
            holder.mRecipeCard.startAnimation(animation);

        }
        mLastPosition = pos;

        // Only the first image is loaded. A null or empty image list starts no load and shows the
        // placeholder instead of what a recycled card last showed.
        if (mRecipesList.get(pos).getImages() != null && mRecipesList.get(pos).getImages().size() > 0 )
            Picasso.with(mContext).
                    load(mRecipesList.get(pos).getImages().get(0)).
                    placeholder(R.drawable.place_holder_square).
                    into(holder.mRecipeImage);
        else {
            Picasso.with(mContext).cancelRequest(holder.mRecipeImage);
            holder.mRecipeImage.setImageResource(R.drawable.place_holder_square);
        }

        holder.mRecipeName.setText(StringUtils.toCamelCase(mRecipesList.get(pos).getTitle()));

        // The null check comes first because equalsIgnoreCase and isEmpty would throw on null. The
        // true branch sets VISIBLE again because a recycled card may have been hidden with GONE
        // for an earlier recipe.
        if (mRecipesList.get(pos).getCookingTime() != null && !mRecipesList.get(pos).getCookingTime().equalsIgnoreCase(NOT_AVAILABLE) && !mRecipesList.get(pos).getCookingTime().isEmpty()) {
            holder.mRecipePrepTime.setText(mRecipesList.get(pos).getCookingTime());
            holder.mRecipePrepTime.setVisibility(View.VISIBLE);
        } else
            holder.mRecipePrepTime.setVisibility(View.GONE);

        if (mRecipesList.get(pos).getServes() != null && !mRecipesList.get(pos).getServes().equalsIgnoreCase(NOT_AVAILABLE) && !mRecipesList.get(pos).getServes().isEmpty()) {
            holder.mRecipeServes.setText(mRecipesList.get(pos).getServes());
            holder.mRecipeServes.setVisibility(View.VISIBLE);
        } else
            holder.mRecipeServes.setVisibility(View.GONE);

        // The listener captures pos and holder from this bind. Each rebind replaces it, so a tap
        // reads the recipe at the position the card was last bound with.
        holder.mRecipeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    Bundle params = new Bundle();
                    // These labels tell this list's select_content events apart from the tag
                    // list's.
                    params.putString("Screen", "Search Results Screen");
                    params.putString("Source", "Search Results");
                    params.putString("Event", "Recipe Clicked");
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, mRecipesList.get(pos).getId());
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, mRecipesList.get(pos).getTitle());
                    AnalyticsUtils.getFirebase(mContext).logEvent("select_content", params);
                    PreferenceUtils.setShowOfflineRecipe(mContext, false);

                    ActivityOptionsCompat options;

                    // The image is shared under the name "recipeSelected", so the screen from
                    // ActivityUtils.nextActivity needs a view with that transition name for the
                    // image to carry across.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Apply activity transition
                        options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation((Activity) mContext, holder.mRecipeImage, "recipeSelected");
                        ((BaseActivity) mContext).startActivityWithAd(ActivityUtils.nextActivity(mContext, mRecipesList.get(pos).getUrl()), options.toBundle());
                    } else {
                        // Swap without transition

                        ((BaseActivity) mContext).startActivityWithAd(ActivityUtils.nextActivity(mContext, mRecipesList.get(pos).getUrl()));
                    }
                }

        });

    }

    /**
     * Each asset view is registered before it is filled, because the getters below return what was
     * registered. setNativeAd runs last, once all views are in place. The call-to-action view must
     * be a TextViewPlus or the cast throws.
     */
    private void showNativeAppInstallAd(NativeAppInstallAdView appInstallAdView, NativeAppInstallAd appInstallAd) {

        appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.native_ad_app_name));
        appInstallAdView.setImageView(appInstallAdView.findViewById(R.id.native_ad_image));
        appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.native_ad_call_to_action));
        appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.native_grid_app_icon));
        appInstallAdView.setPriceView(appInstallAdView.findViewById(R.id.native_ad_price));

        ((TextView) appInstallAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextViewPlus) appInstallAdView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        ((ImageView) appInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
        List<NativeAd.Image> images = appInstallAd.getImages();

        // Only the first image is shown. With no images, the image view keeps whatever it held
        // before.
        if (images.size() > 0) {
            ((ImageView) appInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // INVISIBLE keeps the price's space, so the layout does not shift when a price is absent.
        if (appInstallAd.getPrice() == null) {
            appInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            appInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) appInstallAdView.getPriceView()).setText(appInstallAd.getPrice());
        }

        appInstallAdView.setNativeAd(appInstallAd);
    }

    /**
     * Follows the same steps as the app-install version for a content ad, with an advertiser view
     * in place of icon and price. Here the call-to-action only needs to be a TextView.
     */
    public void showNativeContentAd(NativeContentAdView nativeContentAdView, NativeContentAd nativeContentAd) {

        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.native_content_ad_name));
        nativeContentAdView.setImageView(nativeContentAdView.findViewById(R.id.native_content_ad_image));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.native_content_ad_call_to_action));
        nativeContentAdView.setAdvertiserView(nativeContentAdView.findViewById(R.id.native_content_ad_advertiser));

        ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) nativeContentAdView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0)
            ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());

        nativeContentAdView.setNativeAd(nativeContentAd);
    }

    @Override
    public int getItemCount() {
        // Read from the shared list, so the count follows the caller's changes to it.
        return (mRecipesList.size());
    }

    /**
     * Inner holder whose package-private fields ButterKnife.bind fills through the matching
     * ViewBinding class. That class assigns the fields directly, so they cannot be private.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_result_recipe_card)
        CardView mRecipeCard;
        @BindView(R.id.search_result_recipe_image)
        ImageView mRecipeImage;
        @BindView(R.id.search_recipe_details_layout)
        RelativeLayout mRecipeDetails;
        @BindView(R.id.search_result_recipe_name)
        TextViewPlus mRecipeName;
        @BindView(R.id.search_result_recipe_preparation_time)
        TextViewPlus mRecipePrepTime;
        @BindView(R.id.search_result_recipe_serves)
        TextViewPlus mRecipeServes;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
