/*
 * Names the three presence codes 0, 1 and 2 as ONLINE, BUSY and OFFLINE, each with a label, and
 * maps an integer code back to its constant.
 */
package com.zenrovik.chat.base.ktbean.mine.enums;

public enum KantOnlineEnum {
    ONLINE(0, "在线"),
    BUSY(1, "忙线"),
    OFFLINE(2, "离线");

    private final int value;
    private final String desc;

    KantOnlineEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Linear scan over the three constants; valueOf(2) returns OFFLINE, and a negative or larger
     * code throws IllegalArgumentException.
     */
    public static KantOnlineEnum valueOf(int value) {
        for (KantOnlineEnum koe: KantOnlineEnum.values()) {
            if (koe.getValue() == value) {
                return koe;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
