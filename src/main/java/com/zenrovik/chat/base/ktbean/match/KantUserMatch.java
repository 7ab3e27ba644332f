package com.zenrovik.chat.base.ktbean.match;

/**
 * An anchor offered by matching.
 */
public class KantUserMatch {
    private Long uid;
    private String avatar;
    private String nickName;
    private String avatarFrameId;
    private Integer age;
    private String videoUrl;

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

    public Integer getAge() {
        return age;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
