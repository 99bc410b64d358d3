/*
 * Shows search suggestion strings as tappable rows and runs a search for the tapped one. Each bind
 * animates the row according to scroll direction, shows the hint in camel case with carets turned
 * into apostrophes, and sets a click listener. A click logs a Firebase select event with the shown
 * text and stores an encoded search address built from that text in preferences. It then starts
 * SearchResultsActivity through the hosting BaseActivity with a fade transition. The constructor
 * also initializes the Mobile Ads SDK with the app's AdMob id.
 */
package tech.garlevan.cakerecipes.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.activities.SearchResultsActivity;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * This adapter populates the recycler view with search hint data
 */
public class SearchHintListAdapter extends RecyclerView.Adapter<SearchHintListAdapter.RecyclerViewHolder> {

   /**
    * Last bound position. The value -1 makes position 0 slide up on the first bind.
    */
   int mLastPosition = -1;

   /**
    * Must be an Activity that extends BaseActivity, because the click handler casts it to both.
    */
   private Context mContext;
   private ArrayList<String> mSearchHints;

   public SearchHintListAdapter(Context context, ArrayList<String> searchHints) {
      mContext = context;
      mSearchHints = searchHints;
      // Runs each time an adapter is built, before any row can start an activity with an ad.
      MobileAds.initialize(context, context.getString(R.string.admob_app_id));
   }

   @Override
   public SearchHintListAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
      ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_search_hint_view, container, false);
      SearchHintListAdapter.RecyclerViewHolder holder = new SearchHintListAdapter.RecyclerViewHolder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(SearchHintListAdapter.RecyclerViewHolder holder, final int position) {
      // Slide the item up or down depending on the scroll direction
      if (position > mLastPosition) {
         Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_up);
         holder.mSearchHintLayout.startAnimation(animation);
      } else {
         Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_down);
         holder.mSearchHintLayout.startAnimation(animation);
      }
      // For example, binding 7 after 6 slides up, and binding 2 after 7 slides down.
      mLastPosition = position;

      holder.mSearchHint.setText(StringUtils.toCamelCase(mSearchHints.get(position).replace("^", "'")));

      holder.mSearchHint.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Bundle params = new Bundle();
            params.putString("Screen", "Search Screen");
            params.putString("Source", "Search Hints");
            params.putString("Event", "Search Hint Clicked");
            // Uses the text as displayed, so the logged term is the camel-cased form with
            // apostrophes, not the raw list entry.
            params.putString(FirebaseAnalytics.Param.SEARCH_TERM, holder.mSearchHint.getText().toString());
            AnalyticsUtils.getFirebase(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

            Intent intent = new Intent(mContext, SearchResultsActivity.class);
            // The results screen gets its search address through preferences, built from the
            // displayed hint text, encoded. The intent itself carries nothing.
            PreferenceUtils.setOpenUrl(mContext, "http://www.bakery.example/search/" + Uri.encode(holder.mSearchHint.getText().toString()));
            ((BaseActivity) mContext).startActivityWithAd(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
         }
      });
   }

   @Override
   public int getItemCount() {
      return mSearchHints.size();
   }

   /**
    * This class provides the definition for UI elements in the list item layout
    */
   public class RecyclerViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.search_hint_layout)
      RelativeLayout mSearchHintLayout;

      @BindView(R.id.search_hint)
      TextViewPlus mSearchHint;

      /**
       * Binds both fields from itemView; a missing id throws while the holder is being created.
       */
      public RecyclerViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }
}
