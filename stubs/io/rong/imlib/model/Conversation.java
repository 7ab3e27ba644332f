// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): one row of the
// conversation list, built from the messages kept on the device.
package io.rong.imlib.model;

public class Conversation {

    private final ConversationType conversationType;
    private final String targetId;
    private final int unreadMessageCount;
    private final long sentTime;
    private final MessageContent latestMessage;
    private final int latestMessageId;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount,
                        long sentTime, MessageContent latestMessage, int latestMessageId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.sentTime = sentTime;
        this.latestMessage = latestMessage;
        this.latestMessageId = latestMessageId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** Sent time of the latest message, or 0 when the conversation holds none. */
    public long getSentTime() {
        return sentTime;
    }

    /** Body of the latest message, or null when the conversation holds none. */
    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public enum ConversationType {
        PRIVATE(1, "private");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
