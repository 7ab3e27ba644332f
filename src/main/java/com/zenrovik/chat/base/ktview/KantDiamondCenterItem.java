package com.zenrovik.chat.base.ktview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;

import app.call.CommonUtils;
import app.dialog.PaymentChannelDialog;

/**
 * One diamond package of the diamond centre: diamonds, bonus and price. A tap marks the package
 * as chosen and opens the payment channels for it.
 */
public class KantDiamondCenterItem extends FrameLayout {

    public TextView diamondText;
    public TextView bonusText;
    public TextView priceText;
    public KantProductInfo product;
    public SelectionCallback callback;
    public String key;

    public KantDiamondCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.kant_view_diamond_center_item, this, true);
        diamondText = findViewById(R.id.kant_diamond_item_count);
        bonusText = findViewById(R.id.kant_diamond_item_bonus);
        priceText = findViewById(R.id.kant_diamond_item_price);
        setOnClickListener(this::onItemClick);
    }

    /**
     * The selection key joins the adapter's selection with this package's id, the same way the
     * adapter builds the key it marks as selected.
     */
    public void setData(KantProductInfo product, SelectionCallback callback, String selection, String productId) {
        this.product = product;
        this.callback = callback;
        this.key = CommonUtils.joinWithUnderscore(selection, productId);
        diamondText.setText(String.valueOf(product.getDiamond()));
        Integer bonus = product.getBonus();
        if (bonus != null && bonus > 0) {
            bonusText.setText(CommonUtils.formatDiamondGift(getContext(), bonus));
            bonusText.setVisibility(VISIBLE);
        } else {
            bonusText.setVisibility(GONE);
        }
        String price = product.getLocalPrice();
        if (TextUtils.isEmpty(price)) {
            price = CommonUtils.getCurrencySymbol(product.getCurrency()) + CommonUtils.formatPrice(product.getCurrentPrice());
        }
        priceText.setText(price);
        setSelected(callback.isSelected(key));
    }

    private void onItemClick(View v) {
        callback.setSelected(key, true);
        setSelected(true);
        PaymentChannelDialog.create().show((Activity) getContext(), product, false);
    }

    public interface SelectionCallback {
        void setSelected(String key, boolean selected);

        boolean isSelected(String key);
    }
}
