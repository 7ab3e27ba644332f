// Stand-in for the interface Realm's annotation processor generates for com.zenrovik.chat.base.ktbean.mine.KantRemoteUserInfo (the processor's
// output needs the native Realm library): the accessors a managed proxy overrides.
package io.realm;

public interface com_zenrovik_chat_base_ktbean_mine_KantRemoteUserInfoRealmProxyInterface {
    String realmGet$avatar();

    String realmGet$avatarFrameId();

    String realmGet$nickName();

    String realmGet$uid();

    void realmSet$avatar(String avatar);

    void realmSet$avatarFrameId(String avatarFrameId);

    void realmSet$nickName(String nickName);

    void realmSet$uid(String uid);
}
