/*
 * Binds the load-more row for KantLoadingBean items and forwards taps on its text to
 * LoadMoreListener.
 */
package app.chat.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;

import me.drakeet.multitype.ItemViewBinder;

public class LoadMoreAdapter extends ItemViewBinder<KantLoadingBean, LoadMoreAdapter.LoadMoreHolder> {

    public LoadMoreListener listener;

    public LoadMoreAdapter(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * A null listener makes the tap a no-op.
     */
    private void notifyClick(View view) {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onBindViewHolder(LoadMoreHolder holder, KantLoadingBean item) {
        // The lambda uses nothing from the item, so reattaching it on each bind only ensures the
        // text view has a handler.
        holder.loadingText.setOnClickListener(v -> {
            notifyClick(v);
        });
    }

    @Override
    public LoadMoreHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.gd, parent, false);
        return new LoadMoreHolder(itemView);
    }

    public static class LoadMoreHolder extends RecyclerView.ViewHolder {

        public TextView loadingText;

        public LoadMoreHolder(@NonNull View itemView) {
            super(itemView);
            loadingText = itemView.findViewById(R.id.a4u);
        }
    }

    /**
     * Invoked with no arguments on every tap; nothing here suppresses repeated taps, so each one
     * triggers another call.
     */
    public interface LoadMoreListener {

        void onLoadMore();
    }
}
