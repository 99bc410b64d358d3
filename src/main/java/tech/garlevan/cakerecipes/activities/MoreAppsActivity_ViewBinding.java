/*
 * Connects MoreAppsActivity's list and toolbar fields to views found in its layout and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails if no view has the id or
 * the view is of another type.
 */
package tech.garlevan.cakerecipes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;

public class MoreAppsActivity_ViewBinding implements Unbinder {
  private MoreAppsActivity target;

  @UiThread
  public MoreAppsActivity_ViewBinding(MoreAppsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
    this.target = target;

    target.mMoreAppsList = Utils.findRequiredViewAsType(source, R.id.list_more_apps, "field 'mMoreAppsList'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_more_apps, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAppsActivity target = this.target;
    // A second unbind is rejected rather than ignored, because the first call nulls target before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreAppsList = null;
    target.mToolbar = null;
  }
}
