// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient. There is no Play
// Store here: setup finishes OK, product details are made from the product ids asked for (with no
// price unless a test's own setTestPrice listed one), and every
// purchase flow ends unpaid (USER_CANCELED, no purchase). Only a test's own call to
// setTestPurchase makes the next purchase flow deliver a purchase (with the flow's obfuscated
// account and profile ids added to its record) to the PurchasesUpdatedListener; that purchase is
// then owned (returned by queryPurchasesAsync) until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Purchases owned by the account and not yet consumed, by purchase token. */
    private static final Map<String, Purchase> ownedPurchases = new LinkedHashMap<>();
    private static Purchase testPurchase;
    /** Prices the store lists, by product id; only a test's own call sets one. */
    private static final Map<String, String> testPrices = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * Test hook: the next purchase flow completes with this purchase instead of being cancelled.
     */
    public static synchronized void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    /**
     * Test hook: the store lists the product at this formatted local price.
     */
    public static synchronized void setTestPrice(String productId, String price) {
        testPrices.put(productId, price);
    }

    /**
     * Test hook: forgets a pending test purchase, every owned purchase and every listed price.
     */
    public static synchronized void resetTestState() {
        testPurchase = null;
        ownedPurchases.clear();
        testPrices.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                synchronized (BillingClient.class) {
                    json.putOpt("price", testPrices.get(sku));
                }
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR), null));
            return;
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String sku = params.getSkuDetails().getSku();
        final Purchase purchase;
        synchronized (BillingClient.class) {
            for (Purchase owned : ownedPurchases.values()) {
                if (owned.getSkus().contains(sku)) {
                    return result(BillingResponseCode.ITEM_ALREADY_OWNED);
                }
            }
            purchase = testPurchase == null ? null : withAccountIds(testPurchase, params);
            testPurchase = null;
            if (purchase != null) {
                ownedPurchases.put(purchase.getPurchaseToken(), purchase);
            }
        }
        if (purchase != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(ownedPurchases.values());
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            mainHandler.post(() -> listener.onConsumeResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED), token));
            return;
        }
        Purchase consumed;
        synchronized (BillingClient.class) {
            consumed = ownedPurchases.remove(token);
        }
        int code = consumed != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(result(code), token));
    }

    /** As Play does, the purchase record carries the obfuscated ids the purchase flow was given. */
    private static Purchase withAccountIds(Purchase purchase, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson());
            json.putOpt("obfuscatedAccountId", params.getObfuscatedAccountId());
            json.putOpt("obfuscatedProfileId", params.getObfuscatedProfileId());
            return new Purchase(json.toString(), purchase.getSignature());
        } catch (JSONException e) {
            return purchase;
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
