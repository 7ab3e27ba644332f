package app.login.realm;

/**
 * Getter and setter pairs of the 15 KantBasicData fields, implemented by KantBasicData and
 * overridden by KantBasicDataProxy.
 */
public interface KantBasicDataProxyInterface {
    Long realmGet$serverTime();

    void realmSet$serverTime(Long value);

    String realmGet$adjustAppId();

    void realmSet$adjustAppId(String value);

    String realmGet$ossBucketName();

    void realmSet$ossBucketName(String value);

    String realmGet$versionName();

    void realmSet$versionName(String value);

    String realmGet$agoraAppId();

    void realmSet$agoraAppId(String value);

    String realmGet$imageDomain();

    void realmSet$imageDomain(String value);

    String realmGet$ossEndpoint();

    void realmSet$ossEndpoint(String value);

    String realmGet$agoraRtmToken();

    void realmSet$agoraRtmToken(String value);

    String realmGet$afAppId();

    void realmSet$afAppId(String value);

    String realmGet$rongCloudToken();

    void realmSet$rongCloudToken(String value);

    String realmGet$dontDisturbMode();

    void realmSet$dontDisturbMode(String value);

    boolean realmGet$appReviewMode();

    void realmSet$appReviewMode(boolean value);

    String realmGet$rongAppKey();

    void realmSet$rongAppKey(String value);

    String realmGet$aiHelpInfo();

    void realmSet$aiHelpInfo(String value);

    String realmGet$adAppKey();

    void realmSet$adAppKey(String value);
}
