/*
 * Decides which recharge offer to show and opens it. checkFirstRecharge reads a local flag: once
 * it is 1, a recharge video dialog opens at once, and buying there opens the payment channel
 * dialog. Otherwise fetchFirstRecharge asks the server for the first-recharge offer and decrypts
 * it into a product. It fills the product's local price from the cached store list, then shows the
 * recharge dialog. A null decrypt result sets the flag and falls back to the video dialog. The
 * caller's closeCallback runs only when that recharge dialog closes.
 */
package app.call;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.PaymentChannelDialog;
import app.dialog.RechargeDialog;
import app.dialog.RechargeVideoDialog;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.payment.KantFirstRecharge;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FirstRechargeFlow {

    public static void launchPurchase(Activity activity, KantProductInfo specialProduct,
                                           TipDialog.ActionCallback closeCallback) {
        FirstRechargeFlow.showPurchaseDialog(activity, specialProduct, closeCallback);
    }

    public static void checkFirstRecharge(Activity activity, TipDialog.ActionCallback closeCallback) {
        // No dialog can be attached to a missing, destroyed or finishing activity, so nothing is
        // shown and closeCallback is not called.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Check if it is the first time to recharge
        if (LocalStore.getInt("kt_first_diamond_recharge") == 1) {
            RechargeVideoDialog.open(activity, new RechargeVideoDialog.OnBuyListener() {
                @Override
                public void close() {
                }

                @Override
                public void onBuy(KantProductInfo product) {
                    PaymentChannelDialog.create().show(activity, product, false);
                }
            });
            return;
        }
        // Get the first purchase recharge project
        fetchFirstRecharge(activity, closeCallback);
    }

    public static void fetchFirstRecharge(final Activity hostActivity, final TipDialog.ActionCallback closeCallback) {
        // Runs the request on the io scheduler and delivers it on the main thread, where dialogs
        // may be shown; retry(1) resubscribes once after an error, so at most two attempts are
        // made.
        NetworkClient.getRetrofit().create(KantApiService.class).getDiamondFirstBuying()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(1L)
            .subscribe(new DisposableObserver<KantHttpBase<String>>() {
                @Override
                public void onNext(KantHttpBase<String> response) {
                    // The response can arrive after the activity is gone; a destroyed activity
                    // gets nothing.
                    if (null == hostActivity || hostActivity.isDestroyed()) {
                        return;
                    }
                    // A response that is not ok shows nothing and leaves the flag unchanged, so
                    // the next check asks the server again.
                    if (!response.kantRespOk()) {
                        return;
                    }
                    // The payload is an encrypted string; a null result from decrypt is read as
                    // "no first-recharge offer".
                    KantFirstRecharge rechargeBean = CryptoUtils.decrypt(response.getData(),
                            KantFirstRecharge.class);
                    if (null != rechargeBean) {
                        KantProductInfo purchaseProduct = new KantProductInfo();
                        purchaseProduct.setTitle(rechargeBean.getTitle());
                        purchaseProduct.setBonus(rechargeBean.getBonus());
                        purchaseProduct.setDiamond(rechargeBean.getDiamond());
                        purchaseProduct.setCurrency(rechargeBean.getCurrency());
                        purchaseProduct.setProductId(rechargeBean.getProductId());
                        purchaseProduct.setPromotion(rechargeBean.getPromotion());
                        purchaseProduct.setCurrentPrice(rechargeBean.getCurrentPrice());
                        // Get the local store pricing
                        for (KantProductInfo p : UserDataCache.getInstance().getProductInfoVo().getDiamonds()) {
                            if (TextUtils.equals(purchaseProduct.getProductId(), p.getProductId())) {
                                purchaseProduct.setLocalPrice(p.getLocalPrice());
                                break;
                            }
                        }
                        // Launch
                        launchPurchase(hostActivity, purchaseProduct, closeCallback);
                    } else {
                        // has already recharged for the first time
                        LocalStore.putInt("kt_first_diamond_recharge", 1);
                        RechargeVideoDialog.open(hostActivity, new RechargeVideoDialog.OnBuyListener() {
                            @Override
                            public void close() {
                            }

                            @Override
                            public void onBuy(KantProductInfo product) {
                                // Show the purchase channel dialog
                                PaymentChannelDialog.create().show(hostActivity, product, false);
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {
                    // Disposing on completion or error releases the subscription; an error shows
                    // nothing.
                    dispose();
                }

                @Override
                public void onError(Throwable t) {
                    dispose();
                }
            });
    }

    public static void showPurchaseDialog(final Activity activity,
                                       KantProductInfo product, final TipDialog.ActionCallback closeCallback) {
        // The listener's close is the only place closeCallback is invoked in this flow.
        RechargeDialog.show(activity, product, new RechargeVideoDialog.OnBuyListener() {

            @Override
            public void onBuy(KantProductInfo product) {
                // Display payment channels
                PaymentChannelDialog.create().showDialog(activity, product, false, product.getBonus());
            }

            @Override
            public void close() {
                if (null != closeCallback) {
                    closeCallback.onAction();
                }
            }
        });
    }
}
