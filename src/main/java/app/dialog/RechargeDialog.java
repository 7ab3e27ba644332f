/*
 * Shows a non-cancelable recharge offer for one product: a looping background video, the price,
 * the diamond count, the bonus and the promotion text. Buy and close are reported to an
 * OnBuyListener. show() builds the dialog, sets the listener and displays it. onCreate then finds
 * the views, starts the video, binds the clicks and fills in the product text, using the first
 * cached diamond product when none was given. The static showing flag is set at the end of
 * onCreate and cleared in dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktutils.other.videoplayer.widget.JZMediaSystemAssertFolder;
import com.zenrovik.chat.base.ktutils.other.videoplayer.widget.JzStdAssert;

import app.call.CommonUtils;
import app.call.UserDataCache;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;

import java.util.List;

public class RechargeDialog extends Dialog {

    /**
     * The flag is static, so it reflects the last onCreate or dismiss across every instance.
     */
    public static boolean showing;

    public RechargeVideoDialog.OnBuyListener listener;
    public KantProductInfo product;
    public View buyButton;
    public ImageView closeButton;
    public TextView diamondsText;
    public TextView priceText;
    public JzStdAssert videoPlayer;


    @Override
    public void dismiss() {
        // The player is reset before the window closes so that its video stops. The player is null
        // if dismiss runs before onCreate.
        if (videoPlayer != null) {
            videoPlayer.reset();
        }
        super.dismiss();
        showing = false;
    }

    public void setListener(RechargeVideoDialog.OnBuyListener listener) {
        this.listener = listener;
    }

    public static void show(Activity activity, KantProductInfo product, RechargeVideoDialog.OnBuyListener onBuyListener) {
        RechargeDialog dialog = new RechargeDialog(activity, product);
        dialog.setListener(onBuyListener);
        dialog.show();
    }

    /**
     * Both clicks dismiss before calling the listener. The listener must have been set through
     * setListener, as show() does; otherwise the call throws a NullPointerException.
     */
    private void onCloseClick(View view) {
        dismiss();
        listener.close();
    }

    private void onBuyClick(View view) {
        dismiss();
        listener.onBuy(product);
    }

    /**
     * Needs the text views found in onCreate. A null product is replaced by the first entry of the
     * cached diamond list, which must then be non-empty. The price is localPrice when it is
     * non-empty; otherwise it is the currency symbol plus the formatted current price. For
     * example, an empty localPrice with symbol "$" and formatted price "4.99" gives "$4.99". The
     * bonus gets a leading plus, so 20 is shown as "+20".
     */
    public final void bindProduct() {
        List<KantProductInfo> product_list = UserDataCache.getInstance().getProductInfoVo().getDiamonds();
        if (product == null) {
            product = product_list.get(0);
        }

        String localPrice = product.getLocalPrice();

        String cur_symbol = CommonUtils.getCurrencySymbol(product.getCurrency());
        String price = TextUtils.isEmpty(localPrice) ? cur_symbol + CommonUtils.formatPrice(product.getCurrentPrice()) : localPrice;

        priceText.setText(price);
        diamondsText.setText(String.valueOf(product.getDiamond()));

        TextView freeDiamondsView = findViewById(IdRes.bonusText);
        freeDiamondsView.setText("+" + product.getBonus());

    }

    /**
     * Loads a bundled video by file name through the asset-folder media class and loops it.
     * onStarted cancels the timer that hides the controls. The start is posted to the player's
     * queue, so it runs on a later main-thread pass after onCreate returns.
     */
    public final void videoPlayer() {
        videoPlayer.setUp("kt_recharge_buy_video.mp4", "", 0, JZMediaSystemAssertFolder.class);
        Jzvd.setVideoImageDisplayType(2);
        videoPlayer.jzDataSource.looping = true;
        videoPlayer.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onStarted() {
                RechargeDialog.this.videoPlayer.cancelDismissControlViewTimer();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onFailed() {
            }
        });

        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                videoPlayer.startVideo();
            }
        });
    }

    public RechargeDialog(Context context, KantProductInfo product1) {
        super(context, StringIds.dialogRecharge);
        product = product1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or Android throws. Feature 1
        // (FEATURE_NO_TITLE) removes the title bar.
        requestWindowFeature(1);
        setContentView(LayoutRes.dialogRecharge);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        priceText = findViewById(IdRes.priceText);
        buyButton = findViewById(IdRes.buyButton);
        diamondsText = findViewById(IdRes.diamondText);
        closeButton = findViewById(IdRes.closeButton);
        videoPlayer = findViewById(IdRes.videoPlayer);

        TextView promotionText = findViewById(IdRes.promotionText);

        videoPlayer();

        buyButton.setOnClickListener(v ->onBuyClick(v));

        closeButton.setOnClickListener(v ->onCloseClick(v));

        bindProduct();
        // Read after bindProduct, so a null product has had its fallback applied.
        promotionText.setText(product.getPromotion());
        // WRAP_CONTENT (-2) in both directions sizes the window to its content.
        getWindow().setLayout(-2, -2);
        showing = true;
    }
}
