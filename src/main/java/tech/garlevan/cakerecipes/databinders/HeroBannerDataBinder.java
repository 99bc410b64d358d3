/*
 * Binds a single hero banner as one row type of a multi-view-type RecyclerView adapter. For
 * ordinary entries, bindViewHolder picks a title, sets its visibility and loads the banner image.
 * For advertisements it only hides the title. A click logs an analytics event, and
 * startNewActivity then opens either the section URL or the advertisement URL. The tagName field
 * set while binding is read later by the click path, so binding must come first.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.HomeAPIResponse;
import tech.garlevan.cakerecipes.utils.ActivityUtils;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBindAdapter;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBinder;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class HeroBannerDataBinder extends DataBinder<HeroBannerDataBinder.ViewHolder> {

    private Context mApplicationContext;
    /**
     * RecyclerView context set in newViewHolder. The image load and analytics use it, and
     * startNewActivity casts it to BaseActivity.
     */
    private Context mParentContext;
    HomeAPIResponse.HomeData homeData;
    /**
     * Resolved title, set by bindViewHolder and read on click. It is null until the first bind.
     */
    String tagName;

    public HeroBannerDataBinder(DataBindAdapter dataBindAdapter, HomeAPIResponse.HomeData newHomeData) {
        super(dataBindAdapter);
        homeData=newHomeData;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        mParentContext = parent.getContext();
        mApplicationContext = parent.getContext().getApplicationContext();
        View root = LayoutInflater.from(mApplicationContext).inflate(R.layout.view_hero_banner, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, int pos) {
        // Falls back from display name to display tag name to name, skipping each one that is null
        // or empty. For example, displayName null, displayTagName "" and name "Cakes" gives
        // "Cakes".
        tagName = homeData.getDisplayName();
        if (tagName == null || tagName.isEmpty()) {
            tagName = homeData.getDisplayTagName();
            if (tagName == null || tagName.isEmpty()) {
                tagName = homeData.getName();
            }
        }
        // 0 marks an ordinary entry. Any other value is treated as an advertisement, which hides
        // the title and loads no image here.
        if (homeData.getIsAdvertisement() == 0) {
            // showTitle null or "0" hides the title. "1" shows it unless tagName is empty. Any
            // other value leaves the title's visibility as it was.
            if (homeData.getShowTitle() == null || homeData.getShowTitle().equalsIgnoreCase("0")) {
                holder.mHeroBannerTitle.setVisibility(View.GONE);
            } else if (homeData.getShowTitle().equalsIgnoreCase("1")) {
                holder.mHeroBannerTitle.setVisibility(View.VISIBLE);
                if (tagName == null || tagName.isEmpty()) {
                    holder.mHeroBannerTitle.setVisibility(View.GONE);
                } else {
                    holder.mHeroBannerTitle.setText(tagName);
                }
            }
            if (homeData.getImage() != null && !homeData.getImage().isEmpty()) {
                // The square placeholder shows until the image arrives. A null or empty image URL
                // skips the load.
                Picasso.with(mParentContext).load(homeData.getImage()).placeholder(R.drawable.place_holder_square).into(holder.mHeroBanner);
            }
        } else {
            holder.mHeroBannerTitle.setVisibility(View.GONE);
        }
        holder.mHeroBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Screen", "Home Screen");
                bundle.putString("Source", "Hero Banner");
                bundle.putString("Event", "Hero Banner Clicked");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, homeData.getId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tagName);
                AnalyticsUtils.getFirebase(mParentContext).logEvent("Hero_Banner_Clicked", bundle);
                startNewActivity();
            }
        });
    }

    public void startNewActivity() {
        Intent intent;
        // Ordinary entries open their own URL with tagName as an extra. Advertisements open the
        // URL from their advertisement details, with no tagName.
        if (homeData.getIsAdvertisement() == 0) {
            intent = ActivityUtils.nextActivity(mParentContext, homeData.getUrl());
            intent.putExtra("tagName", tagName);
        } else {
            intent = ActivityUtils.nextActivity(mParentContext, homeData.getAdvertisementDetails().getUrl());

        }
        ((BaseActivity) mParentContext).startActivityWithAd(intent);
    }

    @Override
    public int getItemCount() {
        // The banner is always exactly one adapter item.
        return 1;
    }

    /**
     * Holds the banner image, which takes the clicks, and its optional title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hero_banner)
        ImageView mHeroBanner;
        @BindView(R.id.hero_banner_title)
        TextViewPlus mHeroBannerTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
