/*
 * Fills the six view fields of a tag-recipe card holder from its layout and nulls them again on
 * unbind. ButterKnife.bind in TagBasedRecipeListAdapter.RecyclerViewHolder locates this class by
 * the holder's class name, so the IDs used here must match that holder's @BindView annotations.
 * unbind may follow the constructor only once.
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

public class TagBasedRecipeListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind. A second call then fails its check.
   */
  private TagBasedRecipeListAdapter.RecyclerViewHolder target;

  @UiThread
  public TagBasedRecipeListAdapter$RecyclerViewHolder_ViewBinding(
      TagBasedRecipeListAdapter.RecyclerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with the ID or the view has
    // another class. A mismatched layout therefore fails when the holder is created.
    target.mRecipeCard = Utils.findRequiredViewAsType(source, R.id.tag_recipe_card, "field 'mRecipeCard'", CardView.class);
    target.mRecipeDetails = Utils.findRequiredViewAsType(source, R.id.tag_recipe_details_layout, "field 'mRecipeDetails'", RelativeLayout.class);
    target.mRecipeName = Utils.findRequiredViewAsType(source, R.id.tag_recipe_title, "field 'mRecipeName'", TextViewPlus.class);
    target.mRecipeImage = Utils.findRequiredViewAsType(source, R.id.tag_recipe_image, "field 'mRecipeImage'", ImageView.class);
    target.mRecipePrepTime = Utils.findRequiredViewAsType(source, R.id.tag_recipe_preparation_time, "field 'mRecipePrepTime'", TextViewPlus.class);
    target.mRecipeServes = Utils.findRequiredViewAsType(source, R.id.tag_recipe_serves, "field 'mRecipeServes'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagBasedRecipeListAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind is rejected at the check above.
    this.target = null;

    target.mRecipeCard = null;
    target.mRecipeDetails = null;
    target.mRecipeName = null;
    target.mRecipeImage = null;
    target.mRecipePrepTime = null;
    target.mRecipeServes = null;
  }
}
