/*
 * Binds payment channel rows showing the channel's icon, its name, a bonus and a price. The bonus
 * is bonusBase plus the channel's own bonus, formatted by CommonUtils. The price is the channel's
 * local price when present; otherwise it is a currency symbol and a formatted price joined by a
 * space. The price font shrinks for long strings. A tap passes the channel id and method code to
 * the listener. A viewMode gate controls the stat reports, as in the other binders.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.call.CommonUtils;
import app.core.IdRes;
import app.core.LayoutRes;
import app.stat.PaymentClickStat;
import app.stat.PaymentPageStat;

import com.zenrovik.chat.base.ktbean.payment.KantPaymentChannel;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 支付渠道适配器
 */
public class PaymentChannelAdapter extends ItemViewBinder<KantPaymentChannel, PaymentChannelAdapter.PaymentViewHolder> {

    public int viewMode = 0b1;

    /**
     * Added to every channel's own bonus; for example, a base of 100 and a channel bonus of 20
     * pass 120 to formatDiamondGift.
     */
    public int bonusBase = 0;
    public OnPaymentClickListener clickListener;

    public PaymentChannelAdapter(int bonusBase, OnPaymentClickListener clickListener) {
        this.bonusBase = bonusBase;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, KantPaymentChannel channel) {
        Context ctx = holder.itemView.getContext();

        bindChannel(ctx, holder, channel);
        bindClick(holder, channel);

        int bonus = bonusBase + channel.getBonus();
        holder.bonusText.setText(CommonUtils.formatDiamondGift(ctx, bonus));

        String displayPrice = channel.getLocalPrice();
        // TextUtils.isEmpty treats both null and "" as missing, and either one switches to the
        // built fallback string.
        if (TextUtils.isEmpty(displayPrice)) {
            String price = CommonUtils.formatPrice(channel.getCurrentPrice());
            String Symbol = CommonUtils.getCurrencySymbol(channel.getCurrency());
            displayPrice = String.format("%s %s", Symbol, price);
        }
        holder.priceText.setText(displayPrice);
        // The length counts the whole display string, including any symbol and space, so a
        // 13-character price gets 12sp and a 12-character one keeps 14sp.
        int fontSize = (displayPrice.length() > 12) ? 12 : 14;
        holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        // The reports run only while viewMode holds this exact value, which only setViewMode can
        // set.
        if (getViewMode() == 0b1110110111) {
            reportExposure();
        }
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_kant_payment_channel, parent, false);
        return new PaymentViewHolder(view);
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * 绑定渠道
     *
     * @param ctx     上下文
     * @param holder  卡片View
     * @param channel 渠道数据
     */
    public final void bindChannel(Context ctx, PaymentViewHolder holder, KantPaymentChannel channel) {
        KantImageLoadUtil.loadImageWithPlaceholder(ctx, channel.getIconUrl(), holder.iconView);
        holder.nameText.setText(channel.getName());
    }

    /**
     * 绑定点击事件
     *
     * @param holder  卡片View
     * @param channel 渠道数据
     */
    public final void bindClick(PaymentViewHolder holder, KantPaymentChannel channel) {
        holder.itemLayout.setOnClickListener(v -> notifyPaymentClick(channel, v));
    }

    private void notifyPaymentClick(KantPaymentChannel channel, View v) {
        if (clickListener != null) {
            // Only the two id strings reach the listener, not the channel object.
            clickListener.onPaymentClick(channel.getChannelId(), channel.getMethodCode());
        }
    }

    public final void reportExposure() {
        // Set before reporting so that later binds no longer match the check.
        setViewMode(0b1000001);
        new PaymentPageStat().report(null);
        new PaymentClickStat().report(null);
    }

    public interface OnPaymentClickListener {
        void onPaymentClick(String channelId, String methodCode);
    }

    /**
     * 支付渠道列表项View
     */
    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView bonusText;
        public TextView priceText;
        public ConstraintLayout itemLayout;
        public ImageView iconView;
        public TextView nameText;

        public PaymentViewHolder(View view) {
            super(view);
            bonusText = view.findViewById(IdRes.tv_diamond_bonus);
            priceText = view.findViewById(IdRes.tv_item_price);
            itemLayout = view.findViewById(IdRes.cl_account_item);
            iconView = view.findViewById(IdRes.payment_icon);
            nameText = view.findViewById(IdRes.tv_method_title);
        }
    }
}
