/*
 * Realm-persisted holder for a single content string with no primary key, so several rows may
 * coexist. getContent and setContent go through realmGet$/realmSet$ so a managed proxy can back
 * them with the database.
 */
package com.zenrovik.chat.base.ktbean.payment;

import io.realm.com_zenrovik_chat_base_ktbean_payment_KantProductSalesJsonRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class KantProductSalesJson extends RealmObject implements com_zenrovik_chat_base_ktbean_payment_KantProductSalesJsonRealmProxyInterface {
    private String content;

    /**
     * Only a Realm-created proxy injects its object context here.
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
