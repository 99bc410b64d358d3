/*
 * Attaches the recipe details screen's views to fields of a RecipeDetailsActivity and sends clicks
 * on four views to its methods. The constructor looks up each view by id under one root view and
 * casts it to the field's declared type. The views that receive click listeners are kept in this
 * object's own fields so that unbind can detach them later. unbind nulls everything it set, and
 * the binding can be cleared only once: a second call finds the target already null and throws.
 */
package tech.garlevan.cakerecipes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.like.LikeButton;
import com.wang.avi.AVLoadingIndicatorView;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class RecipeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RecipeDetailsActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners, because the share
   * views have no matching field on the activity.
   */
  private View saveView;
  private View shareView;
  private View shareWhatsappView;
  private View tryAgainView;

  /**
   * Searches from the window's decor view, so the content view must already be set and every id
   * must exist somewhere in the activity's full view tree.
   */
  @UiThread
  public RecipeDetailsActivity_ViewBinding(RecipeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecipeDetailsActivity_ViewBinding(final RecipeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view is of another
    // class; the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecipeImage = Utils.findRequiredViewAsType(source, R.id.recipe_image, "field 'mRecipeImage'", ImageView.class);
    target.mRecipeTitle = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'mRecipeTitle'", TextViewPlus.class);
    target.mRecipeInfoLayout = Utils.findRequiredViewAsType(source, R.id.recipe_info_layout, "field 'mRecipeInfoLayout'", LinearLayout.class);
    target.mRecipeCookTime = Utils.findRequiredViewAsType(source, R.id.recipe_cook_time, "field 'mRecipeCookTime'", TextViewPlus.class);
    target.mRecipeServes = Utils.findRequiredViewAsType(source, R.id.recipe_serves, "field 'mRecipeServes'", TextViewPlus.class);
    target.mIngrTitle = Utils.findRequiredViewAsType(source, R.id.list_ingredients_title, "field 'mIngrTitle'", TextViewPlus.class);
    target.mIngredients = Utils.findRequiredViewAsType(source, R.id.list_ingredients, "field 'mIngredients'", RecyclerView.class);
    target.mPrepStepTitle = Utils.findRequiredViewAsType(source, R.id.list_prep_steps_title, "field 'mPrepStepTitle'", TextViewPlus.class);
    target.mPrepSteps = Utils.findRequiredViewAsType(source, R.id.list_prep_steps, "field 'mPrepSteps'", RecyclerView.class);
    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.observable_scroll_view, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.mSaveOffline = Utils.findRequiredViewAsType(source, R.id.save_offline, "field 'mSaveOffline'", LikeButton.class);
    // The save view feeds both a field and a click handler. It is found once, then cast for
    // mSavePDF, and that same instance is stored and gets the listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'mSavePDF' and method 'savePDF'");
    target.mSavePDF = Utils.castView(view, R.id.save, "field 'mSavePDF'", ImageView.class);
    saveView = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs, so one tap leads
    // to one savePDF call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePDF();
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoader'", AVLoadingIndicatorView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextViewPlus.class);
    target.mNoInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'mNoInternetLayout'", RelativeLayout.class);
    // The share view is looked up only to attach its handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_whatsapp, "method 'shareWhatsapp'");
    shareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWhatsapp();
      }
    });
    // A click on the try_again view calls the activity's tryAgain method.
    view = Utils.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    tryAgainView = view;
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
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the activity while any later unbind sees null.
    RecipeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the view tree after unbinding.
    target.mToolbar = null;
    target.mRecipeImage = null;
    target.mRecipeTitle = null;
    target.mRecipeInfoLayout = null;
    target.mRecipeCookTime = null;
    target.mRecipeServes = null;
    target.mIngrTitle = null;
    target.mIngredients = null;
    target.mPrepStepTitle = null;
    target.mPrepSteps = null;
    target.mObservableScrollView = null;
    target.mSaveOffline = null;
    target.mSavePDF = null;
    target.mLoadingLayout = null;
    target.mLoader = null;
    target.mLoadingText = null;
    target.mNoInternetLayout = null;

    // Listeners are removed through the stored views rather than the activity's fields, which also
    // covers the share views that have no field.
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareWhatsappView.setOnClickListener(null);
    shareWhatsappView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
