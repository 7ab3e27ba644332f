/*
 * Binds each KantProductInfo into a row with title, subtitle, price label and buy button. The
 * price label uses the product's localPrice when it is non-empty, and otherwise joins the currency
 * symbol from CommonUtils with the formatted current price. A buy tap is sent to the owning
 * KantVipCenterAct's purchase method when the cached user is not VIP; otherwise VipPurchaseHelper
 * shows its dialog instead.
 */
package app.chat.adapter.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmine.KantVipCenterAct;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;

import app.gift.dialog.VipPurchaseHelper;
import app.call.CommonUtils;
import app.call.UserDataCache;

import me.drakeet.multitype.ItemViewBinder;

public class VipProductAdapter extends ItemViewBinder<KantProductInfo, VipProductAdapter.VipProductHolder> {

    /**
     * Held for the adapter's lifetime; it both starts purchases and serves as the host of the VIP
     * dialog.
     */
    public KantVipCenterAct activity;

    public VipProductAdapter(KantVipCenterAct activity) {
        this.activity = activity;
    }

    /**
     * Bind buy button click listener
     */
    public final void bindClickListener(VipProductHolder holder, KantProductInfo product) {
        // Rebinding replaces the listener, so the click always acts on the product currently shown
        // in this row.
        holder.buyButton.setOnClickListener(v -> onBuyClicked(product, v));
    }

    /**
     * Handle buy button click — start the purchase unless the user is already VIP
     */
    private void onBuyClicked(KantProductInfo product, View v) {
        // VIP status is read from UserDataCache at click time, not at bind time, so a status
        // change after binding takes effect without a rebind.
        if (!UserDataCache.getInstance().isVip()) {
            activity.purchase(product);
        } else {
            VipPurchaseHelper.showDialog(activity);
        }
    }

    @Override
    public void onBindViewHolder(VipProductHolder holder,
                                 KantProductInfo product) {
        // Symbol and price are computed on every bind even when localPrice is used. Example:
        // localPrice empty, a symbol of "$" and a formatted price of "4.99" give the label
        // "$4.99".
        String currencySymbol = CommonUtils.getCurrencySymbol(product.getCurrency());
        String priceValue = CommonUtils.formatPrice(product.getCurrentPrice());
        String localPrice = product.getLocalPrice();
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // built label.
        if (TextUtils.isEmpty(localPrice)) {
            localPrice = currencySymbol + priceValue;
        }

        holder.title.setText(product.getTitle());
        holder.price.setText(localPrice);
        holder.subtitle.setText(product.getSubTitle());

        bindClickListener(holder, product);
    }

    @Override
    public VipProductHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.gm, parent, false);
        return new VipProductHolder(view);
    }

    public static class VipProductHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public View buyButton;
        public TextView price;

        public VipProductHolder(View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.a63);
            buyButton = itemView.findViewById(R.id.h0);
            this.title = itemView.findViewById(R.id.a6f);
            this.price = itemView.findViewById(R.id.a5j);
        }
    }
}
