package com.zenrovik.chat.base.ktbean.message;

/**
 * A message of the official account: a purchase (type 0 diamonds, 1 VIP) with its payment
 * details, or other content.
 */
public class KantOfficialMessage {
    private Integer type;
    private String content;
    private String productId;
    private int bonus;
    private Long tradeId;
    private String channelName;
    private String currency;
    private Long amount;
    private Long fbAmount;

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getProductId() {
        return productId;
    }

    public int getBonus() {
        return bonus;
    }

    public Long getTradeId() {
        return tradeId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getAmount() {
        return amount;
    }

    public Long getFbAmount() {
        return fbAmount;
    }
}
