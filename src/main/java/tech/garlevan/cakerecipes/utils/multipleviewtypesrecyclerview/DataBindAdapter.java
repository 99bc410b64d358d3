package tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter that hands creating and binding each row to the DataBinder that owns its
 * position. The view type of a row names its binder.
 */
public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract DataBinder getDataBinder(int viewType);

    /**
     * The adapter position of the binder's own row binderPosition.
     */
    public abstract int getPosition(DataBinder binder, int binderPosition);

    /**
     * The position inside its binder of the row at the adapter position.
     */
    public abstract int getBinderPosition(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getDataBinder(getItemViewType(position)).bindViewHolder(holder, getBinderPosition(position));
    }

    public void notifyBinderItemRangeChanged(DataBinder binder, int binderPosition, int itemCount) {
        notifyItemRangeChanged(getPosition(binder, binderPosition), itemCount);
    }
}
