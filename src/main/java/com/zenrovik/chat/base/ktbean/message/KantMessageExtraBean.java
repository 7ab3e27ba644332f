package com.zenrovik.chat.base.ktbean.message;

/**
 * The extra sent with the user's own messages.
 */
public class KantMessageExtraBean {
    private String avatarFrameId;
    private Integer age;

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
