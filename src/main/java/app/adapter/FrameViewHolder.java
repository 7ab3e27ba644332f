/*
 * Builds bare FrameLayout containers that fill their parent and wraps them in a ViewHolder, so an
 * adapter can drop any view into the container at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public FrameViewHolder(FrameLayout container) {
        super(container);
    }

    public FrameLayout getContainer() {
        return (FrameLayout) itemView;
    }

    public static FrameViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setId(ViewCompat.generateViewId());
        // Stops the container itself from saving or restoring instance state; its children's own
        // state saving is not changed by this flag.
        layout.setSaveEnabled(false);
        return new FrameViewHolder(layout);
    }
}
