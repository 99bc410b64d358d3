/*
 * Lists a recipe's ingredients, one text row each, rendering every description as HTML after all
 * caret characters are removed. A row whose description is empty is hidden rather than taken out
 * of the list, so the item count always equals the number of ingredients.
 */
package tech.garlevan.cakerecipes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.models.RecipeAPIResponse;
import tech.garlevan.cakerecipes.views.TextViewPlus;

/**
 * Adapter that extends RecyclerView Adapter for the list of ingredients of a recipe.
 * <p>
 * The IngredientsListAdapter constructor takes context - context of the calling activity,
 * and ingredients - ArrayList of the recipe's ingredients, as params.
 */
public class IngredientsListAdapter extends RecyclerView.Adapter<IngredientsListAdapter.RecyclerViewHolder> {

    /**
     * Caller's list, kept by reference; the size and each description are read at bind time.
     */
    private ArrayList<RecipeAPIResponse.Ingredient> mIngredients;
    private Context mContext;

    public IngredientsListAdapter(Context context, ArrayList<RecipeAPIResponse.Ingredient> ingredients) {
        this.mContext = context;
        this.mIngredients = ingredients;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_ingredients, parent, false);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier empty row.
        if (!mIngredients.get(position).getDescription().isEmpty()) {
            holder.mIngredient.setVisibility(View.VISIBLE);
            // Every caret is removed before parsing: "2 cups <b>flour</b>^" shows as "2 cups
            // flour", with flour in bold.
            holder.mIngredient.setText(Html.fromHtml(mIngredients.get(position).getDescription().replace("^", "")));
        } else {
            // GONE collapses the row's space, so empty ingredients leave no blank gap.
            holder.mIngredient.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mIngredients.size();
    }

    /**
     * Inner holder for one ingredient row; its text view is filled by ButterKnife.bind.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_ingredient)
        TextViewPlus mIngredient;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
