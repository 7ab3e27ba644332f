/*
 * Holds three int values with plain getters and setters; as primitives they are never null and
 * read as 0 until set.
 */
package com.zenrovik.chat.base.ktbean.mine;

public class KantVipPrivilegeData {
    private int image;
    private int subtitle;
    private int title;

    public int getImage() {
        return this.image;
    }

    public int getSubtitle() {
        return this.subtitle;
    }

    public int getTitle() {
        return this.title;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setSubtitle(int subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
