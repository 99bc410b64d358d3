/*
 * Binds the tag-recipes activity's views to its fields by resource id: the toolbar, the recipe
 * list, the loading and no-internet layouts, the loader, the loading text and the ad view. It also
 * makes the try-again view call the activity's tryAgain method. The constructor does every lookup
 * at once. unbind reverses that work by nulling the fields and removing the click listener, and it
 * may run only once after construction.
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

public class TagBasedRecipesActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity so unbind can clear its fields; a null value means the bindings are
     * already cleared.
     */
    private TagBasedRecipesActivity target;

    /**
     * Kept so unbind can remove the click listener that reaches back to the activity.
     */
    private View view2131231096;

    @UiThread
    public TagBasedRecipesActivity_ViewBinding(TagBasedRecipesActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagBasedRecipesActivity_ViewBinding(final TagBasedRecipesActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_tag_recipes, "field 'mToolbar'", Toolbar.class);
        target.mRecipes = Utils.findRequiredViewAsType(source, R.id.list_tag_recipes, "field 'mRecipes'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoader'", AVLoadingIndicatorView.class);
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextViewPlus.class);
        target.mNoInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'mNoInternetLayout'", RelativeLayout.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        view = Utils.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
        view2131231096 = view;
        // ButterKnife's debouncing listener ignores further taps until it re-enables itself, so
        // quick repeated taps lead to one tryAgain call.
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
        TagBasedRecipesActivity target = this.target;
        // A second unbind fails here, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecipes = null;
        target.mLoadingLayout = null;
        target.mLoader = null;
        target.mLoadingText = null;
        target.mNoInternetLayout = null;
        target.mAdView = null;

        // Removing the listener drops the anonymous class's hold on the activity before the field
        // is cleared.
        view2131231096.setOnClickListener(null);
        view2131231096 = null;
    }
}
