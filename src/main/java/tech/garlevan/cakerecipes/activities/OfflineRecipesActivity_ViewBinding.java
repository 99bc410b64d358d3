/*
 * Connects OfflineRecipesActivity's recipe list, empty-state subtitle, empty-state layout and
 * toolbar fields to views in its layout, and clears them on unbind. The one-argument constructor
 * searches the activity's whole window decor view. Each lookup uses findRequiredViewAsType, which
 * fails when the id is absent or the view has another type, for example if the subtitle is not a
 * TextViewPlus.
 */
package tech.garlevan.cakerecipes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class OfflineRecipesActivity_ViewBinding implements Unbinder {
  private OfflineRecipesActivity target;

  @UiThread
  public OfflineRecipesActivity_ViewBinding(OfflineRecipesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineRecipesActivity_ViewBinding(OfflineRecipesActivity target, View source) {
    this.target = target;

    target.mOfflineRecipes = Utils.findRequiredViewAsType(source, R.id.offline_recipe_list, "field 'mOfflineRecipes'", RecyclerView.class);
    target.mEmptyStateSubTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_sub_title, "field 'mEmptyStateSubTitle'", TextViewPlus.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_state_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_offline_recipe, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineRecipesActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfflineRecipes = null;
    target.mEmptyStateSubTitle = null;
    target.mEmptyLayout = null;
    target.mToolbar = null;
  }
}
