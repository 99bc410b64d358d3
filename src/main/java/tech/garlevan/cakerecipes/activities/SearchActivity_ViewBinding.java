/*
 * Attaches SearchActivity's six view fields by id and gives three of them click handlers: the back
 * button calls previousActivity, the clear button calls clearText, and the hint row calls search.
 * Each clickable view is kept here so that unbind can detach its listener. unbind nulls the fields
 * and throws if it is called a second time.
 */
package tech.garlevan.cakerecipes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View previousActivityView;
  private View clearTextView;
  private View searchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", EditText.class);
    // Found once, then cast for mBackButton. The same instance gets the listener and is stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'previousActivity'");
    target.mBackButton = Utils.castView(view, R.id.back_button, "field 'mBackButton'", ImageButton.class);
    previousActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'mClearButton' and method 'clearText'");
    target.mClearButton = Utils.castView(view, R.id.clear_button, "field 'mClearButton'", ImageButton.class);
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
    // Tapping the hint row runs search, the same method the keyboard search action calls.
    view = Utils.findRequiredView(source, R.id.search_hint_layout, "field 'mSearchHintLayout' and method 'search'");
    target.mSearchHintLayout = Utils.castView(view, R.id.search_hint_layout, "field 'mSearchHintLayout'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.mSearchHint = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'mSearchHint'", TextViewPlus.class);
    target.mSearchHintList = Utils.findRequiredViewAsType(source, R.id.search_results, "field 'mSearchHintList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the fields can still be cleared after this.target is nulled
    // to mark the binding as released.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mBackButton = null;
    target.mClearButton = null;
    target.mSearchHintLayout = null;
    target.mSearchHint = null;
    target.mSearchHintList = null;

    // Detaching the listeners stops later clicks from calling methods on an unbound activity.
    previousActivityView.setOnClickListener(null);
    previousActivityView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
