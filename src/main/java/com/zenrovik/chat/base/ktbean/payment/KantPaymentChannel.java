/*
 * Describes one payment channel with a bonus, channel id, currency, numeric and local price, icon
 * URL, name and method code.
 */
package com.zenrovik.chat.base.ktbean.payment;

public class KantPaymentChannel {

    /**
     * Plain string constants for channel identifiers; nothing in this class compares them with
     * channelId.
     */
    public static final String CHANNEL_PAYSSION = "payssion";
    public static final String CHANNEL_GOOGLE = "google";

    /**
     * Boxed fields default to null; only channelId, localPrice and name have setters, so the
     * others keep values assigned outside these methods.
     */
    private Integer bonus;
    private String channelId;
    private String currency;
    /**
     * currentPrice is a Long while localPrice is a separate String, so the two can hold different
     * forms of the price.
     */
    private Long currentPrice;
    private String iconUrl;
    private String localPrice;
    private String name;

    private String methodCode;

    public Integer getBonus() {
        return bonus;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCurrency() {
        return currency;
    }


    public Long getCurrentPrice() {
        return currentPrice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public String getName() {
        return name;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public void setName(String name) {
        this.name = name;
    }
}
