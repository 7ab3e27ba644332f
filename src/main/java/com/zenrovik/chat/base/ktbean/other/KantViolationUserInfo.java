/*
 * Realm-persisted record that holds only a user id, which is also its primary key, so each id can
 * be stored once. Accessors route through realmGet$/realmSet$ so a managed proxy can override
 * them.
 */
package com.zenrovik.chat.base.ktbean.other;

import io.realm.com_zenrovik_chat_base_ktbean_other_KantViolationUserInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class KantViolationUserInfo extends RealmObject implements com_zenrovik_chat_base_ktbean_other_KantViolationUserInfoRealmProxyInterface {
    @PrimaryKey
    private String uid;

    /**
     * Only a Realm proxy instance injects its object context; an unmanaged instance just keeps the
     * field.
     */
    public KantViolationUserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
