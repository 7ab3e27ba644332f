/*
 * Describes one gift: diamond price, id, icon URL, name and resource URL. Only diamond and name
 * have setters in this class. The other fields stay null unless they are filled outside these
 * methods, and the boxed diamond is null when unset.
 */
package com.zenrovik.chat.base.ktbean.message.gift;

public class KantGiftResource {

    private Integer diamond;
    private String giftId;
    private String iconUrl;
    private String name;
    private String resUrl;

    public Integer getDiamond() {
        return diamond;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public void setName(String name) {
        this.name = name;
    }
}
