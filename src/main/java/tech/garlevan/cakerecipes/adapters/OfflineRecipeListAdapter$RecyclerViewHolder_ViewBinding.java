/*
 * Attaches the five views of an offline recipe list item to the matching fields of an
 * OfflineRecipeListAdapter.RecyclerViewHolder, and detaches them later. The constructor looks up
 * each view by id inside the inflated item and casts it to the field's type, and unbind nulls the
 * same fields. The holder is kept in target, which also marks the bindings as live, so unbind can
 * succeed only once per binding.
 */
package tech.garlevan.cakerecipes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class OfflineRecipeListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null after that.
   */
  private OfflineRecipeListAdapter.RecyclerViewHolder target;

  @UiThread
  public OfflineRecipeListAdapter$RecyclerViewHolder_ViewBinding(OfflineRecipeListAdapter.RecyclerViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the item layout lacks this id or holds a view of another type, so a
    // layout mismatch fails when the holder is created.
    target.mRecipeCard = Utils.findRequiredViewAsType(source, R.id.offline_recipe_card, "field 'mRecipeCard'", CardView.class);
    target.mRecipeName = Utils.findRequiredViewAsType(source, R.id.offline_recipe_name, "field 'mRecipeName'", TextViewPlus.class);
    target.mRecipeImage = Utils.findRequiredViewAsType(source, R.id.offline_recipe_image, "field 'mRecipeImage'", ImageView.class);
    target.mRecipePrepTime = Utils.findRequiredViewAsType(source, R.id.offline_recipe_preparation_time, "field 'mRecipePrepTime'", TextViewPlus.class);
    target.mRecipeServes = Utils.findRequiredViewAsType(source, R.id.offline_recipe_serves, "field 'mRecipeServes'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineRecipeListAdapter.RecyclerViewHolder target = this.target;
    // A second unbind call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecipeCard = null;
    target.mRecipeName = null;
    target.mRecipeImage = null;
    target.mRecipePrepTime = null;
    target.mRecipeServes = null;
  }
}
