package app.call;

import android.app.Activity;

import app.core.StringRes;
import app.dialog.TipDialog;
import app.net.AppConfig;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.payment.GooglePaymentOrder;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;
import com.zenrovik.chat.base.ktbean.payment.KantReceiptParams;

import g.b.a.a.f_2;
import g.b.a.a.g_2;
import g.b.a.a.h_2;
import g.b.a.a.l_2;
import g.b.a.a.m_2;
import g.b.a.a.n_2;
import g.b.a.a.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GooglePlayBilling {
    /**
     * Grows by 2 on each scheduled reconnect and resets to 0 on a successful connection.
     */
    public int retryCount = 0;
    public g.b.a.a.c billingClient;
    public GooglePlayBilling() {

    }

    private void launchBillingFlow(final String servedUserId,
                                   final String productId,
                                   final Activity activity,
                                   g_2 result, List list) {
        // Response code 0 means OK; any other result or an empty details list silently skips the
        // purchase flow.
        if (result.b() != 0) {
            return;
        }
        if (CommonUtils.isListEmpty(list)) {
            return;
        }
        f_2.a builder = f_2.a();
        // The account identifier is set to the served user ID and the profile identifier to the
        // product argument. The purchase caller passes the user ID string there.
        builder.c(servedUserId);
        builder.b(productId);
        builder.d((SkuDetails) list.get(0));
        // 7: the item is already owned
        if (billingClient.d(activity, builder.a()).b() == 7) {
            TipDialog.createSimple(activity, StringRes.item_already_owned);
        }
    }

    /**
     * Consumes a Google Play purchase.
     * @param purchase    The unconsumed purchase order may be the first purchase or the repeated purchase of consumables.
     */
    public void handlePurchase(Purchase purchase) {
        // The order is stored before any connection or state check, so it is kept even if
        // consuming is deferred.
        saveOrder(purchase);
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        // 1: purchased
        if (purchase.c() != 1) {
            return;
        }
        h_2.a builder = h_2.b();
        builder.b(purchase.d());
        h_2 consumeParams = builder.a();
        // On a successful consume, the receipt and signature are persisted for server reporting
        // and listeners are notified.
        billingClient.a(consumeParams, (result, outToken) -> {
            if (result.b() == 0) {
                KantReceiptParams receiptParams = new KantReceiptParams();
                receiptParams.setReceipt(purchase.b());
                receiptParams.setSign(purchase.e());
                receiptParams.setCreateTime(String.valueOf(System.currentTimeMillis()));
                RealmCacheHelper.saveReceiptParams(receiptParams);
                LiveEventBus.get("kt_google_billing_consume_success")
                    .post("consume success");
            }
        });
    }

    /**
     * The client is built only once with the purchase listener; later calls only reconnect.
     */
    public synchronized void initBillingClient(Activity activity, m_2 responseListener) {
        if (null == billingClient) {
            g.b.a.a.c.a builder = g.b.a.a.c.e(activity);
            builder.c(responseListener);
            builder.b();
            billingClient = builder.a();
        }
        connectBillingClient();
    }

    public boolean isConnected() {
        return billingClient != null && billingClient.c();
    }

    /**
     * Delays grow from 5 s to 7 s, 9 s and so on: (retryCount + 5) * 1000 ms.
     */
    public final void scheduleReconnect() {
        LiveEventBus.get("kt_google_play_reconnect_msg")
            .postDelay("reconnect", (retryCount + 5) * 1000);
        retryCount += 2;
    }

    /**
     * Payment of goods
     * @param productId           The Google Play product ID.
     */
    public void purchase(final Activity activity, final String productId,
                         final String servedUserId, final String extraData) {
        if (!isConnected()) {
            TipDialog.createSimple(activity, StringRes.billing_unavailable);
            scheduleReconnect();
            return;
        }

        o_2.a builder = o_2.c();
        builder.b(Collections.singletonList(productId));
        // Only one-time in-app products are queried; subscriptions are not.
        builder.c("inapp");
        billingClient.g(builder.a(), (result, list) ->
            launchBillingFlow(servedUserId, extraData, activity, result, list));
    }

    /**
     * Queries the unconsumed in-app purchases and handles each of them.
     */
    public void restorePurchases() {
        if (AppConfig.DEBUG_MODE) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        n_2.a builder = n_2.a();
        builder.b("inapp");
        billingClient.f(builder.a(), new l_2() {
            @Override
            public void a(g_2 result, List<Purchase> list) {
                if (result.b() != 0) {
                    return;
                }
                if (CommonUtils.isListEmpty(list)) {
                    return;
                }
                for (Purchase pr : list) {
                    handlePurchase(pr);
                }
            }
        });
    }

    /**
     * Get the sales list of products in Google Play.
     */
    public final void queryProductDetails() {
        if (AppConfig.DEBUG_MODE) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        KantProductInfoVo param = UserDataCache
                .getInstance().getProductInfoVo();
        // Store products are sent with a "kantik_" prefix; matching below uses contains, so a
        // short ID can match a longer SKU first.
        List<KantProductInfo> goods = new ArrayList<>(200);
        goods.addAll(param.getDiamonds());
        goods.addAll(param.getVipMembers());

        final List<String> skuList = new ArrayList<>();
        for (KantProductInfo info : goods) {
            skuList.add("kantik_" + info.getProductId());
        }

        o_2.a builder = o_2.c();
        builder.b(skuList);
        builder.c("inapp");
        billingClient.g(builder.a(), (result, skuDetailsList) -> {
            if (result.b() == 0 && skuDetailsList != null) {
                // Process the return result.
                for (SkuDetails detail : skuDetailsList) {
                    String goodsId = detail.b();
                    String localPrice = detail.a();
                    for (KantProductInfo p : goods) {
                        if (goodsId.contains(p.getProductId())) {
                            p.setLocalPrice(localPrice);
                            break;
                        }
                    }
                }
                // The updated prices are written back through the cache so they persist.
                UserDataCache.getInstance().setProductInfoVo(param);
            }
        });
    }

    /**
     * Disconnect the billingClient objects and resources
     */
    public void endConnection() {
        // A client that is not connected is kept as it is, not released.
        if (isConnected()) {
            billingClient.b();
            billingClient = null;
        }
    }

    // Saves the purchase order locally unless it is already stored
    public void saveOrder(Purchase purchase) {
        // The key combines the purchase state and order ID, so the same order at a different state
        // is stored as a separate record.
        String orderId = "STATUS." + purchase.c() + "-" + purchase.a();
        GooglePaymentOrder paymentOrder = RealmCacheHelper.getPaymentOrder(orderId);
        if (paymentOrder != null) {
            return;
        }
        paymentOrder = new GooglePaymentOrder();
        paymentOrder.setOrderId(orderId);
        paymentOrder.setReported(0);
        paymentOrder.setContent(purchase.b());
        paymentOrder.setSign(purchase.e());
        paymentOrder.setCreatedTime(System.currentTimeMillis());
        RealmCacheHelper.savePaymentOrder(paymentOrder);
    }

    /**
     * Connects the billingClient; on success restores purchases and queries product details
     */
    public final void connectBillingClient() {
        if (isConnected()) {
            return;
        }
        // A successful setup resets the backoff, then restores unconsumed purchases and refreshes
        // prices; a dropped connection schedules a retry.
        billingClient.h(new g.b.a.a.e_2() {
            @Override
            public void a(g_2 billingResult) {
                if (billingResult.b() == 0) {
                    retryCount = 0;
                    restorePurchases();
                    queryProductDetails();
                }
            }

            @Override
            public void b() {
                scheduleReconnect();
            }
        });
    }

    public static GooglePlayBilling getInstance() {
        return GooglePlayBillingHolder.get();
    }

    public static class GooglePlayBillingHolder {
        public static final GooglePlayBilling INSTANCE = new GooglePlayBilling();

        public static GooglePlayBilling get() {
            return INSTANCE;
        }
    }
}
