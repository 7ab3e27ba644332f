/*
 * Binds loading-indicator rows for KantLoadingBean items. It tints the indeterminate progress
 * drawable with the app theme color and, when showMessage is set, the message text as well.
 */
package app.chat.adapter.list;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;

import app.net.AppConfig;

import me.drakeet.multitype.ItemViewBinder;

public class LoadingAdapter extends ItemViewBinder<KantLoadingBean, LoadingAdapter.LoadingHolder> {

    /**
     * Public and read on every bind, so a change affects only rows bound afterwards.
     */
    public boolean showMessage;

    public LoadingAdapter() {
        this(false);
    }

    public LoadingAdapter(boolean showMessage) {
        this.showMessage = showMessage;
    }

    @Override
    public void onBindViewHolder(LoadingHolder holder, KantLoadingBean item) {
        if (showMessage) {
            // The theme color is fetched on each bind, so a change in AppConfig shows on the next
            // bind. SRC_IN keeps the drawable's shape and replaces its colors with the tint.
            int color = AppConfig.getThemeColor();
            holder.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            holder.messageView.setTextColor(color);
        } else {
            int color = AppConfig.getThemeColor();
            holder.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public LoadingHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.ge, parent, false);
        return new LoadingHolder(itemView);
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView messageView;

        public LoadingHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.xb);
            messageView = itemView.findViewById(R.id.a6e);
        }
    }
}
