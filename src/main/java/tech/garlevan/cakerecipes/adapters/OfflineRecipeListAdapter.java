/*
 * Lists recipes saved for offline use as cards with an image, title, cooking time and servings,
 * and opens the details screen when a card is tapped. Each bind chooses the card's animation by
 * comparing its position with the last bound one. It loads the first source image with Picasso and
 * hides the time or servings row when that value is missing or NA. A tap logs a Firebase select
 * event, writes the chosen recipe and an offline flag to preferences, then starts
 * RecipeDetailsActivity through the hosting BaseActivity.
 */
package tech.garlevan.cakerecipes.adapters;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.activities.RecipeDetailsActivity;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.BaseActivity;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.StringUtils;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * This adapter populates the recycler view with recipe data
 */
public class OfflineRecipeListAdapter extends RecyclerView.Adapter<OfflineRecipeListAdapter.RecyclerViewHolder> {
   /**
    * Marks a missing value. It is matched case-insensitively against cooking time and servings,
    * and it is sent as the analytics item id.
    */
   static final String NOT_AVAILABLE = "NA";
   static final String NULL = "null";

   /**
    * Position of the previous bind. Starting at -1 makes the first bound item, position 0, slide
    * up.
    */
   int mLastPosition = -1;

   /**
    * Must be an Activity that extends BaseActivity, because the click handler casts it to both to
    * start the next screen.
    */
   private Context mContext;
   private ArrayList<RecipeAPIResponse> mRecipesList;

   public OfflineRecipeListAdapter(Context context, ArrayList<RecipeAPIResponse> recipesList) {
      mContext = context;
      mRecipesList = recipesList;
   }

   @Override
   public RecyclerViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
      // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
      // passed only so the layout parameters are resolved.
      ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_offline_recipes, container, false);
      RecyclerViewHolder holder = new RecyclerViewHolder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
      // A higher position than last time takes the slide-up branch: after 4, binding 5 slides up,
      // while binding 3 after 9 slides down. Equal positions also slide down.
      if (position > mLastPosition) {
         Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_up);
         holder.mRecipeCard.startAnimation(animation);
      } else {
         Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recyclerview_slide_down);
         holder.mRecipeCard.startAnimation(animation);
      }
      mLastPosition = position;

      // Only the first source image is loaded. When the image list is null or empty, the image
      // view shows the placeholder instead of what a recycled holder last showed.
      if (mRecipesList.get(position).getData().getSourceImages() != null && !mRecipesList.get(position).getData().getSourceImages().isEmpty()) {
         Picasso.with(mContext)
               .load(mRecipesList.get(position).getData().getSourceImages().get(0))
               .placeholder(R.drawable.place_holder_square)
               .into(holder.mRecipeImage);
      } else {
         // Cancelling first keeps a pending load for the recycled holder's previous recipe from
         // replacing the placeholder.
         Picasso.with(mContext).cancelRequest(holder.mRecipeImage);
         holder.mRecipeImage.setImageResource(R.drawable.place_holder_square);
      }

      holder.mRecipeName.setText(StringUtils.toCamelCase(mRecipesList.get(position).getData().getTitle()));

      // The row shows only a value that is non-null, not NA in any letter case, and not empty.
      // Visibility is set on both paths because a recycled holder may carry the previous item's
      // state.
      if (mRecipesList.get(position).getData().getCookingTime() != null && !mRecipesList.get(position).getData().getCookingTime().equalsIgnoreCase(NOT_AVAILABLE) && !mRecipesList.get(position).getData().getCookingTime().isEmpty()) {
         holder.mRecipePrepTime.setText(mRecipesList.get(position).getData().getCookingTime());
         holder.mRecipePrepTime.setVisibility(View.VISIBLE);
      } else {
         holder.mRecipePrepTime.setVisibility(View.GONE);
      }

      // Servings follow the same rule as cooking time.
      if (mRecipesList.get(position).getData().getServes() != null && !mRecipesList.get(position).getData().getServes().equalsIgnoreCase(NOT_AVAILABLE) && !mRecipesList.get(position).getData().getServes().isEmpty()) {
         holder.mRecipeServes.setText(mRecipesList.get(position).getData().getServes());
         holder.mRecipeServes.setVisibility(View.VISIBLE);
      } else {
         holder.mRecipeServes.setVisibility(View.GONE);
      }

      // A new listener replaces the old one on each bind. It captures this bind's position and
      // reads the recipe at that index when the card is clicked.
      holder.mRecipeCard.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Bundle params = new Bundle();
            params.putString("Screen", "Offline Recipe Screen");
            params.putString("Source", "Offline Recipe");
            params.putString("Event", "Recipe Clicked");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, NOT_AVAILABLE);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, mRecipesList.get(position).getData().getTitle());
            AnalyticsUtils.getFirebase(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

            Intent intent = new Intent(mContext, RecipeDetailsActivity.class);
            intent.putExtra("fromActivity", "OfflineRecipesActivity");
            // The recipe is passed through preferences; the intent carries only the name of the
            // calling screen.
            PreferenceUtils.setShowOfflineRecipe(mContext, true);
            PreferenceUtils.setCurrentOfflineRecipe(mContext, mRecipesList.get(position));
            // The shared-element transition is used only on Jelly Bean and later. The image view
            // is shared under the name recipeSelected, and the details screen needs a view with
            // the same transition name for the animation to match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
               ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                     holder.mRecipeImage, "recipeSelected");
               ((BaseActivity) mContext).startActivityWithAd(intent, options.toBundle());
            } else {
               ((BaseActivity) mContext).startActivityWithAd(intent);
            }
         }
      });

   }

   @Override
   public int getItemCount() {
      return mRecipesList.size();
   }

   /**
    * This class provides the definition for UI elements in the list item layout
    */
   public class RecyclerViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.offline_recipe_card)
      CardView mRecipeCard;

      @BindView(R.id.offline_recipe_name)
      TextViewPlus mRecipeName;

      @BindView(R.id.offline_recipe_image)
      ImageView mRecipeImage;

      @BindView(R.id.offline_recipe_preparation_time)
      TextViewPlus mRecipePrepTime;

      @BindView(R.id.offline_recipe_serves)
      TextViewPlus mRecipeServes;


      /**
       * ButterKnife.bind fills the five annotated fields from itemView and throws if a required
       * view is missing.
       */
      public RecyclerViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

}
