/*
 * Connects SearchResultsActivity to its layout. The constructor looks up each bound view in a root
 * view by id, stores it in the matching activity field, and routes clicks on the try_again view to
 * tryAgain. unbind undoes all of that, and it can only be done once.
 */
package tech.garlevan.cakerecipes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  private View view2131231096;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(final SearchResultsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the stated type; the quoted text names the field
    // in the error raised when it does not.
    target.mSearchResults = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'mSearchResults'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_search_results, "field 'mToolbar'", Toolbar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoader'", AVLoadingIndicatorView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextViewPlus.class);
    target.mNoInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'mNoInternetLayout'", RelativeLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    // Kept so unbind can detach the click listener later.
    view2131231096 = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // starts one retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsActivity target = this.target;
    // A second unbind fails here, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the click listener drops the links between the views and the
    // activity.
    target.mSearchResults = null;
    target.mToolbar = null;
    target.mLoadingLayout = null;
    target.mLoader = null;
    target.mLoadingText = null;
    target.mNoInternetLayout = null;
    target.mAdView = null;

    view2131231096.setOnClickListener(null);
    view2131231096 = null;
  }
}
