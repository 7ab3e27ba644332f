package com.zenrovik.chat.base.ktbean.message;

/**
 * The extra of a received message: the reply it may ask for, the time window it may be shown in,
 * and the sender details of a video message.
 */
public class KantMessageExtra {
    private String msgId;
    private Long sid;
    private int answerNeeded;
    private String answerItem1;
    private String replyItem1;
    private String answerItem2;
    private String replyItem2;
    private int timeLimit;
    private String timeRange;
    private int playVoice;
    private Integer age;
    private String avatarFrameId;

    public String getMsgId() {
        return msgId;
    }

    public Long getSid() {
        return sid;
    }

    public int getAnswerNeeded() {
        return answerNeeded;
    }

    public String getAnswerItem1() {
        return answerItem1;
    }

    public String getReplyItem1() {
        return replyItem1;
    }

    public String getAnswerItem2() {
        return answerItem2;
    }

    public String getReplyItem2() {
        return replyItem2;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public Integer getAge() {
        return age;
    }

    public String getAvatarFrameId() {
        return avatarFrameId;
    }
}
