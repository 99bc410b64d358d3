/*
 * Connects a RateUsNowBinder.ViewHolder to its inflated layout. The constructor looks up the
 * title, not-really and ok views in the source view and stores them in the holder's fields as
 * TextViewPlus. unbind clears those fields again and can succeed only once per binding.
 */
package tech.garlevan.cakerecipes.databinders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class RateUsNowBinder$ViewHolder_ViewBinding implements Unbinder {
  private RateUsNowBinder.ViewHolder target;

  @UiThread
  public RateUsNowBinder$ViewHolder_ViewBinding(RateUsNowBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source, or if the view found is not
    // a TextViewPlus.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextViewPlus.class);
    target.mNotReally = Utils.findRequiredViewAsType(source, R.id.not_really, "field 'mNotReally'", TextViewPlus.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateUsNowBinder.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNotReally = null;
    target.mOk = null;
  }
}
