/*
 * Holds figures for one call: a balance, two diamond counts and a duration. All are boxed, so each
 * is null until filled, and only duration can be changed through a setter.
 */
package com.zenrovik.chat.base.ktbean.message.video;

public class KantCallDetailBean {
    private Long balance;
    private Integer callDiamond;
    private Long duration;
    private Integer giftDiamond;

    public Long getBalance() {
        return this.balance;
    }

    public Integer getCallDiamond() {
        return this.callDiamond;
    }

    public Long getDuration() {
        return this.duration;
    }

    public Integer getGiftDiamond() {
        return this.giftDiamond;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
