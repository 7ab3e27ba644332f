/*
 * Describes one purchasable product: its price in numeric and local-string form, diamond, bonus
 * and VIP-day counts, several title strings, a type code and a success tip. Boxed fields can be
 * null, and a caller that unboxes a null Integer or Long gets a NullPointerException.
 */
package com.zenrovik.chat.base.ktbean.payment;

public class KantProductInfo {

    private String currency;
    /**
     * currentPrice is numeric while localPrice is a string; setting one does not update the other.
     */
    private Long currentPrice; //价格
    private Integer diamond;
    private String promotion;
    private String title;

    /**
     * vipDays has no setter, and neither has iconUrl, so both stay null unless assigned some other
     * way.
     */
    private Integer vipDays;

    private String iconUrl;
    private String localPrice;

    /**
     * A bare Integer code; nothing here limits or explains its values.
     */
    private Integer type;
    private String shortTitle;
    private String subTitle;

    private Integer bonus;
    private String productId;

    /**
     * Starts as the empty string, so getPaySuccessfulTips() returns null only after
     * setPaySuccessfulTips(null); the other fields start as null.
     */
    private String paySuccessfulTips = "";

    public Integer getBonus() {
        return bonus;
    }

    public String getCurrency() { return currency; }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getPaySuccessfulTips() {
        return paySuccessfulTips;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Integer getVipDays() {
        return vipDays;
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    /**
     * Stores the argument as given, including null or an empty string.
     */
    public void setPaySuccessfulTips(String paySuccessfulTips) {
        this.paySuccessfulTips = paySuccessfulTips;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
