/*
 * Realm model for a remote user's avatar, frame id and nickname, keyed by a string uid. Public
 * getters and setters go through the realmGet$ and realmSet$ accessors rather than the fields. A
 * managed proxy that overrides those accessors reads and writes the database, while an unmanaged
 * instance just uses the plain fields.
 */
package com.zenrovik.chat.base.ktbean.mine;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_zenrovik_chat_base_ktbean_mine_KantRemoteUserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class KantRemoteUserInfo extends RealmObject implements com_zenrovik_chat_base_ktbean_mine_KantRemoteUserInfoRealmProxyInterface {
    private String avatar;
    private String avatarFrameId;
    private String nickName;
    /**
     * As the primary key, uid must be unique in the table, and Realm does not allow changing it on
     * an object already stored.
     */
    @PrimaryKey
    private String uid;

    public KantRemoteUserInfo() {
        // managed proxies get their Realm context attached here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getAvatarFrameId() {
        return realmGet$avatarFrameId();
    }

    public String getNickName() {
        return realmGet$nickName();
    }

    public String getUid() {
        return realmGet$uid();
    }

    @Override
    public String realmGet$avatar() {
        return this.avatar;
    }

    @Override
    public String realmGet$avatarFrameId() {
        return this.avatarFrameId;
    }

    @Override
    public String realmGet$nickName() {
        return this.nickName;
    }

    @Override
    public String realmGet$uid() {
        return this.uid;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$avatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    /**
     * On a managed instance these setters must run inside a write transaction, otherwise Realm
     * throws IllegalStateException.
     */
    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setAvatarFrameId(String avatarFrameId) {
        realmSet$avatarFrameId(avatarFrameId);
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }
}
