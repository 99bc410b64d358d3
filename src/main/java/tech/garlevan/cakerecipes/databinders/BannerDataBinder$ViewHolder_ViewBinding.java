/*
 * Looks up the banner row's five views by id, checks each one's type, and stores them in the
 * matching fields of a BannerDataBinder.ViewHolder. unbind later clears those fields so the holder
 * no longer refers to the views.
 */
package tech.garlevan.cakerecipes.databinders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.NativeExpressAdView;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class BannerDataBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only between construction and unbind; null marks the bindings as cleared.
   */
  private BannerDataBinder.ViewHolder target;

  @UiThread
  public BannerDataBinder$ViewHolder_ViewBinding(BannerDataBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ImageView.class);
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'mBannerTitle'", TextViewPlus.class);
    target.mBannerRecipeText = Utils.findRequiredViewAsType(source, R.id.banner_recipes, "field 'mBannerRecipeText'", TextViewPlus.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.banner_ad_view, "field 'mAdView'", NativeExpressAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDataBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerLayout = null;
    target.mBanner = null;
    target.mBannerTitle = null;
    target.mBannerRecipeText = null;
    target.mAdView = null;
  }
}
