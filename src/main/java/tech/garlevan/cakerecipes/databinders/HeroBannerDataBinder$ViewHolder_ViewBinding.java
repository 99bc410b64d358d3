/*
 * Looks up the banner image and title views by id into the hero banner holder's fields, and nulls
 * them again on unbind. unbind works only once, since it clears target and throws when target is
 * already null.
 */
package tech.garlevan.cakerecipes.databinders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class HeroBannerDataBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private HeroBannerDataBinder.ViewHolder target;

  @UiThread
  public HeroBannerDataBinder$ViewHolder_ViewBinding(HeroBannerDataBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing from source or the view has another class.
    target.mHeroBanner = Utils.findRequiredViewAsType(source, R.id.hero_banner, "field 'mHeroBanner'", ImageView.class);
    target.mHeroBannerTitle = Utils.findRequiredViewAsType(source, R.id.hero_banner_title, "field 'mHeroBannerTitle'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeroBannerDataBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroBanner = null;
    target.mHeroBannerTitle = null;
  }
}
