/*
 * Shows a recipe's preparation steps as a numbered list of text rows, binding each row from the
 * step at the same index. A step with an empty description hides its row. A non-empty one is shown
 * with its one-based index as a prefix. RecipeDetailsListAdapter creates this adapter for the
 * nested list of its preparation steps card.
 */
package tech.garlevan.cakerecipes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * This adapter populates the recycler view with preparation step data
 */
public class PreparationStepListAdapter extends RecyclerView.Adapter<PreparationStepListAdapter.RecyclerViewHolder> {

   private Context mContext;
   /**
    * The adapter reads this list on each bind and on each count, and it never changes the list.
    */
   private ArrayList<RecipeAPIResponse.PreparationStep> mPreparationSteps;

   public PreparationStepListAdapter(Context context, ArrayList<RecipeAPIResponse.PreparationStep> preparationSteps) {
      mContext = context;
      mPreparationSteps = preparationSteps;
   }

   @Override
   public PreparationStepListAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
      ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_prep_steps, container, false);
      PreparationStepListAdapter.RecyclerViewHolder holder = new PreparationStepListAdapter.RecyclerViewHolder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(PreparationStepListAdapter.RecyclerViewHolder holder, final int position) {

      // Numbering uses the list index, not a count of the visible steps. For the steps Mix, empty
      // and Bake, the rows read "1. Mix" and "3. Bake".
      if (!mPreparationSteps.get(position).getDescription().isEmpty()) {
         // Each caret becomes an apostrophe before HTML parsing. Joining the parsed result into a
         // String keeps its text and drops any styling.
         String step = (position + 1) + ". " + (Html.fromHtml(mPreparationSteps.get(position).getDescription().replace("^", "'")));
         holder.mPrepStep.setVisibility(View.VISIBLE);
         holder.mPrepStep.setText(step);
      } else {
         // Visibility is set on both paths because a recycled row may have been hidden by an
         // earlier step.
         holder.mPrepStep.setVisibility(View.GONE);
      }
   }

   @Override
   public int getItemCount() {
      return mPreparationSteps.size();
   }

   /**
    * This class provides the definition for UI elements in the list item layout
    */
   public class RecyclerViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.list_item_prep_step)
      TextViewPlus mPrepStep;

      public RecyclerViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }
}
