/*
 * Creates a server-side payment order for a chosen product and channel, then sends the user to
 * pay. pay stores the product, channel, method and country on the instance, with the product id
 * and user id in static fields. It builds the API service and calls createOrder. createOrder shows
 * a loading dialog and posts the order. Depending on the reply, the order goes to Google Play
 * billing, to an external page, or to the in-app web page. The static fields are shared by all
 * instances, so the latest pay call's values are what a reply reads.
 */
package app.call;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.dialog.LoadingDialog;
import app.net.KantApiService;
import app.net.NetworkClient;
import com.zenrovik.chat.base.ktact.KantWebAct;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.payment.KantOrderParams;
import com.zenrovik.chat.base.ktbean.payment.KantPaymentOrderBean;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Payment Order
 */
public class PaymentOrder {
    public KantProductInfo productInfo;
    public String channelId;
    public String methodCode;
    public String country;

    /**
     * Overwritten by every pay call and read when an order reply arrives; the Google branch builds
     * its SKU from it.
     */
    public static String productId = "";
    public static Long userId = null;

    /**
     * Assigned in pay; createOrder needs it set, so it must run through pay.
     */
    public static KantApiService orderApi;

    public PaymentOrder() {

    }

    public static String getProductId() {
        return productId;
    }

    public static Long getUserId() {
        return userId;
    }

    public static PaymentOrder create() {
        return new PaymentOrder();
    }

    /**
     * Needs productInfo and orderApi set beforehand, which pay does.
     */
    public final void createOrder(final Activity activity) {
        // Loading
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        final KantOrderParams orderParams = new KantOrderParams();
        orderParams.setProductId(productInfo.getProductId());
        orderParams.setChannelId(channelId);
        orderParams.setMethodCode(methodCode);
        orderParams.setCountry(country);
        // Create a user order to get the payment address/payment mechanism.
        subscribe(orderApi.createOrder(orderParams), new DisposableObserver<KantHttpBase<KantPaymentOrderBean>>() {
            @Override
            public void onNext(KantHttpBase<KantPaymentOrderBean> baseResp) {
                // A reply that is not ok shows the server's message as a toast.
                if (baseResp.kantRespOk()) {
                    KantPaymentOrderBean orderBean = baseResp.getData();
                    // With no order data nothing opens; the loading dialog is still dismissed in
                    // onComplete.
                    if (null == orderBean) {
                        return;
                    }
                    // Call Google doesn't need to access a web page
                    if ("google".equals(orderBean.getChannelName())) {
                        // The order id fills the servedUserId argument and the user id the
                        // extraData argument; a null user id becomes the text "null" through
                        // String.valueOf.
                        GooglePlayBilling.getInstance().purchase(
                                activity, "kantik_" + getProductId(),
                                orderBean.getOrderId(), String.valueOf(getUserId()));
                    } else {
                        // The channel id is looked up as a substring of this marker string, so
                        // "llpay_03" and "llpay_05" match, and so does any other substring of it.
                        if ("##llpay_03##llpay_05##".contains(orderParams.getChannelId())) {
                            // Open the returned page URL outside the app
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderBean.getPageUrl()));
                                // NEW_TASK lets the browser open as its own task; a bad URL or no
                                // app to open it is swallowed and nothing is shown.
                                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (Exception ignored) {

                            }
                        } else {
                            // Any other channel hands the product title and page URL to the in-app
                            // web activity.
                            KantWebAct.launch(PaymentOrder.this.productInfo.getTitle(),
                                    orderBean.getPageUrl());
                        }
                    }
                } else {
                    CommonUtils.showShortToast(baseResp.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                dispose();
                // The loading dialog is dismissed only while its activity is alive, on error as on
                // completion.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    CommonUtils.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onComplete() {
                dispose();
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    CommonUtils.dismissDialog(loadingDialog);
                }
            }
        });
    }

    /**
     * Payment of goods
     *
     * @param activity The activity cannot be null.
     * @param product        The product info that the user wants to buy.
     */
    public PaymentOrder pay(final Activity activity, final KantProductInfo product,
                        final String channelId, final String methodCode, final String country) {
        // A null product returns null with no order created and no loading dialog shown.
        if (null == product) {
            return null;
        }
        this.productInfo = product;
        this.channelId = channelId;
        this.methodCode = methodCode;
        this.country = country;

        PaymentOrder.productId = product.getProductId();
        // Requires cached user info; the uid is stored with the product id for the reply handler.
        PaymentOrder.userId = UserDataCache.getInstance().getUserInfo().getUid();
        // Create a user order to get the payment address/payment mechanism.
        orderApi = NetworkClient.getRetrofit().create(KantApiService.class);
        createOrder(activity);

        return this;
    }

    public final <T> void subscribe(Observable<T> flowable,
                                    DisposableObserver<T> subscriber) {
        // Subscribes on the io scheduler and delivers on the main thread so the observer can touch
        // views; no retry is applied.
        flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
    }
}
