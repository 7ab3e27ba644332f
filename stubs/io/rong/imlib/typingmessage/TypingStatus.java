// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): one user's
// typing state in a conversation.
package io.rong.imlib.typingmessage;

public class TypingStatus {

    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    /** The object name of the message type being typed, e.g. the TextMessage tag value. */
    public String getTypingContentType() {
        return typingContentType;
    }

    public long getSentTime() {
        return sentTime;
    }
}
