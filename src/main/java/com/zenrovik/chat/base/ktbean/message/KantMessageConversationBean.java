package com.zenrovik.chat.base.ktbean.message;

/**
 * A row of the conversation list.
 */
public class KantMessageConversationBean {
    private String targetId;
    private String uid;
    private String nickname;
    private String portrait;
    private String avatarFrameId;
    private String message;
    private long sendTime;
    private int unreadMessageCount;
    private int latestMessageId;

    public String getTargetId() {
        return targetId;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }

    public String getMessage() {
        return message;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setAvatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }
}
