package com.zenrovik.chat.base.ktbean.message;

/**
 * A feedback choice: the tab to show and the purchase page to open (0 diamonds, 1 VIP, -1 none).
 */
public class KantFeedBackInfoData {
    private int startIndex;
    private int openBuyType;

    public KantFeedBackInfoData(int startIndex, int openBuyType) {
        this.startIndex = startIndex;
        this.openBuyType = openBuyType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getOpenBuyType() {
        return openBuyType;
    }
}
