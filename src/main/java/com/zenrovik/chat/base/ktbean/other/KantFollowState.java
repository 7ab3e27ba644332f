/*
 * Realm-persisted record that pairs a string key with an integer state. The public getters and
 * setters route through realmGet$/realmSet$ methods, which a managed Realm proxy subclass
 * overrides to read and write the database instead of the plain fields.
 */
package com.zenrovik.chat.base.ktbean.other;

import io.realm.com_zenrovik_chat_base_ktbean_other_KantFollowStateRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class KantFollowState extends RealmObject implements com_zenrovik_chat_base_ktbean_other_KantFollowStateRealmProxyInterface {
    /**
     * As the primary key, each key value identifies at most one stored row.
     */
    @PrimaryKey
    private String key;
    private int state; //状态

    /**
     * Realm proxies need their object context injected at construction; a plain new
     * KantFollowState() skips this branch.
     */
    public KantFollowState() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public int getState() {
        return realmGet$state();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }
}
