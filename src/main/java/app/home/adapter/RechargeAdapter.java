/*
 * Binds each recharge product to a card row in a multitype list, showing its price, bonus and
 * diamond count and marking one row as selected. The selection is a single adapter position kept
 * here. Each bind compares it with the row's current binding position to choose the background and
 * the check icon. Taps do not change the selection here: the row's position is handed to the
 * OnItemClickListener, and the caller decides what to select.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;

import app.call.CommonUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 充值商品列表适配器
 */
public class RechargeAdapter extends ItemViewBinder<KantProductInfo, RechargeAdapter.ProductViewHolder> {

    /**
     * Adapter position of the highlighted row, matched against getBindingAdapterPosition during
     * bind. A value that no row has, such as -1, leaves every row unselected.
     */
    public int selectedPosition;
    public OnItemClickListener listener;

    /**
     * 商品点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RechargeAdapter(OnItemClickListener listener, int selectedPosition) {
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Reads the position at tap time rather than at bind time, so rows shifted by inserts or
     * removals report where they are now. It can be RecyclerView.NO_POSITION while the row is
     * being removed.
     */
    private void onItemClicked(ProductViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(holder.getBindingAdapterPosition());
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value. Rows already on screen keep their old look until the adapter rebinds
     * them.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final void bindClickListener(ProductViewHolder holder) {
        // Captures the holder, not a position, so a recycled holder still reports its current
        // position when tapped.
        holder.container.setOnClickListener(v -> onItemClicked(holder, v));
    }

    @Override
    public ProductViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.eo, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, KantProductInfo item) {
        bindClickListener(holder);

        // 设置价格显示
        String currency = item.getLocalPrice();
        // Prefers the ready-made local price string. Only when it is null or empty is the text
        // built from the currency code's symbol plus the formatted numeric price.
        if (TextUtils.isEmpty(currency)) {
            currency = CommonUtils.getCurrencySymbol(item.getCurrency()) + CommonUtils.formatPrice(item.getCurrentPrice());
        }
        holder.priceText.setText(currency);

        // 设置赠送和钻石数量
        holder.bonusText.setText(String.valueOf(item.getBonus()));
        holder.diamondText.setText(String.valueOf(item.getDiamond()));

        // 设置选中状态
        if (selectedPosition == holder.getBindingAdapterPosition()) {
            holder.container.setBackgroundResource(R.mipmap.f4);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.mipmap.f3);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 商品列表ViewHolder
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public ImageView checkIcon;
        public TextView bonusText;
        public TextView priceText;
        public TextView diamondText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rj);
            checkIcon = itemView.findViewById(R.id.q1);
            bonusText = itemView.findViewById(R.id.a63);
            priceText = itemView.findViewById(R.id.a5j);
            diamondText = itemView.findViewById(R.id.a6f);
        }
    }

}
