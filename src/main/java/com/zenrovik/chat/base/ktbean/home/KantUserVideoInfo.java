package com.zenrovik.chat.base.ktbean.home;

/**
 * A video of a user: cover, source and frame size.
 */
public class KantUserVideoInfo {
    private String coverUrl;
    private String videoUrl;
    private int width;
    private int height;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
