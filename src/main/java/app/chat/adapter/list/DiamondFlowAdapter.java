/*
 * Renders diamond ledger rows: a category label resolved from KantDiamondFlow.cateMap, the finish
 * time, and an amount whose sign and color depend on the flow direction. Nothing in a row is
 * clickable; each bind only writes text and colors.
 */
package app.chat.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.mine.KantDiamondFlow;
import com.zenrovik.chat.base.ktbean.mine.enums.KantFlowDirectionEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class DiamondFlowAdapter extends ItemViewBinder<KantDiamondFlow, DiamondFlowAdapter.DiamondFlowHolder> {

    /**
     * Builds a fresh formatter on each call. Timestamps are epoch milliseconds shown in the
     * device's default time zone.
     */
    public final String formatTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        return sdf.format(new Date(timestamp));
    }

    @Override
    public void onBindViewHolder(DiamondFlowHolder holder, KantDiamondFlow item) {
        Context context = holder.itemView.getContext();
        // Unknown or empty categories fall back to the entry stored under "99999". If that entry
        // is missing too, the label receives null, which a TextView shows as empty text.
        String category = KantDiamondFlow.cateMap.get(item.getCategoryId());
        if (TextUtils.isEmpty(category)) {
            category = KantDiamondFlow.cateMap.get("99999");
        }
        holder.timeView.setText(formatTime(item.getFinishedTime().longValue()));
        holder.categoryView.setText(category);
        // Only positive amounts get a sign. Direction IN shows +N in one color, and any other
        // direction shows -N in the other. Zero or negative amounts are printed as stored, in the
        // second color. Example: 50 with IN gives +50, 50 with another direction gives -50, and 0
        // gives 0.
        if (item.getDiamond().intValue() > 0) {
            if (item.getDirection().intValue() == KantFlowDirectionEnum.IN.getValue()) {
                holder.amountView.setText("+" + item.getDiamond());
                holder.amountView.setTextColor(context.getResources().getColor(R.color.b3));
            } else {
                holder.amountView.setText("-" + item.getDiamond());
                holder.amountView.setTextColor(context.getResources().getColor(R.color.ee));
            }
        } else {
            holder.amountView.setText(String.valueOf(item.getDiamond()));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.ee));
        }
    }

    @Override
    public DiamondFlowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.fz, parent, false);
        return new DiamondFlowHolder(itemView);
    }

    public static class DiamondFlowHolder extends RecyclerView.ViewHolder {

        public TextView categoryView;
        public TextView amountView;
        public TextView timeView;

        public DiamondFlowHolder(@NonNull View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.a6f);
            amountView = itemView.findViewById(R.id.a40);
            timeView = itemView.findViewById(R.id.a3w);
        }
    }
}
