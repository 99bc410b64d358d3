/*
 * Attaches the step text view of a preparation step item to
 * PreparationStepListAdapter.RecyclerViewHolder.mPrepStep and clears it again on unbind. The
 * holder is kept in target until unbind, which throws if it is called a second time.
 */
package tech.garlevan.cakerecipes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class PreparationStepListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private PreparationStepListAdapter.RecyclerViewHolder target;

  @UiThread
  public PreparationStepListAdapter$RecyclerViewHolder_ViewBinding(PreparationStepListAdapter.RecyclerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks this id or holds a view of another type.
    target.mPrepStep = Utils.findRequiredViewAsType(source, R.id.list_item_prep_step, "field 'mPrepStep'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreparationStepListAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrepStep = null;
  }
}
