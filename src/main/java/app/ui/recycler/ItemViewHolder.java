/*
 * ViewHolder that forwards taps and long presses on its root view, with the adapter position, to
 * listeners set later. It also caches child-view lookups by id so repeated binds avoid
 * findViewById.
 */
package app.ui.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this::handleClick);
        itemView.setOnLongClickListener(this::handleLongClick);
    }

    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    private void handleClick(View view) {
        if (clickListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
            // before the tap is handled.
            clickListener.onItemClick(getAdapterPosition());
        }
    }

    private boolean handleLongClick(View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(getAdapterPosition());
        }
        // Returning true consumes the long press even without a listener, so no click follows it.
        return true;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public ItemViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(value);
        }
        return this;
    }

    public SparseArray<View> views = new SparseArray<>();

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                // Only found views are cached; a missing id returns null and is searched again on
                // each call.
                views.put(viewId, view);
            }
        }
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // caller assigns it.
        return (T) view;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

}
