/*
 * Collects profile fields to send as parameters; boxed types let each field stay null, which marks
 * it as not supplied.
 */
package com.zenrovik.chat.base.ktbean.mine.information;

public class KantUserInfoParams {

    private String avatar;
    /**
     * birthday and intro have setters but no getters, so they can be set here but not read back
     * through this class.
     */
    private Long birthday;
    private Integer gender;
    private String intro;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
