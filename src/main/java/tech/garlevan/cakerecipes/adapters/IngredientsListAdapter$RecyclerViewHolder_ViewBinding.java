/*
 * Finds the ingredient text view in one list item and stores it on the given holder; unbind nulls
 * it once and throws if called again.
 */
package tech.garlevan.cakerecipes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class IngredientsListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
    private IngredientsListAdapter.RecyclerViewHolder target;

    @UiThread
    public IngredientsListAdapter$RecyclerViewHolder_ViewBinding(IngredientsListAdapter.RecyclerViewHolder target, View source) {
        this.target = target;

        // Throws if the item layout lacks this id or holds another view type there; the quoted
        // text names the field in that error.
        target.mIngredient = Utils.findRequiredViewAsType(source, R.id.list_item_ingredient, "field 'mIngredient'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IngredientsListAdapter.RecyclerViewHolder target = this.target;
        // A cleared target means unbind has already run, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIngredient = null;
    }
}
