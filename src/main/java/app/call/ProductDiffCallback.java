/*
 * Computes list changes between two item lists and applies them to a MultiTypeAdapter through
 * DiffUtil. Items are the same when equals holds; contents are the same when hash codes match.
 */
package app.call;

import androidx.recyclerview.widget.DiffUtil;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.Items;

public final class ProductDiffCallback extends DiffUtil.Callback {

    public final Items oldList;
    public final Items newList;

    public ProductDiffCallback(Items oldList, Items newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public static void calculateDiff(Items oldList, Items newList, MultiTypeAdapter adapter) {
        // Calculate the difference between the old list and the new list.
        DiffUtil.calculateDiff(new ProductDiffCallback(oldList, newList), true).dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing against null reports every item as inserted or
        // removed.
        return this.oldList != null ? this.oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return this.newList != null ? this.newList.size() : 0;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItemProduct = oldList.get(oldItemPosition);
        Object newItemProduct = newList.get(newItemPosition);
        // Two items with equal hash codes count as unchanged and are not rebound, even if other
        // data differs.
        return oldItemProduct.hashCode() == newItemProduct.hashCode();

    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldGroupItem = oldList.get(oldItemPosition);
        Object newGroupItem = newList.get(newItemPosition);
        // NOTE: If you have a custom object, you should check that object's data rather than the reference here.
        return oldGroupItem.equals(newGroupItem);
    }
}
