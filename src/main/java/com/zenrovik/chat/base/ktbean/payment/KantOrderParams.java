/*
 * Mutable holder for the four strings of an order request: channel id, country, method code and
 * product id, each readable and settable.
 */
package com.zenrovik.chat.base.ktbean.payment;

public class KantOrderParams {

    /**
     * No field has a default or any validation, so every getter returns null until its setter is
     * called.
     */
    private String channelId;
    private String country;
    private String methodCode;
    private String productId;

    public String getChannelId() {
        return channelId;
    }

    public String getCountry() {
        return country;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
