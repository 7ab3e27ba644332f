/*
 * A Realm-persisted object that holds one content string.
 */
package com.zenrovik.chat.base.ktbean.message.gift;

import io.realm.com_zenrovik_chat_base_ktbean_message_gift_KantGiftResourceJsonRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class KantGiftResourceJson  extends RealmObject implements com_zenrovik_chat_base_ktbean_message_gift_KantGiftResourceJsonRealmProxyInterface {

    private String content;

    /**
     * When the object is a Realm-managed proxy subclass, this injects its database context. A
     * plain unmanaged instance skips the injection and uses the field directly.
     */
    public KantGiftResourceJson() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getter and setter go through realmGet$/realmSet$ so that a managed proxy, which
     * overrides those, reads and writes the database rather than the plain field.
     */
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
