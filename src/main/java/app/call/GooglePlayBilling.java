/*
 * Wraps the Google Play billing client for one-time "inapp" products. initBillingClient builds the
 * client once with the caller's purchase listener and connects. A successful setup resets the
 * retry count, restores unconsumed purchases and loads local prices into the cached product list.
 * Restored purchases are saved locally, then consumed; a successful consume stores a receipt and
 * posts an event. Whenever the client is not ready, scheduleReconnect posts a delayed reconnect
 * event whose delay grows with each attempt. purchase looks up the product's SKU details, then
 * launches the billing flow with them.
 */
package app.call;

import android.app.Activity;

import app.core.StringRes;
import app.dialog.TipDialog;
import app.net.AppConfig;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.payment.GooglePaymentOrder;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;
import com.zenrovik.chat.base.ktbean.payment.KantReceiptParams;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GooglePlayBilling {
    /**
     * Drives the reconnect delay: increases by 2 per scheduled reconnect and returns to 0 after a
     * successful setup.
     */
    public int retryCount = 0;
    public BillingClient billingClient;
    public GooglePlayBilling() {

    }

    private void launchBillingFlow(final String servedUserId,
                                   final String productId,
                                   final Activity activity,
                                   BillingResult result, List list) {
        // Code 0 is OK; any failed lookup or an empty result starts no billing flow.
        if (result.getResponseCode() != 0) {
            return;
        }
        if (CommonUtils.isListEmpty(list)) {
            return;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        // Whatever arrives as servedUserId becomes the profile tag and productId the account tag;
        // purchase passes its extraData into productId.
        builder.setObfuscatedProfileId(servedUserId);
        builder.setObfuscatedAccountId(productId);
        // Only the first SKU detail is used, since purchase queries a single product id.
        builder.setSkuDetails((SkuDetails) list.get(0));
        // 7: the item is already owned
        if (billingClient.launchBillingFlow(activity, builder.build()).getResponseCode() == 7) {
            TipDialog.createSimple(activity, StringRes.item_already_owned);
        }
    }

    /**
     * Consumes a Google Play purchase.
     * @param purchase    The unconsumed purchase order may be the first purchase or the repeated purchase of consumables.
     */
    public void handlePurchase(Purchase purchase) {
        // Saving comes before the connection and state checks, so every purchase passed in is
        // recorded even if it cannot be consumed now.
        saveOrder(purchase);
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        // 1: purchased
        if (purchase.getPurchaseState() != 1) {
            return;
        }
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        ConsumeParams consumeParams = builder.build();
        // On any code other than 0 nothing happens; the purchase stays unconsumed and is picked up
        // again by restorePurchases on the next successful connect.
        billingClient.consumeAsync(consumeParams, (result, outToken) -> {
            if (result.getResponseCode() == 0) {
                KantReceiptParams receiptParams = new KantReceiptParams();
                receiptParams.setReceipt(purchase.getOriginalJson());
                receiptParams.setSign(purchase.getSignature());
                // The create time is when consumption succeeded, not when the purchase was made.
                receiptParams.setCreateTime(String.valueOf(System.currentTimeMillis()));
                RealmCacheHelper.saveReceiptParams(receiptParams);
                LiveEventBus.get("kt_google_billing_consume_success")
                    .post("consume success");
            }
        });
    }

    /**
     * The client is built only on the first call; later calls reuse it, ignore the new listener
     * and only reconnect. enablePendingPurchases lets pending purchases reach the listener.
     */
    public synchronized void initBillingClient(Activity activity, PurchasesUpdatedListener responseListener) {
        if (null == billingClient) {
            BillingClient.Builder builder = BillingClient.newBuilder(activity);
            builder.setListener(responseListener);
            builder.enablePendingPurchases();
            billingClient = builder.build();
        }
        connectBillingClient();
    }

    public boolean isConnected() {
        return billingClient != null && billingClient.isReady();
    }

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
        // When the client is not ready, the user is told billing is unavailable and a reconnect is
        // scheduled; the purchase is not retried.
        if (!isConnected()) {
            TipDialog.createSimple(activity, StringRes.billing_unavailable);
            scheduleReconnect();
            return;
        }

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(Collections.singletonList(productId));
        builder.setType("inapp");
        // extraData goes in the productId slot of launchBillingFlow, so the account tag on the
        // flow is extraData rather than the product id.
        billingClient.querySkuDetailsAsync(builder.build(), (result, list) ->
            launchBillingFlow(servedUserId, extraData, activity, result, list));
    }

    /**
     * Queries the unconsumed in-app purchases and handles each of them.
     */
    public void restorePurchases() {
        // Debug mode skips restoring, so purchases there are not consumed here.
        if (AppConfig.DEBUG_MODE) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
        builder.setProductType("inapp");
        billingClient.queryPurchasesAsync(builder.build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                if (result.getResponseCode() != 0) {
                    return;
                }
                if (CommonUtils.isListEmpty(list)) {
                    return;
                }
                // Each returned purchase goes through handlePurchase, so each is saved and, if
                // purchased, consumed.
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
        // 200 is only an initial capacity; the list grows to hold every diamond and VIP product.
        List<KantProductInfo> goods = new ArrayList<>(200);
        goods.addAll(param.getDiamonds());
        goods.addAll(param.getVipMembers());

        final List<String> skuList = new ArrayList<>();
        for (KantProductInfo info : goods) {
            // Play SKUs are the store product ids with the "kantik_" prefix, the same prefix
            // PaymentOrder uses when buying.
            skuList.add("kantik_" + info.getProductId());
        }

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType("inapp");
        billingClient.querySkuDetailsAsync(builder.build(), (result, skuDetailsList) -> {
            if (result.getResponseCode() == 0 && skuDetailsList != null) {
                // Process the return result.
                for (SkuDetails detail : skuDetailsList) {
                    String goodsId = detail.getSku();
                    String localPrice = detail.getPrice();
                    for (KantProductInfo p : goods) {
                        // Matching is by substring, not equality; the first product in list order
                        // whose id occurs in the SKU gets that price.
                        if (goodsId.contains(p.getProductId())) {
                            p.setLocalPrice(localPrice);
                            break;
                        }
                    }
                }
                // goods holds the same product objects as param's lists, so the prices set above
                // land in param, which is then cached and persisted.
                UserDataCache.getInstance().setProductInfoVo(param);
            }
        });
    }

    /**
     * Disconnect the billingClient objects and resources
     */
    public void endConnection() {
        // A client that is not ready is left in place; only a connected one is closed and dropped.
        if (isConnected()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    // Saves the purchase order locally unless it is already stored
    public void saveOrder(Purchase purchase) {
        // The key includes the purchase state, so one order seen as pending and later as purchased
        // is stored twice, e.g. "STATUS.1-" followed by the order id.
        String orderId = "STATUS." + purchase.getPurchaseState() + "-" + purchase.getOrderId();
        GooglePaymentOrder paymentOrder = RealmCacheHelper.getPaymentOrder(orderId);
        if (paymentOrder != null) {
            return;
        }
        paymentOrder = new GooglePaymentOrder();
        paymentOrder.setOrderId(orderId);
        // A new order starts with reported set to 0.
        paymentOrder.setReported(0);
        paymentOrder.setContent(purchase.getOriginalJson());
        paymentOrder.setSign(purchase.getSignature());
        paymentOrder.setCreatedTime(System.currentTimeMillis());
        RealmCacheHelper.savePaymentOrder(paymentOrder);
    }

    /**
     * Connects the billingClient; on success restores purchases and queries product details
     */
    public final void connectBillingClient() {
        // Requires billingClient to be built, i.e. initBillingClient called first; a ready client
        // is not reconnected.
        if (isConnected()) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    retryCount = 0;
                    restorePurchases();
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection schedules a reconnect event rather than reconnecting directly.
                scheduleReconnect();
            }
        });
    }

    public static GooglePlayBilling getInstance() {
        return GooglePlayBillingHolder.get();
    }

    public static class GooglePlayBillingHolder {
        /**
         * Created eagerly when the holder class loads; getInstance always returns this object.
         */
        public static final GooglePlayBilling INSTANCE = new GooglePlayBilling();

        public static GooglePlayBilling get() {
            return INSTANCE;
        }
    }
}
