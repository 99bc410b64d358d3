/*
 * Lists the recipes for a tag as cards in a RecyclerView and opens a recipe's page when its card
 * is tapped. onCreateViewHolder inflates the tag-card layout and binds its views through
 * RecyclerViewHolder. onBindViewHolder then fills the card from the RecipeData at that position,
 * using mLastPosition to choose the slide direction. A tap logs an analytics event and starts the
 * next screen through the context, which must be a BaseActivity. Apart from this flow, the
 * constructor initializes Mobile Ads, and two methods fill native-ad views from a loaded ad.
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

import com.google.android.gms.ads.MobileAds;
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
import tech.garlevan.cakerecipes.models.TagAPIResponse;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class TagBasedRecipeListAdapter extends RecyclerView.Adapter<TagBasedRecipeListAdapter.RecyclerViewHolder>{

    private Context mContext;
    /**
     * Kept by reference, not copied. What the caller adds to or removes from this list is what the
     * adapter shows, once the adapter is notified.
     */
    private ArrayList<TagAPIResponse.RecipeData> mRecipesList;
    /**
     * Counts as a missing value for cooking time and serves. The match ignores case, so "na" hides
     * the field too.
     */
    static final String NOT_AVAILABLE = "NA";
    static final String NULL = "null";

    /**
     * Last position bound. -1 makes the first bind, at position 0, count as scrolling forward.
     */
    int mLastPosition = -1;

    public TagBasedRecipeListAdapter(Context context, ArrayList<TagAPIResponse.RecipeData> recipesList) {
        this.mContext = context;
        this.mRecipesList = recipesList;
        // Runs on each construction, so every new adapter repeats the Mobile Ads initialization
        // with the app ID read from resources.
        MobileAds.initialize(mContext, mContext.getString(R.string.admob_app_id));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the card itself, hence false. The parent is still passed so the
        // layout's root params are honoured.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag_recipes, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(itemView);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int pos) {

        // A higher position than last time means the list is moving forward. Binding 7 after 6
        // slides up, while binding 2 after 7 slides down, as does rebinding the same position.
        if (pos > mLastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_up);
            holder.mRecipeCard.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_down);
            holder.mRecipeCard.startAnimation(animation);

        }
        mLastPosition = pos;

        // Only the first image is loaded. Nothing is loaded for a null or empty list, which shows
        // the placeholder instead of what a recycled card last showed.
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

        // The null test must stay first, since equalsIgnoreCase and isEmpty throw on null. GONE
        // frees the row's space, and VISIBLE is set again because a recycled card may have been
        // hidden before.
        if (mRecipesList.get(pos).getCookingTime() != null && !mRecipesList.get(pos).getCookingTime().equalsIgnoreCase(NOT_AVAILABLE) && !mRecipesList.get(pos).getCookingTime().isEmpty()) {
            holder.mRecipePrepTime.setText(mRecipesList.get(pos).getCookingTime());
            holder.mRecipePrepTime.setVisibility(View.VISIBLE);
        } else
            holder.mRecipePrepTime.setVisibility(View.GONE);

        // Serves follows the same rule as cooking time: null, empty or "NA" hides it.
        if (mRecipesList.get(pos).getServes() != null && !mRecipesList.get(pos).getServes().equalsIgnoreCase(NOT_AVAILABLE) && !mRecipesList.get(pos).getServes().isEmpty()) {
            holder.mRecipeServes.setText(mRecipesList.get(pos).getServes());
            holder.mRecipeServes.setVisibility(View.VISIBLE);
        } else
            holder.mRecipeServes.setVisibility(View.GONE);

        // pos and holder are captured from this bind. A rebind installs a fresh listener, so a tap
        // opens the recipe at the card's latest bound position.
        holder.mRecipeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle params = new Bundle();
                // These labels distinguish tag-list taps from search-result taps in the same
                // select_content event.
                params.putString("Screen", "Tags Screen");
                params.putString("Source", "Tags Recipes");
                params.putString("Event", "Recipe Clicked");
                params.putString(FirebaseAnalytics.Param.ITEM_ID, mRecipesList.get(pos).getId());
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, mRecipesList.get(pos).getTitle());
                AnalyticsUtils.getFirebase(mContext).logEvent("select_content", params);
                PreferenceUtils.setShowOfflineRecipe(mContext, false);

                ActivityOptionsCompat options;

                // The image travels under the name "recipeSelected", and the screen opened from
                // ActivityUtils.nextActivity needs that transition name to receive it. mContext
                // must also be an Activity for the cast.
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
     * Asset views are registered first because the getters used to fill them return the registered
     * views. setNativeAd comes last, after every view is set. The call-to-action cast requires a
     * TextViewPlus in the layout.
     */
    public void showNativeAppInstallAd(NativeAppInstallAdView appInstallAdView, NativeAppInstallAd appInstallAd) {

        appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.native_ad_app_name));
        appInstallAdView.setImageView(appInstallAdView.findViewById(R.id.native_ad_image));
        appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.native_ad_call_to_action));
        appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.native_grid_app_icon));
        appInstallAdView.setPriceView(appInstallAdView.findViewById(R.id.native_ad_price));

        ((TextView) appInstallAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextViewPlus) appInstallAdView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        ((ImageView) appInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
        List<NativeAd.Image> images = appInstallAd.getImages();

        // Shows only the first image. If the ad has none, the view keeps its previous drawable.
        if (images.size() > 0) {
            ((ImageView) appInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // INVISIBLE rather than GONE, so the absent price still holds its space and the ad layout
        // keeps its shape.
        if (appInstallAd.getPrice() == null) {
            appInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            appInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) appInstallAdView.getPriceView()).setText(appInstallAd.getPrice());
        }

        appInstallAdView.setNativeAd(appInstallAd);
    }
    /**
     * Mirrors the app-install method for content ads, with an advertiser view instead of icon and
     * price. Its call-to-action only needs to be a TextView.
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
        // Taken from the shared list on each call.
        return(mRecipesList.size());
    }


    /**
     * Non-static holder whose package-private fields are assigned by the matching ViewBinding
     * class when ButterKnife.bind runs in the constructor.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_recipe_card)
        CardView mRecipeCard;
        @BindView(R.id.tag_recipe_image)
        ImageView mRecipeImage;
        @BindView(R.id.tag_recipe_details_layout)
        RelativeLayout mRecipeDetails;
        @BindView(R.id.tag_recipe_title)
        TextViewPlus mRecipeName;
        @BindView(R.id.tag_recipe_preparation_time)
        TextViewPlus mRecipePrepTime;
        @BindView(R.id.tag_recipe_serves)
        TextViewPlus mRecipeServes;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
