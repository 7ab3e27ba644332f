/*
 * Describes a first-recharge offer: currency, numeric current price, diamond and bonus counts,
 * promotion and title text, and a product id.
 */
package com.zenrovik.chat.base.ktbean.payment;

public class KantFirstRecharge {

    /**
     * All fields are nullable, and only diamond, productId and title have setters; the rest stay
     * null unless assigned another way, so unboxing getBonus() or getDiamond() without a check can
     * throw NullPointerException.
     */
    private String currency;
    private Long currentPrice;
    private Integer diamond;
    private String promotion;
    private String title;

    private Integer bonus;
    private String productId;

    public Integer getBonus() {
        return bonus;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getTitle() {
        return title;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
