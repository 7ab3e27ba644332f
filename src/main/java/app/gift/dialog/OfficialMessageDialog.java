/*
 * Shows a fixed-size, transparent-window dialog announcing a bonus on one product. onCreate reads
 * the message's type: 0 looks the product id up in the cached diamond list, and 1 looks it up in
 * the VIP list. For each match, showBonus writes the product title and bonus into two text views
 * found earlier in onCreate. The dialog cannot be cancelled; only the close view dismisses it.
 */
package app.gift.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.call.UserDataCache;

import java.util.List;

public class OfficialMessageDialog extends Dialog {

    /**
     * Given at construction. onCreate reads its type, product id and bonus.
     */
    public KantOfficialMessage message;
    /**
     * Set in onCreate before the lookup loops, because showBonus writes to both fields and needs
     * them assigned.
     */
    public TextView titleTextView;
    public TextView bonusTextView;

    public OfficialMessageDialog(Context context, KantOfficialMessage message) {
        super(context, R.style.gt);
        this.message = message;
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public static void showMessage(Activity activity, KantOfficialMessage message) {
        OfficialMessageDialog messageDialog = new OfficialMessageDialog(activity, message);
        messageDialog.show();
    }

    /**
     * Turns the bonus into a string and uses it as the format argument; a bonus of 50 passes "50"
     * into R.string.gz. The title is formatted into R.string.ir. Both strings come from the
     * app-wide context held by KantApp.
     */
    public final void showBonus(KantProductInfo bestProduct, int bonus) {
        String bonusStr = String.valueOf(bonus);
        String bonusMessage = KantApp.appContext.getString(R.string.gz, bonusStr);
        titleTextView.setText(KantApp.appContext.getString(R.string.ir, bestProduct.getTitle()));
        titleTextView.requestLayout();
        bonusTextView.setText(bonusMessage);
        bonusTextView.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ft);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows,
        // and wrap-content keeps the window as small as its content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleTextView = findViewById(R.id.a69);
        bonusTextView = findViewById(R.id.a6_);

        KantProductInfoVo productInfoVo = UserDataCache.getInstance().getProductInfoVo();
        List<KantProductInfo> diamonds = productInfoVo.getDiamonds();
        List<KantProductInfo> vipMembers = productInfoVo.getVipMembers();
        // A type other than 0 or 1 skips both lookups, and the text views keep whatever the layout
        // gives them.
        if (message.getType().intValue() == 0) {
            // The loop has no break, so if several entries share the id, each calls showBonus and
            // the last match wins. No match leaves the texts unchanged.
            for (int i = 0; i < diamonds.size(); i++) {
                if (message.getProductId().equals(diamonds.get(i).getProductId())) {
                    KantProductInfo bestProduct = diamonds.get(i);
                    showBonus(bestProduct, message.getBonus());
                }
            }
        } else if (message.getType().intValue() == 1) {
            for (int i = 0; i < vipMembers.size(); i++) {
                if (message.getProductId().equals(vipMembers.get(i).getProductId())) {
                    KantProductInfo bestProduct = vipMembers.get(i);
                    showBonus(bestProduct, message.getBonus());
                }
            }
        }
        findViewById(R.id.gq).setOnClickListener(v -> {
            onCloseClicked(v);
        });
    }
}
