/*
 * Attaches the row layout and the hint text view of a search hint item to
 * SearchHintListAdapter.RecyclerViewHolder, then clears both on unbind. The row layout is the view
 * that gets animated; the text view shows the hint and takes clicks. Calling unbind twice throws,
 * because target is nulled on the first call.
 */
package tech.garlevan.cakerecipes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class SearchHintListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private SearchHintListAdapter.RecyclerViewHolder target;

  @UiThread
  public SearchHintListAdapter$RecyclerViewHolder_ViewBinding(SearchHintListAdapter.RecyclerViewHolder target,
      View source) {
    this.target = target;

    target.mSearchHintLayout = Utils.findRequiredViewAsType(source, R.id.search_hint_layout, "field 'mSearchHintLayout'", RelativeLayout.class);
    target.mSearchHint = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'mSearchHint'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHintListAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchHintLayout = null;
    target.mSearchHint = null;
  }
}
