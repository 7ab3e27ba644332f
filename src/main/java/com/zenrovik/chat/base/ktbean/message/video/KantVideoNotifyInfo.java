/*
 * Carries profile details of a user, keyed by a uid, together with further string and flag fields.
 * The profile fields and uid have matching getters and setters. All fields are boxed or strings,
 * so an unset value reads as null.
 */
package com.zenrovik.chat.base.ktbean.message.video;

public class KantVideoNotifyInfo {
    private Integer age;
    private String answerItem1;
    private String answerItem2;
    private Integer answerNeeded;
    private String avatar;
    private String avatarFrameId;
    private Integer gender;
    private String nickName;
    private String region;
    private String replyItem1;
    private String replyItem2;
    /**
     * uid is a boxed Long, so comparing two ids needs equals rather than ==, which compares object
     * identity for values outside the Long cache.
     */
    private Long uid;
    private String videoUrl;

    public Integer getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatarFrameId() {
        return this.avatarFrameId;
    }

    public Integer getGender() {
        return this.gender;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRegion() {
        return this.region;
    }

    public Long getUid() {
        return this.uid;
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

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
