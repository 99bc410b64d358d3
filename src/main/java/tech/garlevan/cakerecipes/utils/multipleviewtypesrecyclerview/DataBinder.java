package tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Creates and binds the rows of one part of a DataBindAdapter's list.
 */
public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    private DataBindAdapter mDataBindAdapter;

    public DataBinder(DataBindAdapter dataBindAdapter) {
        mDataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    /**
     * @param position the row's position inside this binder
     */
    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();

    /**
     * Rebinds this binder's own rows.
     */
    public final void notifyBinderDataSetChanged() {
        mDataBindAdapter.notifyBinderItemRangeChanged(this, 0, getItemCount());
    }
}
