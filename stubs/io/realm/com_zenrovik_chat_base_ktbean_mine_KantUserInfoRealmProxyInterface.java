// Stand-in for the interface Realm's annotation processor generates for com.zenrovik.chat.base.ktbean.mine.KantUserInfo (the processor's
// output needs the native Realm library): the accessors a managed proxy overrides.
package io.realm;

public interface com_zenrovik_chat_base_ktbean_mine_KantUserInfoRealmProxyInterface {
    Integer realmGet$age();

    String realmGet$avatar();

    String realmGet$avatarFrameId();

    Long realmGet$balance();

    String realmGet$country();

    Integer realmGet$gender();

    String realmGet$nickName();

    Integer realmGet$online();

    Integer realmGet$role();

    long realmGet$totalCost();

    Long realmGet$uid();

    Long realmGet$vipExpiredDate();

    boolean realmGet$vipMember();

    void realmSet$age(Integer age);

    void realmSet$avatar(String avatar);

    void realmSet$avatarFrameId(String avatarFrameId);

    void realmSet$balance(Long balance);

    void realmSet$country(String country);

    void realmSet$gender(Integer gender);

    void realmSet$nickName(String nickName);

    void realmSet$online(Integer online);

    void realmSet$role(Integer role);

    void realmSet$totalCost(long totalCost);

    void realmSet$uid(Long uid);

    void realmSet$vipExpiredDate(Long vipExpiredDate);

    void realmSet$vipMember(boolean vipMember);
}
