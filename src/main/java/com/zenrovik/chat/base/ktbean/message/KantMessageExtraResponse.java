package com.zenrovik.chat.base.ktbean.message;

/**
 * A quick reply offered for a received message: the text the user sends (question), the answer
 * that comes back (reply), the other user, and the message and session it answers.
 */
public class KantMessageExtraResponse {
    private String question;
    private String reply;
    private String uid;
    private String msgId;
    private long sid;

    public KantMessageExtraResponse(String question, String reply, String uid, String msgId, long sid) {
        this.question = question;
        this.reply = reply;
        this.uid = uid;
        this.msgId = msgId;
        this.sid = sid;
    }

    public String getQuestion() {
        return question;
    }

    public String getReply() {
        return reply;
    }

    public String getUid() {
        return uid;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getSid() {
        return sid;
    }
}
