/*
 * Shows a list of already-built views in a RecyclerView, one per row, by moving each view at bind
 * time into the recycled FrameLayout container that FrameViewHolder supplies.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FrameListAdapter extends RecyclerView.Adapter<FrameViewHolder> {
    public List<View> views;

    public FrameListAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FrameViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        View view = views.get(position);
        // Android refuses to add a view that still has a parent, so the view is first detached
        // from whichever container showed it before.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A recycled container may still hold the view of an earlier position, so it is emptied
        // before the new view goes in.
        holder.getContainer().removeAllViews();
        holder.getContainer().addView(view);
    }

    @Override
    public int getItemCount() {
        return views == null ? 0 : views.size();
    }
}
