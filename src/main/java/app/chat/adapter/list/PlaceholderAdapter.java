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

import app.call.CallUtils;

import l.a.a.e_2;

public class PlaceholderAdapter extends e_2<KantPlaceholderBean, PlaceholderAdapter.PlaceholderHolder> {

    @Override
    public void e(PlaceholderHolder holder, KantPlaceholderBean item) {
        Context context = holder.itemView.getContext();
        // The item height is in dp and is turned into pixels for the current screen density. The
        // layout params are changed in place, without calling requestLayout here.
        holder.contentView.getLayoutParams().height = CallUtils.dpToPx(context, item.getHeight());
    }

    @Override
    public PlaceholderHolder g(LayoutInflater inflater, ViewGroup parent) {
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
