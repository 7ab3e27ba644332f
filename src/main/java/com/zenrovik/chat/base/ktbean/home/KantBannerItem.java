package com.zenrovik.chat.base.ktbean.home;

/**
 * A banner of the message tab: its image, the page it opens and that page's title.
 */
public class KantBannerItem {
    private String resUrl;
    private String pageUrl;
    private String title;

    public String getResUrl() {
        return resUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getTitle() {
        return title;
    }
}
