/*
 * Declares getter and setter pairs for the fields of a user profile record. The single-valued
 * fields are boxed numbers or strings, so each can be null. Two fields are lists.
 */
package app.login.realm;

import com.zenrovik.chat.base.ktbean.message.gift.KantGiftWall;

import io.realm.RealmList;
public interface UserProfileInterface {
    Long realmGet$uid();

    void realmSet$uid(Long value);

    Integer realmGet$gender();

    void realmSet$gender(Integer value);

    String realmGet$nickName();

    void realmSet$nickName(String value);

    String realmGet$intro();

    void realmSet$intro(String value);

    /**
     * Album entries are read and replaced as a whole RealmList of strings.
     */
    RealmList<String> realmGet$albumResUrls();

    void realmSet$albumResUrls(RealmList<String> value);

    Integer realmGet$age();

    void realmSet$age(Integer value);

    Integer realmGet$followed();

    void realmSet$followed(Integer value);

    Long realmGet$fansNumber();

    void realmSet$fansNumber(Long value);

    String realmGet$countryCode();

    void realmSet$countryCode(String value);

    String realmGet$countryIcon();

    void realmSet$countryIcon(String value);

    Integer realmGet$online();

    void realmSet$online(Integer value);

    String realmGet$avatarFrameId();

    void realmSet$avatarFrameId(String value);

    /**
     * Gift wall entries are held as a RealmList of KantGiftWall objects.
     */
    RealmList<KantGiftWall> realmGet$giftWalls();

    void realmSet$giftWalls(RealmList<KantGiftWall> value);
}
