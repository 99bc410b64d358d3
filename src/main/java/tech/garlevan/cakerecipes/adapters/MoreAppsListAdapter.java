/*
 * Lists other apps as cards with an icon and a name, animating each card as it is bound and
 * opening the app's store page on tap. The animation direction depends on mLastPosition, which is
 * shared across binds. A tap logs a select_content Firebase event with the app name, then opens a
 * market: link. If starting that link throws, it falls back to the store's web page over http. The
 * context must be an Activity, because the transition override casts it.
 */
package tech.garlevan.cakerecipes.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.AppDetails;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * Adapter that extends RecyclerView Adapter for the more apps screen.
 * <p>
 * The MoreAppsListAdapter constructor takes context - context of the calling activity,
 * and moreApps - ArrayList of more apps list, as params.
 */
public class MoreAppsListAdapter extends RecyclerView.Adapter<MoreAppsListAdapter.RecyclerViewHolder> {

    private ArrayList<AppDetails> mMoreApps;
    private Context mContext;
    //position of the last bound item
    int mLastPosition = -1;

    public MoreAppsListAdapter(Context context, ArrayList<AppDetails> moreApps) {
        this.mContext = context;
        this.mMoreApps = moreApps;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_more_apps, parent, false);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int pos) {
        // A position above the last bound one slides up, otherwise down: binding 3 then 4 slides
        // up, and then binding 2 slides down.
        if (pos > mLastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_up);
            holder.mMoreAppsCard.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_down);
            holder.mMoreAppsCard.startAnimation(animation);
        }
        // Updated after the animation is chosen, so the next bind compares against this position.
        mLastPosition = pos;

        holder.mMoreAppsImage.setImageResource(mMoreApps.get(pos).getAppIcon());
        holder.mMoreAppsName.setText(mMoreApps.get(pos).getAppName());

        holder.mMoreAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("Screen", "More Apps Screen");
                bundle.putString("Event", "App Clicked");
                // No item id exists for these entries, so NA is sent in its place.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "NA");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mMoreApps.get(pos).getAppName());
                AnalyticsUtils.getFirebase(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // The market scheme with the package name opens the app's page in a store app when
                // one handles it.
                Uri uri = Uri.parse("market://details?id=" + mMoreApps.get(pos).getAppPackageName());
                Log.e("uri", uri.toString());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no activity handles the market link, startActivity throws and the catch opens
                // the web page instead. That fallback intent has no extra flags, and if it also
                // fails, the exception is not caught.
                try {
                    mContext.startActivity(goToMarket);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
                } catch (Exception e) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + mMoreApps.get(pos).getAppPackageName())));
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMoreApps.size();
    }

    /**
     * Inner holder for one app card; ButterKnife.bind fills its three views.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_apps_card)
        CardView mMoreAppsCard;
        @BindView(R.id.more_apps_name)
        TextViewPlus mMoreAppsName;
        @BindView(R.id.more_apps_image)
        ImageView mMoreAppsImage;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
