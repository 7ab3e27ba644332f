/*
 * Represents one diamond transaction record with a category, amount, direction, finish time,
 * pageId and title; only diamond and title have setters.
 */
package com.zenrovik.chat.base.ktbean.mine;

import java.util.Map;

public class KantDiamondFlow {
    /**
     * Static, public and without an initializer, so one map is shared by every instance, starts as
     * null and can be replaced by any class.
     */
    public static Map<String, String> cateMap;
    private String categoryId;
    private Integer diamond;
    private Integer direction;
    private Long finishedTime;
    private Long pageId;
    private String title;

    public String getCategoryId() {
        return this.categoryId;
    }

    public Integer getDiamond() {
        return this.diamond;
    }

    public Integer getDirection() {
        return this.direction;
    }

    public Long getFinishedTime() {
        return this.finishedTime;
    }

    public Long getPageId() {
        return this.pageId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
