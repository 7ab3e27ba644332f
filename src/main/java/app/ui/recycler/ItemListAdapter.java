/*
 * Generic RecyclerView adapter that maps each input item once through mapItem at construction. It
 * binds rows through bindItem or, for partial updates, through bindPayload. Row layouts are
 * inflated from a resource id that is either the constructor's viewType or the type chosen by
 * viewTypeResolver. Click listeners set on the adapter are passed to each holder on every full
 * bind.
 */
package app.ui.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public List<T> items;
    public List<T> cache;
    public LayoutInflater inflater;
    public int viewType;
    public interface ViewTypeResolver<T> {
        int getViewType(T item, int position);
    }
    public ViewTypeResolver<T> viewTypeResolver;

    public ItemListAdapter(Context context, List<T> items) {
        inflater = LayoutInflater.from(context);
        // mapItem is abstract and runs here, inside the superclass constructor, before any
        // subclass field initializers; items must be non-null.
        this.items = mapItems(items);
        cache = new ArrayList<>();
    }

    public ItemListAdapter(Context context, List<T> items, int viewType) {
        this(context, items);
        this.viewType = viewType;
    }

    public abstract T mapItem(T item);

    public final List<T> mapItems(List<T> items) {
        List<T> mappedItems = new ArrayList<>(items.size());
        for (T item : items) {
            T mappedItem = mapItem(item);
            mappedItems.add(mappedItem);
        }
        return mappedItems;
    }

    public abstract void bindItem(ItemViewHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
        if (itemClickListener != null) {
            // Assigned on every bind, so holders recycled from earlier rows pick up the current
            // listener.
            holder.setClickListener(itemClickListener);
        }
        if (itemLongClickListener != null) {
            holder.setLongClickListener(itemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload is used and it must be a Bundle; any other payloads in the list
        // are ignored.
        bindPayload(holder, (Bundle) payloads.get(0));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (viewTypeResolver != null) {
            return viewTypeResolver.getViewType(items.get(position), position);
        }
        // Without a resolver this returns 10, and onCreateViewHolder ignores it and inflates the
        // constructor's viewType instead.
        return 10;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a resolver, the view type doubles as the layout resource id
        if (this.viewTypeResolver != null) {
            this.viewType = viewType;
        }

        return new ItemViewHolder(inflater.inflate(this.viewType, parent, false));
    }

    public abstract void bindPayload(ItemViewHolder holder, Bundle args);

    public ItemViewHolder.ItemClickListener itemClickListener;
    public ItemViewHolder.ItemLongClickListener itemLongClickListener;

    public void setItemClickListener(ItemViewHolder.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
