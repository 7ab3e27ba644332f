package com.zenrovik.chat.base.ktbean.payment;

import app.login.realm.l2;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm entity caching a raw product JSON string.
 */
public class KantProductSalesJson extends RealmObject implements l2 {
    private String content;

    /**
     * Managed proxies get their Realm context injected here.
     */
    public KantProductSalesJson() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }
}
