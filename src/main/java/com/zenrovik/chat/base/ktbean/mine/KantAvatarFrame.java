/*
 * Describes one avatar frame level: a label, an image, a frame id, a minimum and maximum cost, a
 * progress percent and whether it has been reached. Every field has a getter and a setter.
 */
package com.zenrovik.chat.base.ktbean.mine;

public class KantAvatarFrame {
    private String LV;
    private boolean arrive;
    private String avatar;
    private String avatarFrameId;
    /**
     * costMax and costMin are boxed Long, so unboxing either when unset throws a
     * NullPointerException, while percent and arrive are primitives that default to 0 and false.
     */
    private Long costMax;
    private Long costMin;
    private int percent;

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatarFrameId() {
        return this.avatarFrameId;
    }

    public Long getCostMax() {
        return this.costMax;
    }

    public Long getCostMin() {
        return this.costMin;
    }

    public String getLV() {
        return this.LV;
    }

    public int getPercent() {
        return this.percent;
    }

    public boolean isArrive() {
        return this.arrive;
    }

    public void setArrive(boolean arrive) {
        this.arrive = arrive;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setCostMax(Long costMax) {
        this.costMax = costMax;
    }

    public void setCostMin(Long costMin) {
        this.costMin = costMin;
    }

    public void setLV(String lv) {
        this.LV = lv;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
