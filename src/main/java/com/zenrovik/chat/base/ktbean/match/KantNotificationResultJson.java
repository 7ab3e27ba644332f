package com.zenrovik.chat.base.ktbean.match;

import io.realm.RealmObject;

/**
 * Realm row holding the notification user list as JSON.
 */
public class KantNotificationResultJson extends RealmObject {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
