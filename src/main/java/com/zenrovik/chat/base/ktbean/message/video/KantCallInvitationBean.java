package com.zenrovik.chat.base.ktbean.message.video;

/**
 * What a caller sends with a call invitation: who calls and the callee's channel token.
 */
public class KantCallInvitationBean {
    private String avatar;
    private String nickName;
    private Integer age;
    private Integer gender;
    private String avatarFrameId;
    private String calleeToken;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getGender() {
        return gender;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public String getCalleeToken() {
        return calleeToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setCalleeToken(String calleeToken) {
        this.calleeToken = calleeToken;
    }
}
