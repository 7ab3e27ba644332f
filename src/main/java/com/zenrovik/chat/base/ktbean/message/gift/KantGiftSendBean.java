/*
 * Holds the anchor's income from a sent gift. The boxed value stays null when it is not set.
 */
package com.zenrovik.chat.base.ktbean.message.gift;

public class KantGiftSendBean {

    /**
     * 主播所得收益
     */
    private Integer anchorIncome;

    public Integer getAnchorIncome() {
        return anchorIncome;
    }

}
