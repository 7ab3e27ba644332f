package com.zenrovik.chat.base.ktbean.login;

import com.zenrovik.chat.base.ktbean.home.KantBannerItem;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryInfoVo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;

import java.util.List;

import app.login.realm.KantBasicDataProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

/**
 * Server settings and SDK keys from the basic-data request, kept in Realm as one row. The public
 * accessors go through realmGet$/realmSet$ so that a managed proxy can override them.
 */
public class KantBasicData extends RealmObject implements KantBasicDataProxyInterface {
    private Long serverTime;
    private String adjustAppId;
    private String ossBucketName;
    private String versionName;
    private String agoraAppId;
    private String imageDomain;
    private String ossEndpoint;
    private String agoraRtmToken;
    private String afAppId;
    private String rongCloudToken;
    private String dontDisturbMode;
    private boolean appReviewMode;
    private String rongAppKey;
    private String aiHelpInfo;
    private String adAppKey;
    // The rest of the basic-data payload; each part is cached on its own by UserDataCache.
    @Ignore
    private KantProductInfoVo productInfo;
    @Ignore
    private KantCountryInfoVo countryInfo;
    @Ignore
    private List<KantGiftResource> gifts;
    @Ignore
    private List<KantBannerItem> banners;

    public KantBasicData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public KantProductInfoVo getProductInfo() {
        return productInfo;
    }

    public KantCountryInfoVo getCountryInfo() {
        return countryInfo;
    }

    public List<KantGiftResource> getGifts() {
        return gifts;
    }

    public List<KantBannerItem> getBanners() {
        return banners;
    }

    public String getDontDisturbMode() {
        return realmGet$dontDisturbMode();
    }

    public String getVersionName() {
        return realmGet$versionName();
    }

    public String getOssEndpoint() {
        return realmGet$ossEndpoint();
    }

    public String getOssBucketName() {
        return realmGet$ossBucketName();
    }

    public String getImageDomain() {
        return realmGet$imageDomain();
    }

    public String getAgoraRtmToken() {
        return realmGet$agoraRtmToken();
    }

    public String getAgoraAppId() {
        return realmGet$agoraAppId();
    }

    public String getRongCloudToken() {
        return realmGet$rongCloudToken();
    }

    public boolean isAppReviewMode() {
        return realmGet$appReviewMode();
    }

    public String getRongAppKey() {
        return realmGet$rongAppKey();
    }

    public String getAiHelpInfo() {
        return realmGet$aiHelpInfo();
    }

    public void setDontDisturbMode(String dontDisturbMode) {
        realmSet$dontDisturbMode(dontDisturbMode);
    }

    @Override
    public Long realmGet$serverTime() {
        return serverTime;
    }

    @Override
    public void realmSet$serverTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public String realmGet$adjustAppId() {
        return adjustAppId;
    }

    @Override
    public void realmSet$adjustAppId(String adjustAppId) {
        this.adjustAppId = adjustAppId;
    }

    @Override
    public String realmGet$ossBucketName() {
        return ossBucketName;
    }

    @Override
    public void realmSet$ossBucketName(String ossBucketName) {
        this.ossBucketName = ossBucketName;
    }

    @Override
    public String realmGet$versionName() {
        return versionName;
    }

    @Override
    public void realmSet$versionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String realmGet$agoraAppId() {
        return agoraAppId;
    }

    @Override
    public void realmSet$agoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    @Override
    public String realmGet$imageDomain() {
        return imageDomain;
    }

    @Override
    public void realmSet$imageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    @Override
    public String realmGet$ossEndpoint() {
        return ossEndpoint;
    }

    @Override
    public void realmSet$ossEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    @Override
    public String realmGet$agoraRtmToken() {
        return agoraRtmToken;
    }

    @Override
    public void realmSet$agoraRtmToken(String agoraRtmToken) {
        this.agoraRtmToken = agoraRtmToken;
    }

    @Override
    public String realmGet$afAppId() {
        return afAppId;
    }

    @Override
    public void realmSet$afAppId(String afAppId) {
        this.afAppId = afAppId;
    }

    @Override
    public String realmGet$rongCloudToken() {
        return rongCloudToken;
    }

    @Override
    public void realmSet$rongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    @Override
    public String realmGet$dontDisturbMode() {
        return dontDisturbMode;
    }

    @Override
    public void realmSet$dontDisturbMode(String dontDisturbMode) {
        this.dontDisturbMode = dontDisturbMode;
    }

    @Override
    public boolean realmGet$appReviewMode() {
        return appReviewMode;
    }

    @Override
    public void realmSet$appReviewMode(boolean appReviewMode) {
        this.appReviewMode = appReviewMode;
    }

    @Override
    public String realmGet$rongAppKey() {
        return rongAppKey;
    }

    @Override
    public void realmSet$rongAppKey(String rongAppKey) {
        this.rongAppKey = rongAppKey;
    }

    @Override
    public String realmGet$aiHelpInfo() {
        return aiHelpInfo;
    }

    @Override
    public void realmSet$aiHelpInfo(String aiHelpInfo) {
        this.aiHelpInfo = aiHelpInfo;
    }

    @Override
    public String realmGet$adAppKey() {
        return adAppKey;
    }

    @Override
    public void realmSet$adAppKey(String adAppKey) {
        this.adAppKey = adAppKey;
    }
}
