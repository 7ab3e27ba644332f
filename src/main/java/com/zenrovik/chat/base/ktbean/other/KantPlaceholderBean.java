package com.zenrovik.chat.base.ktbean.other;

/**
 * A spacer row of the given height in dp.
 */
public class KantPlaceholderBean {
    private int height;

    public KantPlaceholderBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
