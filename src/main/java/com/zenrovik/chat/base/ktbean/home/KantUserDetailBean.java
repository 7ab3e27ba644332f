package com.zenrovik.chat.base.ktbean.home;

import app.login.realm.UserProfileInterface;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftWall;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A user's profile as shown on their detail page, kept in Realm by uid. The public accessors go
 * through realmGet$/realmSet$ so that a managed proxy can override them.
 */
public class KantUserDetailBean extends RealmObject implements UserProfileInterface {
    @PrimaryKey
    private Long uid;
    private Integer gender;
    private String nickName;
    private String intro;
    private RealmList<String> albumResUrls;
    private Integer age;
    private Integer followed;
    private Long fansNumber;
    private String countryCode;
    private String countryIcon;
    private Integer online;
    private String avatarFrameId;
    private RealmList<KantGiftWall> giftWalls;

    public KantUserDetailBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getUid() {
        return realmGet$uid();
    }

    public void setUid(Long uid) {
        realmSet$uid(uid);
    }

    public String getCountryIcon() {
        return realmGet$countryIcon();
    }

    public void setCountryIcon(String countryIcon) {
        realmSet$countryIcon(countryIcon);
    }

    public Integer getFollowed() {
        return realmGet$followed();
    }

    public void setFollowed(Integer followed) {
        realmSet$followed(followed);
    }

    public Long getFansNumber() {
        return realmGet$fansNumber();
    }

    public void setFansNumber(Long fansNumber) {
        realmSet$fansNumber(fansNumber);
    }

    public Integer getOnline() {
        return realmGet$online();
    }

    public void setOnline(Integer online) {
        realmSet$online(online);
    }

    public String getNickName() {
        return realmGet$nickName();
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public String getIntro() {
        return realmGet$intro();
    }

    public void setIntro(String intro) {
        realmSet$intro(intro);
    }

    public Integer getAge() {
        return realmGet$age();
    }

    public void setAge(Integer age) {
        realmSet$age(age);
    }

    public Integer getGender() {
        return realmGet$gender();
    }

    public void setGender(Integer gender) {
        realmSet$gender(gender);
    }

    public String getCountryCode() {
        return realmGet$countryCode();
    }

    public void setCountryCode(String countryCode) {
        realmSet$countryCode(countryCode);
    }

    public String getAvatarFrameId() {
        return realmGet$avatarFrameId();
    }

    public RealmList<String> getAlbumResUrls() {
        return realmGet$albumResUrls();
    }

    @Override
    public Long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(Long uid) {
        this.uid = uid;
    }

    @Override
    public Integer realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(Integer gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String realmGet$intro() {
        return intro;
    }

    @Override
    public void realmSet$intro(String intro) {
        this.intro = intro;
    }

    @Override
    public RealmList<String> realmGet$albumResUrls() {
        return albumResUrls;
    }

    @Override
    public void realmSet$albumResUrls(RealmList<String> albumResUrls) {
        this.albumResUrls = albumResUrls;
    }

    @Override
    public Integer realmGet$age() {
        return age;
    }

    @Override
    public void realmSet$age(Integer age) {
        this.age = age;
    }

    @Override
    public Integer realmGet$followed() {
        return followed;
    }

    @Override
    public void realmSet$followed(Integer followed) {
        this.followed = followed;
    }

    @Override
    public Long realmGet$fansNumber() {
        return fansNumber;
    }

    @Override
    public void realmSet$fansNumber(Long fansNumber) {
        this.fansNumber = fansNumber;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String realmGet$countryIcon() {
        return countryIcon;
    }

    @Override
    public void realmSet$countryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    @Override
    public Integer realmGet$online() {
        return online;
    }

    @Override
    public void realmSet$online(Integer online) {
        this.online = online;
    }

    @Override
    public String realmGet$avatarFrameId() {
        return avatarFrameId;
    }

    @Override
    public void realmSet$avatarFrameId(String avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    @Override
    public RealmList<KantGiftWall> realmGet$giftWalls() {
        return giftWalls;
    }

    @Override
    public void realmSet$giftWalls(RealmList<KantGiftWall> giftWalls) {
        this.giftWalls = giftWalls;
    }
}
