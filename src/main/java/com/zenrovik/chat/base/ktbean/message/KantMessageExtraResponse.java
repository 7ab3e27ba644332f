package com.zenrovik.chat.base.ktbean.message;

/**
 * A quick reply offered for a received message: the text the user sends (question), the answer
 * that comes back (reply), the other user, and the message and session it answers.
 */
public class KantMessageExtraResponse {
    private String question;
    private String reply;
    private String userId;
    private String msgId;
    private long sid;

    public KantMessageExtraResponse(String question, String reply, String userId, String msgId, long sid) {
        this.question = question;
        this.reply = reply;
        this.userId = userId;
        this.msgId = msgId;
        this.sid = sid;
    }

    public String getQuestion() {
        return question;
    }

    public String getReply() {
        return reply;
    }

    public String getUserId() {
        return userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getSid() {
        return sid;
    }
}
