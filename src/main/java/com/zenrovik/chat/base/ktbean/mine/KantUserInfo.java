/*
 * Realm model for a user's profile, balance, role and VIP state. Each public getter and setter
 * delegates to a realmGet$ or realmSet$ accessor. On an unmanaged object those accessors touch the
 * fields directly, while a managed proxy overrides them to read and write the stored row, so code
 * must keep using the accessors rather than the fields. The class declares no primary key, so
 * Realm does not enforce uniqueness of uid.
 */
package com.zenrovik.chat.base.ktbean.mine;

import io.realm.RealmObject;
import io.realm.com_zenrovik_chat_base_ktbean_mine_KantUserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class KantUserInfo extends RealmObject implements com_zenrovik_chat_base_ktbean_mine_KantUserInfoRealmProxyInterface {
    private Integer age;
    private String avatar;
    private String avatarFrameId;
    private Long balance;
    private String country;
    private Integer gender;
    private String nickName;
    private Integer online;
    private Integer role;
    /**
     * totalCost and vipMember are primitives, so they read as 0 and false when unset and never as
     * null, unlike the boxed fields, whose getters can return null.
     */
    private long totalCost;
    private Long uid;
    /**
     * role, totalCost, vipExpiredDate and vipMember have getters but no public setters; they
     * change only through the realmSet$ accessors.
     */
    private Long vipExpiredDate;
    /**
     * Its getter is named getVipMember rather than isVipMember; the JavaBeans naming rule accepts
     * the get prefix for boolean properties too, so tools still recognise it.
     */
    private boolean vipMember;

    /**
     * A plain new call creates an unmanaged object; only proxy subclasses produced by Realm take
     * the injection branch.
     */
    public KantUserInfo() {
        // managed proxies get their Realm context attached here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getAge() {
        return realmGet$age();
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public String getAvatarFrameId() {
        return realmGet$avatarFrameId();
    }

    /**
     * Returns a boxed Long that is null until a balance is set, so unboxing it directly, as in
     * balance > 0, throws NullPointerException.
     */
    public Long getBalance() {
        return realmGet$balance();
    }

    public String getCountry() {
        return realmGet$country();
    }

    public Integer getGender() {
        return realmGet$gender();
    }

    public String getNickName() {
        return realmGet$nickName();
    }

    public Integer getOnline() {
        return realmGet$online();
    }

    public Integer getRole() {
        return realmGet$role();
    }

    public long getTotalCost() {
        return realmGet$totalCost();
    }

    public Long getUid() {
        return realmGet$uid();
    }

    public Long getVipExpiredDate() {
        return realmGet$vipExpiredDate();
    }

    public boolean getVipMember() {
        return realmGet$vipMember();
    }

    @Override
    public Integer realmGet$age() {
        return this.age;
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
    public Long realmGet$balance() {
        return this.balance;
    }

    @Override
    public String realmGet$country() {
        return this.country;
    }

    @Override
    public Integer realmGet$gender() {
        return this.gender;
    }

    @Override
    public String realmGet$nickName() {
        return this.nickName;
    }

    @Override
    public Integer realmGet$online() {
        return this.online;
    }

    @Override
    public Integer realmGet$role() {
        return this.role;
    }

    @Override
    public long realmGet$totalCost() {
        return this.totalCost;
    }

    @Override
    public Long realmGet$uid() {
        return this.uid;
    }

    @Override
    public Long realmGet$vipExpiredDate() {
        return this.vipExpiredDate;
    }

    @Override
    public boolean realmGet$vipMember() {
        return this.vipMember;
    }

    @Override
    public void realmSet$age(Integer age) {
        this.age = age;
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
    public void realmSet$balance(Long balance) {
        this.balance = balance;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$gender(Integer gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void realmSet$online(Integer online) {
        this.online = online;
    }

    @Override
    public void realmSet$role(Integer role) {
        this.role = role;
    }

    @Override
    public void realmSet$totalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    @Override
    public void realmSet$uid(Long uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$vipExpiredDate(Long vipExpiredDate) {
        this.vipExpiredDate = vipExpiredDate;
    }

    @Override
    public void realmSet$vipMember(boolean vipMember) {
        this.vipMember = vipMember;
    }

    /**
     * When the object is managed, each setter must be called inside a Realm write transaction,
     * otherwise Realm throws IllegalStateException; on an unmanaged instance it just assigns the
     * field.
     */
    public void setAge(Integer age) {
        realmSet$age(age);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setAvatarFrameId(String avatarFrameId) {
        realmSet$avatarFrameId(avatarFrameId);
    }

    public void setBalance(Long balance) {
        realmSet$balance(balance);
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public void setGender(Integer gender) {
        realmSet$gender(gender);
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public void setOnline(Integer online) {
        realmSet$online(online);
    }

    /**
     * With no primary key, uid may be rewritten even on a stored object, and two stored objects
     * can carry the same uid.
     */
    public void setUid(Long uid) {
        realmSet$uid(uid);
    }
}
