/*
 * Carries the outcome of setting up a call channel: two token strings, a channel id, and an error
 * code with a message.
 */
package com.zenrovik.chat.base.ktbean.message.video;

public class KantCallChannelBean {
    private String calleeToken;
    private String callerToken;
    private Long channelId;
    /**
     * Only channelId and message have setters, so the tokens and errorCode keep the values the
     * object was created with; errorCode reads as 0 if never assigned.
     */
    private int errorCode;
    private String message;

    public String getCalleeToken() {
        return this.calleeToken;
    }

    public String getCallerToken() {
        return this.callerToken;
    }

    public Long getChannelId() {
        return this.channelId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
