/*
 * Binds one home-screen section to a single banner row showing a tag banner, a static image
 * advertisement, or an ad loaded into an ad view. newViewHolder inflates the row and captures the
 * parent context, which bindViewHolder, the click handler and startNewActivity reuse, so a holder
 * must be created before any bind. bindViewHolder picks the shown name, sets visibilities from the
 * section's flags, and attaches a click listener that logs an analytics event and opens the
 * section's URL. Two helpers fill native ad views from loaded ads.
 */
package tech.garlevan.cakerecipes.databinders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBindAdapter;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBinder;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class BannerDataBinder extends DataBinder<BannerDataBinder.ViewHolder> {

    private Context mApplicationContext;
    /**
     * Set in newViewHolder. This is the context later passed to Picasso, analytics and
     * ActivityUtils, and cast to BaseActivity.
     */
    private Context mParentContext;
    HomeAPIResponse.HomeData homeData;
    /**
     * Resolved again on each bind and shared with the click handler, which puts it in the
     * analytics event and the intent extra.
     */
    String tagName = "";

    public BannerDataBinder(DataBindAdapter dataBindAdapter, HomeAPIResponse.HomeData homeData) {
        super(dataBindAdapter);
        this.homeData = homeData;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        mParentContext = parent.getContext();
        mApplicationContext = parent.getContext().getApplicationContext();

        // Runs for every new holder, with the app id read from string resources, before any ad
        // request on that row is built.
        MobileAds.initialize(mParentContext, mParentContext.getString(R.string.admob_app_id));
        View view = LayoutInflater.from(mApplicationContext).inflate(R.layout.view_banner,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(final BannerDataBinder.ViewHolder holder, int position) {
        // Falls back through three names. A null or empty display name tries the display tag name,
        // then the plain name. For example, display name "" and display tag name "chocolate cakes"
        // give "chocolate cakes".
        tagName = homeData.getDisplayName();

        if (tagName == null || tagName.isEmpty()) {
            tagName = homeData.getDisplayTagName();

            if (tagName == null || tagName.isEmpty()) {
                tagName = homeData.getName();
            }
        }

        if (homeData.getIsAdvertisement() == 0) {
            // Show-title flag: null or "0" hides both texts and "1" shows them. Any other value
            // leaves their visibility as the reused view last had it.
            if (homeData.getShowTitle() == null || homeData.getShowTitle().equalsIgnoreCase("0")) {
                holder.mBannerTitle.setVisibility(View.GONE);
                holder.mBannerRecipeText.setVisibility(View.GONE);
            } else if (homeData.getShowTitle().equalsIgnoreCase("1")) {
                holder.mBannerTitle.setVisibility(View.VISIBLE);
                holder.mBannerRecipeText.setVisibility(View.VISIBLE);

                // Even with the flag on, both texts are hidden when all three names were null or
                // empty.
                if (tagName != null && !tagName.isEmpty()) {
                    holder.mBannerTitle.setText(StringUtils.toCamelCase(tagName));
                } else {
                    holder.mBannerTitle.setVisibility(View.GONE);
                    holder.mBannerRecipeText.setVisibility(View.GONE);
                }

            }

            // Without an image URL the ImageView keeps whatever it last displayed.
            if (homeData.getImage() != null && !homeData.getImage().isEmpty()) {
                Picasso.with(mParentContext)
                        .load(homeData.getImage())
                        .placeholder(R.drawable.place_holder_square)
                        .into(holder.mBanner);
            }

            holder.mBannerLayout.setVisibility(View.VISIBLE);
        } else {
            // Hidden first so that only an image ad (type "1") re-shows the banner layout. Other
            // ad types leave it hidden and rely on the ad view.
            holder.mBannerLayout.setVisibility(View.GONE);

            if (homeData.getAdvertisementDetails().getType() != null &&
                    homeData.getAdvertisementDetails().getType().equalsIgnoreCase("1")) {
                // The image ad shows in the banner, without the section's texts.
                holder.mBannerLayout.setVisibility(View.VISIBLE);
                holder.mBannerTitle.setVisibility(View.GONE);
                holder.mBannerRecipeText.setVisibility(View.GONE);

                if (homeData.getAdvertisementDetails().getImage() != null && !homeData.getAdvertisementDetails().getImage().isEmpty()) {
                    Picasso.with(mParentContext)
                            .load(homeData.getAdvertisementDetails().getImage())
                            .placeholder(R.drawable.place_holder_square)
                            .into(holder.mBanner);
                }

            } else {
                // Load home banner ad

                // Verifying if the Ad is loaded or not
                AdRequest adRequest = new AdRequest.Builder().build();
                // The ad view becomes visible only once an ad arrives. A failure hides it and the
                // banner layout.
                holder.mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        holder.mAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        holder.mAdView.setVisibility(View.GONE);
                        holder.mBannerLayout.setVisibility(View.GONE);
                    }
                });
                holder.mAdView.loadAd(adRequest);

            }
        }

        // Set on every bind, replacing the previous listener, so a click uses the section and tag
        // name bound most recently.
        holder.mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Screen", "Home Screen");
                bundle.putString("Source", "Banner");
                bundle.putString("Event", "Banner Clicked");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, homeData.getId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tagName);

                AnalyticsUtils.getFirebase(mParentContext).logEvent("Banner_Clicked", bundle);
                startNewActivity();
            }
        });
    }

    /**
     * Non-ad sections open their own URL and pass the resolved tag name, while ads open the
     * advertisement URL without it. The final cast requires the parent context to be a
     * BaseActivity and throws ClassCastException otherwise.
     */
    public void startNewActivity() {
        Intent intent;
        if (homeData.getIsAdvertisement() == 0) {
            intent = ActivityUtils.nextActivity(mParentContext, homeData.getUrl());
            intent.putExtra("tagName", tagName);
        } else {
            intent = ActivityUtils.nextActivity(mParentContext, homeData.getAdvertisementDetails().getUrl());
        }
        ((BaseActivity) mParentContext).startActivityWithAd(intent);
    }

    /**
     * Registers the install ad's asset views by id and fills headline, body, call to action and
     * icon. It shows only the first image, if there is one, and then passes the ad to the view.
     */
    public void showNativeAppInstallAd (NativeAppInstallAdView adView, NativeAppInstallAd nativeAppInstallAd) {

        // Get the views.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_app_name));
        adView.setImageView(adView.findViewById(R.id.native_banner_app_install_image));
        adView.setBodyView(adView.findViewById(R.id.native_ad_banner_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.native_banner_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.native_ad_ratings));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextViewPlus) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        List<NativeAd.Image> adImages = nativeAppInstallAd.getImages();
        if (adImages.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(adImages.get(0).getDrawable());
        }

        // A missing rating uses INVISIBLE rather than GONE, so the rating keeps its space in the
        // layout.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Follows the same steps as the install-ad helper, but for content ads, which have no icon or
     * rating views.
     */
    public void showNativeContentAd (NativeContentAdView adView, NativeContentAd nativeContentAd) {

        // Get the views.
        adView.setHeadlineView(adView.findViewById(R.id.native_content_ad_name));
        adView.setImageView(adView.findViewById(R.id.native_content_ad_image));
        adView.setBodyView(adView.findViewById(R.id.native_content_ad_banner_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_content_ad_call_to_action));


        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        List<NativeAd.Image> adImages = nativeContentAd.getImages();
        if (adImages.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(adImages.get(0).getDrawable());
        }

        adView.setNativeAd(nativeContentAd);
    }

    @Override
    public int getItemCount() {
        // Each binder holds exactly one section, so it supplies exactly one row.
        return 1;
    }

    /**
     * The fields are package-visible so the binding class can assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_ad_view)
        NativeExpressAdView mAdView;
        @BindView(R.id.banner_layout)
        RelativeLayout mBannerLayout;
        @BindView(R.id.banner)
        ImageView mBanner;
        @BindView(R.id.banner_title)
        TextViewPlus mBannerTitle;
        @BindView(R.id.banner_recipes)
        TextViewPlus mBannerRecipeText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so a missing id fails here, when the
            // holder is built.
            ButterKnife.bind(this, itemView);
        }
    }

}
