/*
 * Holds a user's decoration state: a selected frame id, an avatar URL and a total cost. These are
 * readable only through getters and may be null.
 */
package com.zenrovik.chat.base.ktbean.mine;

public class KantUserDecorationVo {
    private String avatarFrameSelected;
    private String avatarUrl;
    private Long totalCost;

    public String getAvatarFrameSelected() {
        return this.avatarFrameSelected;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public Long getTotalCost() {
        return this.totalCost;
    }
}
