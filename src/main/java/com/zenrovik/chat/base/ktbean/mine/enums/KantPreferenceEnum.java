/*
 * Lists preference keys as lowercase strings with labels and resolves a key string back to its
 * constant. Two extra string constants hold the on and off values and are declared beside
 * DONT_DISTURB.
 */
package com.zenrovik.chat.base.ktbean.mine.enums;

public enum KantPreferenceEnum {
    CHAT_TOPIC("chat_topic", "感兴趣的话题"),
    DONT_DISTURB("dont_disturb", "勿扰模式"),
    FEED_BACK("feed_back", "反馈问题"),
    USER_COMPLAINT("user_complaint", "用户投诉");

    /**
     * Plain string constants; nothing in this enum checks or uses them.
     */
    public static final String DONT_DISTURB_VALUE_OPENED = "opened";
    public static final String DONT_DISTURB_VALUE_CLOSED = "closed";

    /**
     * Kept apart from the inherited final name(): CHAT_TOPIC.name() is "CHAT_TOPIC" while
     * getName() is "chat_topic".
     */
    private final String name;
    private final String desc;

    KantPreferenceEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Compares the stored key with equals, case-sensitively, so nameOf("chat_topic") returns
     * CHAT_TOPIC but nameOf("CHAT_TOPIC") throws; null matches nothing and also throws
     * IllegalArgumentException.
     */
    public static KantPreferenceEnum nameOf(String value) {
        for (KantPreferenceEnum kpe: values()) {
            if (kpe.getName().equals(value)) {
                return kpe;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }
}
