package com.zenrovik.chat.base.ktbean.home;

/**
 * Section header row of the home list.
 */
public class KantCommonTitleBean {
    private String mainTitle;
    private String subTitle;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
