/*
 * Attaches the title text view and the nested RecyclerView of a recipe details item to
 * RecipeDetailsListAdapter.RecyclerViewHolder, and nulls both fields on unbind. target stays set
 * only between construction and the first unbind, so a repeated unbind throws
 * IllegalStateException.
 */
package tech.garlevan.cakerecipes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class RecipeDetailsListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private RecipeDetailsListAdapter.RecyclerViewHolder target;

  @UiThread
  public RecipeDetailsListAdapter$RecyclerViewHolder_ViewBinding(RecipeDetailsListAdapter.RecyclerViewHolder target,
      View source) {
    this.target = target;

    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'mListTitle'", TextViewPlus.class);
    // Cast to RecyclerView so the adapter can give it a layout manager and a child adapter.
    target.mRecipeDetailsList = Utils.findRequiredViewAsType(source, R.id.list_details, "field 'mRecipeDetailsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeDetailsListAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListTitle = null;
    target.mRecipeDetailsList = null;
  }
}
