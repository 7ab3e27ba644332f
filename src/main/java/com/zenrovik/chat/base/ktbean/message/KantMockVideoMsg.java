package com.zenrovik.chat.base.ktbean.message;

/**
 * An incoming video message played as a call: who sends it, the video and whether its sound plays.
 */
public class KantMockVideoMsg {
    private Long uid;
    private String avatar;
    private String nickName;
    private String avatarFrameId;
    private Integer age;
    private String resUrl;
    private int playVoice;
    private String extra;
    private int sid;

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

    public String getResUrl() {
        return resUrl;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public String getExtra() {
        return extra;
    }

    public int getSid() {
        return sid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The sender's id as the chat target gives it. */
    public void setUid(String uid) {
        this.uid = Long.valueOf(uid);
    }
}
