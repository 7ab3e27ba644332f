/*
 * Lists the two user roles, anchor at 0 and common user at 1, each with a Chinese label, and maps
 * an int code back to its role.
 */
package com.zenrovik.chat.base.ktbean.message.enums;

public enum KantUserRoleEnum {
    /**
     * Anchor.
     *   主播
     */
    ANCHOR(0, "主播"),
    /**
     * Common.
     * 普通用户
     */
    COMMON(1, "普通用户");

    private final int value;
    private final String desc;

    KantUserRoleEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans the constants in order. Any code other than 0 or 1 throws IllegalArgumentException
     * instead of returning null, so callers must catch it or pass only known codes.
     */
    public static KantUserRoleEnum valueOf(int value) {
        for (KantUserRoleEnum item : values()) {
            if (item.value == value) {
                return item;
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
