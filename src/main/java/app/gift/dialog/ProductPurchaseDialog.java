/*
 * Offers three diamond products, chosen from the cached product list by region, with a price shown
 * for each. Tapping a product opens the payment channel dialog for it and then dismisses this one.
 * Cancel runs the optional callback first and then dismisses. dismiss drops the activity and
 * callback references, so each handler uses them before calling dismiss.
 */
package app.gift.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;

import app.call.UserDataCache;
import app.call.CommonUtils;
import app.dialog.PaymentChannelDialog;
import app.dialog.TipDialog;

import java.util.List;

public class ProductPurchaseDialog extends Dialog {

    /**
     * Shown as-is in the count text view; it does not affect which products are offered.
     */
    public final int diamondCount;
    /**
     * Passed to the payment dialog, and set to null by dismiss.
     */
    public Activity activity;
    /**
     * Null when the dialog is shown through showForCount.
     */
    public TipDialog.ActionCallback callback;

    public ProductPurchaseDialog(Activity activity, int diamondCount, TipDialog.ActionCallback callback) {
        super(activity, R.style.gt);
        this.diamondCount = diamondCount;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * show must run before dismiss, because dismiss nulls activity.
     */
    private void onPurchaseOne(KantProductInfo kantProductInfo, View v) {
        PaymentChannelDialog
                .create()
                .show(activity, kantProductInfo,false);
        dismiss();
    }

    /**
     * Same order as onPurchaseOne: show before dismiss.
     */
    private void onPurchaseTwo(KantProductInfo kantProductInfo, View v) {
        PaymentChannelDialog
                .create()
                .show(activity, kantProductInfo,false);
        dismiss();
    }

    /**
     * The callback runs before dismiss because dismiss clears the field; reversed, the callback
     * would never run.
     */
    private void onCancelClicked(View v) {
        if (callback != null) {
            callback.onAction();
        }
        dismiss();
    }

    /**
     * Same order: show before dismiss.
     */
    private void onPurchaseThree(KantProductInfo kantProductInfo, View v) {
        PaymentChannelDialog
                .create()
                .show(activity, kantProductInfo,false);
        dismiss();
    }

    /**
     * Passes a null callback, so cancel only closes the dialog.
     */
    public static void showForCount(Activity activity, int diamondCount) {
        showWithCallback(activity, diamondCount, null);
    }

    public static void showWithCallback(Activity activity, int diamondCount, TipDialog.ActionCallback callback) {
        ProductPurchaseDialog dialog = new ProductPurchaseDialog(activity, diamondCount, callback);
        dialog.show();
    }

    public final void bindPrices() {
        TextView countTextView = findViewById(R.id.a3z);
        countTextView.setText(String.valueOf(diamondCount));
        TextView salePrice1 = findViewById(R.id.a6d);
        // This text is always "60", whatever products are chosen below.
        salePrice1.setText("60");
        List<KantProductInfo> diamonds = UserDataCache.getInstance().getProductInfoVo().getDiamonds();

        KantProductInfo kantProductInfo1;
        KantProductInfo kantProductInfo2;
        KantProductInfo kantProductInfo3;

        // A region of "ar" picks indices 1, 5 and 6, which needs at least 7 diamond entries. Any
        // other region, including null (TextUtils.equals treats null as unequal), picks 0, 1 and
        // 4, which needs at least 5.
        if (TextUtils.equals(UserDataCache.getInstance().getCountryInfo().getRegion(), "ar")) {
            kantProductInfo1 = diamonds.get(1);
            kantProductInfo2 = diamonds.get(5);
            kantProductInfo3 = diamonds.get(6);
        } else {
            kantProductInfo1 = diamonds.get(0);
            kantProductInfo2 = diamonds.get(1);
            kantProductInfo3 = diamonds.get(4);
        }

        // The currency symbol comes from the first product only and is reused in all three
        // fallback prices.
        String currency = CommonUtils.getCurrencySymbol(kantProductInfo1.getCurrency());
        String price1 = CommonUtils.formatPrice(kantProductInfo1.getCurrentPrice());
        String price2 = CommonUtils.formatPrice(kantProductInfo2.getCurrentPrice());
        String price3 = CommonUtils.formatPrice(kantProductInfo3.getCurrentPrice());

        String localPrice1 = kantProductInfo1.getLocalPrice();
        String localPrice2 = kantProductInfo2.getLocalPrice();
        String localPrice3 = kantProductInfo3.getLocalPrice();

        TextView countTv1 = findViewById(R.id.a6g);
        countTv1.setText(kantProductInfo1.getTitle());
        TextView priceTv1 = findViewById(R.id.a5m);
        // A non-empty local price wins. Otherwise the text is the symbol, a space and the
        // formatted price; for example, symbol "$" with formatted "0.99" gives "$ 0.99".
        priceTv1.setText(TextUtils.isEmpty(localPrice1) ? String.format("%s %s", currency, price1) : localPrice1);

        TextView countTv2 = findViewById(R.id.a6h);
        countTv2.setText(kantProductInfo2.getTitle());
        TextView priceTv2 = findViewById(R.id.a5n);
        priceTv2.setText(TextUtils.isEmpty(localPrice2) ? String.format("%s %s", currency, price2) : localPrice2);

        TextView countTv3 = findViewById(R.id.a6i);
        countTv3.setText(kantProductInfo3.getTitle());
        TextView priceTv3 = findViewById(R.id.a5o);
        priceTv3.setText(TextUtils.isEmpty(localPrice3) ? String.format("%s %s", currency, price3) : localPrice3);

        // Each listener captures its own product local, so button t2 always buys kantProductInfo2
        // even though the bindings are not in button order.
        findViewById(R.id.t2).setOnClickListener(v -> {
            onPurchaseTwo(kantProductInfo2, v);
        });
        findViewById(R.id.p9).setOnClickListener(v -> {
            onCancelClicked(v);
        });
        findViewById(R.id.t3).setOnClickListener(v -> {
            onPurchaseThree(kantProductInfo3, v);
        });
        findViewById(R.id.t1).setOnClickListener(v -> {
            onPurchaseOne(kantProductInfo1, v);
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // Outside taps are ignored, but back still cancels. Cancelling goes through dismiss
        // without reaching onCancelClicked, so the callback is not run.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Calls super first, then clears the references. Handlers that read activity or callback must
     * do so before calling this.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g0);
        bindPrices();
    }
}
