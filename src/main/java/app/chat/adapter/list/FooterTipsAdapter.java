/*
 * Supplies a static footer row whose content lives entirely in its layout; the only choice is
 * which of two layouts to inflate.
 */
package app.chat.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;

import me.drakeet.multitype.ItemViewBinder;

public class FooterTipsAdapter extends ItemViewBinder<KantFooterTipsBean, FooterTipsAdapter.FooterTipsHolder> {

    /**
     * Fixed at construction; true selects the compact layout for every row this adapter creates.
     */
    public final boolean compact;

    public FooterTipsAdapter() {
        this(false);
    }

    public FooterTipsAdapter(boolean compact) {
        this.compact = compact;
    }

    /**
     * Nothing to bind, because the footer shows no per-item data.
     */
    @Override
    public void onBindViewHolder(FooterTipsAdapter.FooterTipsHolder holder, KantFooterTipsBean item) {
    }

    @Override
    public FooterTipsAdapter.FooterTipsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        int layoutRes = compact ? R.layout.gc : R.layout.gb;
        View itemView = inflater.inflate(layoutRes, parent, false);
        return new FooterTipsAdapter.FooterTipsHolder(itemView);
    }

    public static class FooterTipsHolder extends RecyclerView.ViewHolder {

        public FooterTipsHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
