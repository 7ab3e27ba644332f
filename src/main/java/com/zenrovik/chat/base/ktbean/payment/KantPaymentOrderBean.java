/*
 * Read-only result of creating an order: channel name, order id and page URL, all null unless
 * assigned outside the getters.
 */
package com.zenrovik.chat.base.ktbean.payment;

public class KantPaymentOrderBean {

    private String channelName;
    private String orderId;
    private String pageUrl;

    public String getChannelName() {
        return channelName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
