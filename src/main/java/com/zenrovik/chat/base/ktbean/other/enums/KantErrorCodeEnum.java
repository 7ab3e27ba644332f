/*
 * Maps server error codes to constants, each with an English message, and resolves a numeric code
 * to its constant.
 */
package com.zenrovik.chat.base.ktbean.other.enums;

public enum KantErrorCodeEnum {
    /**
     * 404 is the only code outside the 5xxx range, and codeOf(404) resolves it like the rest.
     */
    LOGIN_AREA_NOT_OPEN(404, "This service isn't available in your location"),//当前地区不能进入软件
    TOKEN_INVALID(5001, "token invalid, please relogin"),// token失效
    NOT_VIP(5100, "You are not a VIP member"),//非VIP会员
    BALANCE_NOT_ENOUGH(5102, "diamonds not enough"),//余额不足
    DUPLICATE_NICKNAME(5103, "duplicate nickname, please change one"),//昵称重复
    CALL_USER_BUSY_NOW(5104, "The user you contacted is busy now"), //通话对象忙线
    CALL_RECORD_REPEAT_ERROR(5105, "You have created a call, Please try again later"), //通话记录重复生成
    CALL_NOT_SUPPORT_ANCHOR_ANCHOR(5106, "Can't talk between anchors"),//主播与主播之间禁止通话
    CALL_NOT_SUPPORT_COMMON_COMMON(5107, "Can't talk between general users"),//用户与用户之间禁止通话
    ACCOUNT_OR_PASSWORD_ERROR(5404, "account or password error");//账号或密码错误

    private final int code;
    private final String desc;

    KantErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear search by code; codeOf(5102) returns BALANCE_NOT_ENOUGH, while a gap such as 5101 or
     * any unlisted code throws IllegalArgumentException, so a caller that handles arbitrary server
     * codes has to catch it.
     */
    public static KantErrorCodeEnum codeOf(int code) {
        for (KantErrorCodeEnum kece: values()) {
            if (kece.getCode() == code) {
                return kece;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + code + "]");
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
