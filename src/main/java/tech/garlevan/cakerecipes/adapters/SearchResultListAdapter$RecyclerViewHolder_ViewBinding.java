/*
 * Fills the six view fields of a search-result card holder from its inflated layout and clears
 * them again on unbind. ButterKnife.bind in SearchResultListAdapter.RecyclerViewHolder reaches
 * this class by the holder's class name, so the IDs here must match the @BindView annotations
 * there. The constructor runs once per holder, and unbind may be called only once after it.
 */
package tech.garlevan.cakerecipes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class SearchResultListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The first unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SearchResultListAdapter.RecyclerViewHolder target;

  @UiThread
  public SearchResultListAdapter$RecyclerViewHolder_ViewBinding(
      SearchResultListAdapter.RecyclerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the ID or the view is not of the given class, and names
    // the field in the message. A layout change therefore fails when the holder is created, not
    // later when it is bound.
    target.mRecipeCard = Utils.findRequiredViewAsType(source, R.id.search_result_recipe_card, "field 'mRecipeCard'", CardView.class);
    target.mRecipeDetails = Utils.findRequiredViewAsType(source, R.id.search_recipe_details_layout, "field 'mRecipeDetails'", RelativeLayout.class);
    target.mRecipeName = Utils.findRequiredViewAsType(source, R.id.search_result_recipe_name, "field 'mRecipeName'", TextViewPlus.class);
    target.mRecipeImage = Utils.findRequiredViewAsType(source, R.id.search_result_recipe_image, "field 'mRecipeImage'", ImageView.class);
    target.mRecipePrepTime = Utils.findRequiredViewAsType(source, R.id.search_result_recipe_preparation_time, "field 'mRecipePrepTime'", TextViewPlus.class);
    target.mRecipeServes = Utils.findRequiredViewAsType(source, R.id.search_result_recipe_serves, "field 'mRecipeServes'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultListAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above instead of
    // clearing twice.
    this.target = null;

    target.mRecipeCard = null;
    target.mRecipeDetails = null;
    target.mRecipeName = null;
    target.mRecipeImage = null;
    target.mRecipePrepTime = null;
    target.mRecipeServes = null;
  }
}
