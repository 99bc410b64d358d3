/*
 * Binds HomeActivity's annotated view fields and click handlers to views in its layout, and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view, so
 * setContentView must have run first. Each required lookup throws if the id is missing or the view
 * has another type, and the message names the field or method. The two clicked views are kept in
 * fields so unbind can detach their listeners.
 */
package tech.garlevan.cakerecipes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; it is the check that makes a second unbind fail.
   */
  private HomeActivity target;

  /**
   * Search bar view, kept so unbind can remove its click listener.
   */
  private View view2131231004;

  /**
   * Retry button view, kept for the same reason.
   */
  private View view2131231096;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mHomeCategories = Utils.findRequiredViewAsType(source, R.id.home_categories, "field 'mHomeCategories'", RecyclerView.class);
    target.mSearchHints = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'mSearchHints'", TextSwitcher.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.nav_drawer, "field 'mDrawerList'", ExpandableListView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextViewPlus.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_view, "field 'mNavigationView'", NavigationView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoader'", AVLoadingIndicatorView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextViewPlus.class);
    target.mNoInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'mNoInternetLayout'", RelativeLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // No type is given here, so mAdPlaceHolder can be any View in the layout.
    target.mAdPlaceHolder = Utils.findRequiredView(source, R.id.temp_ad, "field 'mAdPlaceHolder'");
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'search'");
    view2131231004 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap calls search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  /**
   * Nulls every bound field and detaches both listeners, which hold target, so the views no longer
   * reach the activity. Calling it a second time throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeCategories = null;
    target.mSearchHints = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.mVersion = null;
    target.mNavigationView = null;
    target.mLoadingLayout = null;
    target.mLoader = null;
    target.mLoadingText = null;
    target.mNoInternetLayout = null;
    target.mAdView = null;
    target.mAdPlaceHolder = null;

    // The listeners are removed before the view references are dropped, because afterwards there
    // would be nothing left to remove them from.
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
  }
}
