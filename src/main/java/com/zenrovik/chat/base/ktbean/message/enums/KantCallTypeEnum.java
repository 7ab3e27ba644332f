/*
 * Lists the three call types, each with a stable int code and a Chinese label, and maps a code
 * back to its constant.
 */
package com.zenrovik.chat.base.ktbean.message.enums;

/**
 * 释义 ： 视频通话类型
 */
public enum KantCallTypeEnum {

    /**
     * 标准视频通话
     */
    VIDEO_NORMAL(0,"标准视频通话"),

    /**
     * 免费匹配通话
     */
    MATCH_FREE(1,"免费匹配通话"),

    /**
     * 付费匹配通话
     */
    MATCH_PAID(2,"付费匹配通话");

    private final int value;

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    private final String desc;

    KantCallTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Overloads the generated valueOf(String) and searches the constants in order. Any code other
     * than 0, 1 or 2 throws; for example, 3 gives "No matching constant for [3]".
     */
    public static KantCallTypeEnum valueOf(int value){
        for(KantCallTypeEnum item : values()){
            if(item.value == value){
                return(item);
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

}
