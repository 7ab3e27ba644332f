/*
 * Pairs the follow action codes 0 and 1 with FOLLOW and UNFOLLOW plus a label, and resolves a code
 * back to its constant.
 */
package com.zenrovik.chat.base.ktbean.mine.enums;

public enum KantFollowEnum {
    FOLLOW(0, "加关注"),
    UNFOLLOW(1, "取消关注");

    private final int value;
    private final String desc;

    KantFollowEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument; valueOf(0) gives FOLLOW, and any code other than 0 or 1 throws
     * IllegalArgumentException.
     */
    public static KantFollowEnum valueOf(int value) {
        for (KantFollowEnum kfe: values()) {
            if (kfe.getValue() == value) {
                return kfe;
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
