/*
 * A Realm-persisted pairing of a gift id with a count, used in the same way as the other Realm
 * models in this package.
 */
package com.zenrovik.chat.base.ktbean.message.gift;

import io.realm.com_zenrovik_chat_base_ktbean_message_gift_KantGiftWallRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class KantGiftWall extends RealmObject implements com_zenrovik_chat_base_ktbean_message_gift_KantGiftWallRealmProxyInterface {

    private Integer count;
    private String giftId;

    /**
     * Injects the database context only when the object is a Realm proxy. An unmanaged instance
     * keeps its values in the plain fields.
     */
    public KantGiftWall() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The public accessors call realmGet$/realmSet$, so a managed proxy's overrides handle
     * storage. giftId has no public setter and can be set only through realmSet$giftId.
     */
    public Integer getCount() {
        return realmGet$count();
    }

    public String getGiftId() {
        return realmGet$giftId();
    }

    public void setCount(Integer count) {
        realmSet$count(count);
    }

    @Override
    public Integer realmGet$count() {
        return count;
    }

    @Override
    public String realmGet$giftId() {
        return giftId;
    }

    @Override
    public void realmSet$count(Integer count) {
        this.count = count;
    }

    @Override
    public void realmSet$giftId(String giftId) {
        this.giftId = giftId;
    }
}
