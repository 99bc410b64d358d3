/*
 * Lays DataBinders end to end in one RecyclerView. A binder's index in mBinderList is its view
 * type. Adapter and binder positions convert by summing the item counts of the binders before it.
 * Each lookup walks the list and reads every binder's current count.
 */
package tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * DataBindAdapter whose binders follow each other in list order. Each binder is its own view type.
 */
public class ListBindAdapter extends DataBindAdapter {

    private List<DataBinder> mBinderList = new ArrayList<>();

    @Override
    public int getItemCount() {
        int itemCount = 0;
        for (DataBinder binder : mBinderList) {
            itemCount += binder.getItemCount();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = 0;
        // Example: counts 2 and 3, position 3. After binder 0 the sum is 2, and 3 < 2 fails; after
        // binder 1 it is 5, so the type is 1. A binder with zero items is never chosen.
        for (int viewType = 0; viewType < mBinderList.size(); viewType++) {
            itemCount += mBinderList.get(viewType).getItemCount();
            if (position < itemCount) {
                return viewType;
            }
        }
        // Reached for any position at or past the total count.
        throw new IllegalArgumentException("No binder holds position " + position);
    }

    @Override
    public DataBinder getDataBinder(int viewType) {
        return mBinderList.get(viewType);
    }

    @Override
    public int getPosition(DataBinder binder, int binderPosition) {
        int position = binderPosition;
        // A binder not in the list gives -1, so no counts are added and binderPosition comes back
        // unchanged.
        int binderViewType = mBinderList.indexOf(binder);
        for (int viewType = 0; viewType < binderViewType; viewType++) {
            position += mBinderList.get(viewType).getItemCount();
        }
        return position;
    }

    @Override
    public int getBinderPosition(int position) {
        int binderPosition = position;
        int binderViewType = getItemViewType(position);
        for (int viewType = 0; viewType < binderViewType; viewType++) {
            // With counts 2 and 3, position 3 has type 1 and binder position 3 - 2 = 1.
            binderPosition -= mBinderList.get(viewType).getItemCount();
        }
        return binderPosition;
    }

    public void addAllBinder(List<DataBinder> dataSet) {
        // Appends only, so earlier binders keep their indices and thus their view types.
        mBinderList.addAll(dataSet);
        notifyDataSetChanged();
    }
}
