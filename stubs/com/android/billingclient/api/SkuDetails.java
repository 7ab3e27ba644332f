// Stand-in for Google Play Billing's com.android.billingclient.api.SkuDetails: product details
// read from a JSON record. The stand-in BillingClient builds one per product id asked for; with no
// store it knows no price, so the price is empty unless a test listed one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }
}
