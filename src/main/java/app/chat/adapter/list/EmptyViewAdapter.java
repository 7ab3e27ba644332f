/*
 * Binds the empty-state row, turning taps on its icon into a listener callback and, when darkTheme
 * is set, switching the message text color. darkTheme is read on every bind.
 */
package app.chat.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.other.KantEmptyViewBean;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyViewAdapter extends ItemViewBinder<KantEmptyViewBean, EmptyViewAdapter.EmptyViewHolder> {

    public EmptyViewListener listener;
    public boolean darkTheme;

    public EmptyViewAdapter(EmptyViewListener listener) {
        this(listener, false);
    }

    public EmptyViewAdapter(EmptyViewListener listener, boolean darkTheme) {
        this.listener = listener;
        this.darkTheme = darkTheme;
    }

    /**
     * Ignores the tapped view; a null listener makes taps do nothing.
     */
    private void notifyClick(View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, KantEmptyViewBean item) {
        holder.iconView.setOnClickListener(v -> {
            notifyClick(v);
        });
        // When darkTheme is false no color is written, so the message keeps whatever color the
        // view already has.
        if (darkTheme) {
            Context context = holder.messageView.getContext();
            holder.messageView.setTextColor(context.getResources().getColor(R.color.ex));
        }
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.g3, parent, false);
        return new EmptyViewHolder(itemView);
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView messageView;
        public ImageView iconView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.a49);
            iconView = itemView.findViewById(R.id.pf);
        }
    }

    /**
     * Notified with no arguments each time the icon is tapped.
     */
    public interface EmptyViewListener {

        void onClick();
    }
}
