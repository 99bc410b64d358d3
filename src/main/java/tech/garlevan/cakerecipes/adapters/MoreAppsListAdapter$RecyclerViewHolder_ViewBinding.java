/*
 * Finds the card, name and icon views in one more-apps list item and stores them on the given
 * holder. unbind nulls all three fields and throws if it has already run.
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

public class MoreAppsListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
    private MoreAppsListAdapter.RecyclerViewHolder target;

    @UiThread
    public MoreAppsListAdapter$RecyclerViewHolder_ViewBinding(MoreAppsListAdapter.RecyclerViewHolder target, View source) {
        this.target = target;

        // Throws if an id is missing from the item layout or names another view type; the quoted
        // text identifies the field in that error.
        target.mMoreAppsCard = Utils.findRequiredViewAsType(source, R.id.more_apps_card, "field 'mMoreAppsCard'", CardView.class);
        target.mMoreAppsName = Utils.findRequiredViewAsType(source, R.id.more_apps_name, "field 'mMoreAppsName'", TextViewPlus.class);
        target.mMoreAppsImage = Utils.findRequiredViewAsType(source, R.id.more_apps_image, "field 'mMoreAppsImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreAppsListAdapter.RecyclerViewHolder target = this.target;
        // Clearing target first makes any second unbind fail here instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoreAppsCard = null;
        target.mMoreAppsName = null;
        target.mMoreAppsImage = null;
    }
}
