/*
 * Calls onLoadMore when scrolling stops with the last item reached, but only if the latest scroll
 * step moved downward. onScrolled records the direction of every step in scrolledDown.
 * onScrollStateChanged reads that flag when the list reaches the idle state.
 */
package app.call;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public boolean scrolledDown = false;
    public int[] lastPositions;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch, and here
        // the last item must be fully visible.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                final int count = layoutManager.getItemCount();
                final int last = layoutManager.findLastCompletelyVisibleItemPosition();
                if (scrolledDown && last == count - 1) {
                    onLoadMore();
                }
            }
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.invalidateSpanAssignments();
            // The position array is sized once from the span count and reused on every idle check;
            // for staggered layouts, a partly visible last item is enough.
            if (lastPositions == null) {
                lastPositions = new int[layoutManager.getSpanCount()];
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                final int count = layoutManager.getItemCount();
                final int[] out = layoutManager.findLastVisibleItemPositions(lastPositions);
                // Takes the largest last visible position across all spans.
                int last = -1;
                for (int position : out) {
                    last = Math.max(last, position);
                }
                // Example: 30 items in 2 spans whose last visible positions are 28 and 29 give
                // last = 29, which equals count - 1 and triggers a load.
                if (scrolledDown && last == count - 1) {
                    onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledDown = dy > 0;
    }

    public abstract void onLoadMore();

}
