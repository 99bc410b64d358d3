/*
 * Shows one card of a recipe's details: a title and a nested list that holds either the
 * ingredients or the preparation steps. layoutType, fixed at construction, picks which one. The
 * adapter always reports a single item, and binding it connects the nested RecyclerView to a new
 * IngredientsListAdapter or PreparationStepListAdapter over the matching list from
 * recipeAPIResponse. The nested list's layout manager refuses vertical scrolling.
 */
package tech.garlevan.cakerecipes.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * This adapter populates the recycler view with Ingredients and Preparation Steps data
 */
public class RecipeDetailsListAdapter extends RecyclerView.Adapter<RecipeDetailsListAdapter.RecyclerViewHolder> {

   private Context mContext;
   RecipeAPIResponse recipeAPIResponse;
   /**
    * 0 selects the ingredients and 1 the preparation steps. The starting value 1 is always
    * replaced by the constructor's argument.
    */
   int layoutType = 1;

   public RecipeDetailsListAdapter(Context context, RecipeAPIResponse recipeAPIResponse, int layoutType) {
      mContext = context;
      this.recipeAPIResponse = recipeAPIResponse;
      this.layoutType = layoutType;
   }

   @Override
   public RecyclerViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
      ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_recipe_details, container, false);
      RecyclerViewHolder holder = new RecyclerViewHolder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
      // Each bind installs a new layout manager and a new child adapter, so a rebound holder does
      // not keep the previous ones.
      holder.mRecipeDetailsList.setHasFixedSize(true);

      // Disable nested scrolling for this recycler view
      holder.mRecipeDetailsList.setLayoutManager(new LinearLayoutManager(mContext) {
         @Override
         public boolean canScrollVertically() {
            return false;
         }
      });

      // Any value other than 0 or 1 sets neither the title nor a child adapter.
      switch(layoutType) {
         case 0 :
            holder.mListTitle.setText(R.string.ingredients_title);
            IngredientsListAdapter ingredientsListAdapter = new IngredientsListAdapter(mContext, recipeAPIResponse.getData().getIngredients());
            holder.mRecipeDetailsList.setAdapter(ingredientsListAdapter);
            break;
         case  1:
            holder.mListTitle.setText(R.string.preparation_step_title);
            PreparationStepListAdapter preparationStepListAdapter = new PreparationStepListAdapter(mContext, recipeAPIResponse.getData().getPreparationSteps());
            holder.mRecipeDetailsList.setAdapter(preparationStepListAdapter);
            break;
      }
   }

   @Override
   public int getItemCount() {
      // Exactly one card per adapter, so showing both the ingredients and the steps takes two
      // adapters with different layoutType values.
      return 1;
   }

   /**
    * This class provides the definition for UI elements in the list item layout
    */
   public class RecyclerViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.list_title)
      TextViewPlus mListTitle;

      @BindView(R.id.list_details)
      RecyclerView mRecipeDetailsList;

      public RecyclerViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }
}
