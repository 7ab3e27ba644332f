/*
 * Encodes gender as 0 for FEMALE and 1 for MALE, each with a label, and looks a constant up from
 * the stored integer.
 */
package com.zenrovik.chat.base.ktbean.mine.enums;

public enum KantGenderEnum {
    FEMALE(0, "女"),
    MALE(1, "男");

    private final int value;
    private final String desc;

    KantGenderEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Returns the constant whose code matches, so valueOf(1) is MALE; there is no fallback
     * constant, so codes other than 0 and 1 throw IllegalArgumentException rather than returning
     * null.
     */
    public static KantGenderEnum valueOf(int value) {
        for (KantGenderEnum kge: KantGenderEnum.values()) {
            if (kge.getValue() == value) {
                return kge;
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
