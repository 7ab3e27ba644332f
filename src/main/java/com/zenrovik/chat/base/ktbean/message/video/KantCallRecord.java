/*
 * Describes one entry of call history: the other party's profile data, the two user ids, the call
 * duration, a start time and a pageId value. Profile fields and duration can be rewritten through
 * setters. The ids, pageId and startTime have getters only, so they keep the values the object was
 * created with. Every field is a boxed or reference type, so any of them can be null.
 */
package com.zenrovik.chat.base.ktbean.message.video;

public class KantCallRecord {
    private Integer age;
    private String avatar;
    private String avatarFrameId;
    private Long calleeId;
    private Long callerId;
    private String country;
    private Long duration;
    private Integer gender;
    private String nickName;
    private Integer online;
    /**
     * Unboxing pageId or startTime into a primitive long throws a NullPointerException when the
     * value was never supplied.
     */
    private Long pageId;
    private Long startTime;

    public Integer getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatarFrameId() {
        return this.avatarFrameId;
    }

    public Long getCalleeId() {
        return this.calleeId;
    }

    public Long getCallerId() {
        return this.callerId;
    }

    public String getCountry() {
        return this.country;
    }

    public Long getDuration() {
        return this.duration;
    }

    public Integer getGender() {
        return this.gender;
    }

    public String getNickName() {
        return this.nickName;
    }

    public Integer getOnline() {
        return this.online;
    }

    public Long getPageId() {
        return this.pageId;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }
}
