package com.zenrovik.chat.base.ktbean.other;

/**
 * A blocked user and when they were blocked.
 */
public class KantBlackListInfo {
    private Long blackUid;
    private String avatar;
    private String nickName;
    private long timestamp;

    public Long getBlackUid() {
        return blackUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
