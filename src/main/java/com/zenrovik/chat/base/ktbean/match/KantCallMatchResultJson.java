package com.zenrovik.chat.base.ktbean.match;

import io.realm.RealmObject;

/**
 * Realm row holding the match result as JSON.
 */
public class KantCallMatchResultJson extends RealmObject {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
