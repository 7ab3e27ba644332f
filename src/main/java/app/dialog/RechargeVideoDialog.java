/*
 * A dialog that cannot be cancelled, plays a looping recharge video and offers one diamond product
 * with its price, then passes that product to a listener when buy is tapped. open builds the
 * dialog and calls show, which runs onCreate. onCreate binds the views first, then sets up the
 * video, then chooses the product and price. The static isShowing flag is true from onCreate until
 * dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class RechargeVideoDialog extends Dialog {
    /**
     * Shared by all instances. It is set in onCreate and cleared in every dismiss, including the
     * buy and close paths.
     */
    public static boolean isShowing;

    public TextView priceText;
    public TextView buyButton;
    public TextView diamondText;
    public ImageView closeButton;
    public JzStdAssert videoView;

    public KantProductInfo selectedProduct = null;

    /**
     * Must be set before buy is tapped, because onBuyClick calls it without a null check.
     */
    public OnBuyListener listener;

    public static void open(Activity activity, OnBuyListener listener) {
        RechargeVideoDialog dialog = new RechargeVideoDialog(activity);
        dialog.setListener(listener);
        dialog.show();
    }

    public RechargeVideoDialog(Context context) {
        super(context, StringIds.recharge_dialog);
    }

    /**
     * Dismisses first, which resets the video and clears isShowing, then hands over the product
     * chosen by bindProducts.
     */
    private void onBuyClick(View view) {
        dismiss();
        listener.onBuy(selectedProduct);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public final void initVideo() {
        // Plays the bundled file named here through JZMediaSystemAssertFolder, with an empty
        // title.
        videoView.setUp(
                "kt_recharge_buy_video.mp4",
                "",
                0,
                JZMediaSystemAssertFolder.class);
        Jzvd.setVideoImageDisplayType(2);
        // Looping restarts the clip each time it ends.
        videoView.jzDataSource.looping = true;
        //视频播放状态监听器
        videoView.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onStarted() {
                videoView.cancelDismissControlViewTimer();
            }

            @Override
            public void onFailed() { }

            @Override
            public void onCompleted() { }
        });
        // startVideo is posted to the view's queue, so it runs after onCreate has returned.
        videoView.post(() -> {
            videoView.startVideo();
        });
    }

    /**
     * Picks the diamond product whose id equals the recommended id. If that id is empty or no
     * product matches, the first diamond is used, so the list must not be empty.
     */
    public final void bindProducts() {
        List<KantProductInfo> diamonds = UserDataCache.getInstance().getProductInfoVo().getDiamonds();
        String productId = UserDataCache.getInstance().getProductInfoVo().getRecmdProductId();
        if (!TextUtils.isEmpty(productId)) {
            for (int i=0; i<diamonds.size(); i++) {
                KantProductInfo product = diamonds.get(i);
                if (productId.equals(product.getProductId())) {
                    selectedProduct = diamonds.get(i);
                    break;
                }
            }
        } else {
            selectedProduct = diamonds.get(0);
        }
        if (selectedProduct == null) {
            selectedProduct = diamonds.get(0);
        }
        // A local price from the server is shown as is. When it is empty, the currency symbol is
        // placed before the formatted current price.
        String localPrice = selectedProduct.getLocalPrice();
        String symbolCurrency = CommonUtils.getCurrencySymbol(selectedProduct.getCurrency());
        if (TextUtils.isEmpty(localPrice)) {
            localPrice = symbolCurrency + CommonUtils.formatPrice(selectedProduct.getCurrentPrice());
        }
        priceText.setText(localPrice);
        diamondText.setText(String.valueOf(selectedProduct.getDiamond()));
    }

    @Override
    public void dismiss() {
        // videoView is null when the dialog was dismissed before onCreate ran; otherwise resetting
        // it stops playback.
        if (videoView != null) {
            videoView.reset();
        }
        super.dismiss();
        isShowing = false;
    }

    public void setListener(OnBuyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(LayoutRes.dialog_recharge_video);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        priceText = findViewById(IdRes.tv_price);
        buyButton = findViewById(IdRes.tv_buy);
        diamondText = findViewById(IdRes.tv_diamond);
        closeButton = findViewById(IdRes.iv_recharge_close);
        videoView = findViewById(IdRes.video_view);

        // Runs after videoView is bound, which it needs.
        initVideo();

        buyButton.setOnClickListener(view -> onBuyClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));

        // Runs after the views are bound, since it writes to priceText and diamondText.
        bindProducts();

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        isShowing = true;
    }

    /**
     * onBuy receives the product chosen in bindProducts.
     */
    public interface OnBuyListener {
        void close();
        void onBuy(KantProductInfo info);
    }
}
