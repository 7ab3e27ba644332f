package com.zenrovik.chat.base.ktbean.home;

import io.realm.RealmObject;

/**
 * Realm row holding the banner list as JSON.
 */
public class KantBannerString extends RealmObject {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
