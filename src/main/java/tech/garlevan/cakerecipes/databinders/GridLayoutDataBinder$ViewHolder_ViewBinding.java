/*
 * Looks up the twelve views of the grid row's item view by id and stores them into the fields of
 * GridLayoutDataBinder.ViewHolder, then clears those fields again on unbind. The constructor is
 * reached through ButterKnife.bind in the holder's constructor. unbind can run only once after
 * that.
 */
package tech.garlevan.cakerecipes.databinders;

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

public class GridLayoutDataBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private GridLayoutDataBinder.ViewHolder target;

  @UiThread
  public GridLayoutDataBinder$ViewHolder_ViewBinding(GridLayoutDataBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted string names the field in that error. Ids and types must match the @BindView
    // declarations in the holder.
    target.mRecipeCardOne = Utils.findRequiredViewAsType(source, R.id.recipe_card_one, "field 'mRecipeCardOne'", CardView.class);
    target.mRecipeImageOne = Utils.findRequiredViewAsType(source, R.id.recipe_image_one, "field 'mRecipeImageOne'", ImageView.class);
    target.mRecipeTitleOne = Utils.findRequiredViewAsType(source, R.id.recipe_title_one, "field 'mRecipeTitleOne'", TextViewPlus.class);
    target.mRecipeCardTwo = Utils.findRequiredViewAsType(source, R.id.recipe_card_two, "field 'mRecipeCardTwo'", CardView.class);
    target.mRecipeImageTwo = Utils.findRequiredViewAsType(source, R.id.recipe_image_two, "field 'mRecipeImageTwo'", ImageView.class);
    target.mRecipeTitleTwo = Utils.findRequiredViewAsType(source, R.id.recipe_title_two, "field 'mRecipeTitleTwo'", TextViewPlus.class);
    target.mRecipeCardThree = Utils.findRequiredViewAsType(source, R.id.recipe_card_three, "field 'mRecipeCardThree'", CardView.class);
    target.mRecipeImageThree = Utils.findRequiredViewAsType(source, R.id.recipe_image_three, "field 'mRecipeImageThree'", ImageView.class);
    target.mRecipeTitleThree = Utils.findRequiredViewAsType(source, R.id.recipe_title_three, "field 'mRecipeTitleThree'", TextViewPlus.class);
    target.mViewAll = Utils.findRequiredViewAsType(source, R.id.view_all, "field 'mViewAll'", TextViewPlus.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextViewPlus.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.category_title_container, "field 'mTitleContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder reference is cleared before its views, so the binding is single-use: a second
    // call finds null and throws IllegalStateException.
    GridLayoutDataBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from pinning the inflated views. Any later use of
    // these fields on the holder meets null.
    target.mRecipeCardOne = null;
    target.mRecipeImageOne = null;
    target.mRecipeTitleOne = null;
    target.mRecipeCardTwo = null;
    target.mRecipeImageTwo = null;
    target.mRecipeTitleTwo = null;
    target.mRecipeCardThree = null;
    target.mRecipeImageThree = null;
    target.mRecipeTitleThree = null;
    target.mViewAll = null;
    target.mTitle = null;
    target.mTitleContainer = null;
  }
}
