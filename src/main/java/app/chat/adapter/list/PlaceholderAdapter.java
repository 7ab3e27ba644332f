/*
 * Binds spacer rows whose height comes from the item in dp and is converted to pixels with
 * CommonUtils.dpToPx.
 */
package app.chat.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.other.KantPlaceholderBean;

import app.call.CommonUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PlaceholderAdapter extends ItemViewBinder<KantPlaceholderBean, PlaceholderAdapter.PlaceholderHolder> {

    @Override
    public void onBindViewHolder(PlaceholderHolder holder, KantPlaceholderBean item) {
        Context context = holder.itemView.getContext();
        // The existing LayoutParams are changed in place rather than replaced, and the height is
        // written on every bind so a recycled row never keeps an earlier spacer's height.
        holder.contentView.getLayoutParams().height = CommonUtils.dpToPx(context, item.getHeight());
    }

    @Override
    public PlaceholderHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.g2, parent, false);
        return new PlaceholderHolder(itemView);
    }

    public static class PlaceholderHolder extends RecyclerView.ViewHolder {

        public TextView contentView;

        public PlaceholderHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.a45);
        }
    }
}
