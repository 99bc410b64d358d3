/*
 * Finds the home grid card, image and title views inside one item view and stores them on the
 * given holder. unbind nulls those three fields and throws if it is called a second time.
 */
package tech.garlevan.cakerecipes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class GridCategoryLayoutAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GridCategoryLayoutAdapter.ViewHolder target;

    @UiThread
    public GridCategoryLayoutAdapter$ViewHolder_ViewBinding(GridCategoryLayoutAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the id is absent from the item layout or the view is of another type; the
        // quoted text names the field in that error.
        target.mRecipeCard = Utils.findRequiredViewAsType(source, R.id.recipe_card, "field 'mRecipeCard'", CardView.class);
        target.mRecipeImage = Utils.findRequiredViewAsType(source, R.id.recipe_image, "field 'mRecipeImage'", ImageView.class);
        target.mRecipeTitle = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'mRecipeTitle'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GridCategoryLayoutAdapter.ViewHolder target = this.target;
        // Clearing target first makes any later unbind call fail here rather than null the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecipeCard = null;
        target.mRecipeImage = null;
        target.mRecipeTitle = null;
    }
}
