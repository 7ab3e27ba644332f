/*
 * Maps the integer direction codes 0 and 1 to the IN and OUT constants, each with a fixed Chinese
 * label, and finds a constant again from its code.
 */
package com.zenrovik.chat.base.ktbean.mine.enums;

public enum KantFlowDirectionEnum {
    IN(0, "收入"),
    OUT(1, "支出");

    private final int value;
    private final String desc;

    KantFlowDirectionEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Overloads the compiler-generated valueOf(String) with a linear scan over values();
     * valueOf(1) returns OUT, while valueOf(2) matches nothing and throws
     * IllegalArgumentException.
     */
    public static KantFlowDirectionEnum valueOf(int value) {
        for (KantFlowDirectionEnum kfde: values()) {
            if (kfde.getValue() == value) {
                return kfde;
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
