/*
 * Realm-persisted holder for one content string. With no primary key, Realm can store several such
 * rows, and the accessors go through realmGet$/realmSet$ so a managed proxy can back them with the
 * database.
 */
package com.zenrovik.chat.base.ktbean.other.country;

import io.realm.com_zenrovik_chat_base_ktbean_other_country_KantCountryInfoVoJsonRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class KantCountryInfoVoJson extends RealmObject implements com_zenrovik_chat_base_ktbean_other_country_KantCountryInfoVoJsonRealmProxyInterface {
    private String content;

    /**
     * Proxies created by Realm inject their object context here; a plain instance skips this.
     */
    public KantCountryInfoVoJson() {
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
