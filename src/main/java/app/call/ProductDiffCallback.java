package app.call;

import e.v.d.f_2;

import l.a.a.h_2;

/**
 * DiffUtil callback over two lists; a null list is treated as empty.
 */
public final class ProductDiffCallback extends f_2.b {

    public final l.a.a.f_2 oldList;
    public final l.a.a.f_2 newList;

    public ProductDiffCallback(l.a.a.f_2 oldList, l.a.a.f_2 newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public static void calculateDiff(l.a.a.f_2 oldList, l.a.a.f_2 newList, h_2 adapter) {
        // Calculate the difference between the old list and the new list.
        f_2.c(new ProductDiffCallback(oldList, newList), true).c(adapter);
    }

    @Override
    public int e() {
        return this.oldList != null ? this.oldList.size() : 0;
    }

    @Override
    public int d() {
        return this.newList != null ? this.newList.size() : 0;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        Object oldItemProduct = oldList.get(oldItemPosition);
        Object newItemProduct = newList.get(newItemPosition);
        // Item identity is decided by equal hash codes alone, so two different items with the same
        // hash are treated as the same item.
        return oldItemProduct.hashCode() == newItemProduct.hashCode();

    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        Object oldGroupItem = oldList.get(oldItemPosition);
        Object newGroupItem = newList.get(newItemPosition);
        // NOTE: If you have a custom object, you should check that object's data rather than the reference here.
        return oldGroupItem.equals(newGroupItem);
    }
}
