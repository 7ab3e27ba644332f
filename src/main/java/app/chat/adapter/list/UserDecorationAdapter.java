/*
 * Binds one summary row that shows the item's total cost as the value followed by a dollar sign.
 */
package app.chat.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.mine.KantUserDecorationVo;

import me.drakeet.multitype.ItemViewBinder;

public class UserDecorationAdapter extends ItemViewBinder<KantUserDecorationVo, UserDecorationAdapter.UserDecorationHolder> {

    @Override
    public void onBindViewHolder(UserDecorationHolder holder, KantUserDecorationVo item) {
        // Concatenation appends the sign directly, so a total of 12 shows as 12$; no currency
        // formatting or rounding is applied.
        holder.totalCostView.setText(item.getTotalCost() + "$");
    }

    @Override
    public UserDecorationHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.el, parent, false);
        return new UserDecorationHolder(itemView);
    }

    /**
     * Looks up the single text view once per inflated row.
     */
    public static class UserDecorationHolder extends RecyclerView.ViewHolder {

        public TextView totalCostView;

        public UserDecorationHolder(@NonNull View itemView) {
            super(itemView);
            totalCostView = itemView.findViewById(R.id.a3r);
        }
    }
}
