package com.zenrovik.chat.base.ktbean.home;

/**
 * A user card of the home, ranking and notification lists.
 */
public class KantUserShowBean {
    private Long uid;
    private String avatar;
    private String nickName;
    private String avatarFrameId;
    private int online;
    private int age;
    private int gender;
    private String region;
    private String countryCode;
    private String intro;
    private int chargePerMin;
    private long balance;
    private boolean vipMember;
    private long pageId;

    public Long getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public int getOnline() {
        return online;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getRegion() {
        return region;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIntro() {
        return intro;
    }

    public int getChargePerMin() {
        return chargePerMin;
    }

    public long getBalance() {
        return balance;
    }

    public boolean getVipMember() {
        return vipMember;
    }

    public long getPageId() {
        return pageId;
    }

    /** Columns of the user card grid. */
    public static final int GRID_NUM = 2;
}
