/*
 * Process-wide cache of the signed-in user's data, kept in memory and backed by RealmCacheHelper
 * storage. Each getter loads its value from storage the first time it finds null. Each setter
 * persists a non-null value, then replaces the memory copy; setting null clears only memory, so
 * the next getter reloads the stored value. Balance and avatar frame updates read, change and save
 * the user info under the instance lock. The holder creates the single shared instance.
 */
package app.call;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zenrovik.chat.base.ktbean.home.KantBannerItem;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktbean.login.KantAuthToken;
import com.zenrovik.chat.base.ktbean.login.KantBasicData;
import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryInfoVo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;

import java.util.List;

public final class UserDataCache {

    /**
     * Filled by loadVersionName; until then getVersionName reports "1.0.0".
     */
    public String versionName;

    public KantBasicData basicData;
    public KantUserInfo userInfo;
    public List<KantBannerItem> bannerItems;
    public List<KantGiftResource> giftResources;
    public KantCallMatchResult callMatchResult;
    public KantUserShowResult userShowResult;
    public KantProductInfoVo productInfoVo;
    public KantCountryInfoVo countryInfo;

    public UserDataCache() {
    }

    public static UserDataCache getInstance() {
        return UserDataCacheHolder.get();
    }

    /**
     * Changes the cached user object in place and persists it through setUserInfo; requires user
     * info to be available.
     */
    public synchronized String updateAvatarFrameId(String avatarFrameId) {
        KantUserInfo copy = getUserInfo();
        copy.setAvatarFrameId(avatarFrameId);
        setUserInfo(copy);
        return avatarFrameId;
    }

    public synchronized long deductBalance(long amount) {
        KantUserInfo copy = getUserInfo();
        // Never goes below 0: balance 100 minus 30 gives 70, balance 30 minus 50 gives 0. The new
        // balance is returned.
        copy.setBalance(Math.max(copy.getBalance() - amount, 0));
        setUserInfo(copy);
        return copy.getBalance();
    }

    /**
     * Returns the saved access token.
     * @return  an empty string if there is none.
     */
    public String getAccessToken() {
        KantAuthToken token = LocalStore.getAuthToken();
        // A missing token and a token with an empty access token both give "".
        return (null == token) ? "" : (TextUtils.isEmpty(token.getAccessToken())
                ? "" : token.getAccessToken());
    }

    /**
     * Returns the cached banner information list.
     * @return  null if none, non-null otherwise.
     */
    public List<KantBannerItem> getBanners() {
        // If storage also has nothing, the field stays null and the next call queries storage
        // again.
        if (null == bannerItems) bannerItems = RealmCacheHelper.getBannerItems();
        return bannerItems;
    }

    public String getCountryCode() {
        // Falls back to "ALL" without country info; getRegion falls back to lowercase "all".
        return (null != getCountryInfo()) ? getCountryInfo().getCountry() : "ALL";
    }

    /**
     * Returns the cached gift resource list.
     * @return  null if none, non-null otherwise.
     */
    public List<KantGiftResource> getGifts() {
        if (null == giftResources) giftResources = RealmCacheHelper.getGiftResources();
        return giftResources;
    }

    /**
     * Returns the cached call matching information.
     * @return  null if none, non-null otherwise.
     */
    public KantCallMatchResult getCallMatchResult() {
        if (null == callMatchResult) callMatchResult = RealmCacheHelper.getCallMatchResult();
        return callMatchResult;
    }

    /**
     * Returns the cached user show result.
     * @return  null if none, non-null otherwise.
     */
    public KantUserShowResult getUserShowResult() {
        // Paired with setUserShowResult, which stores through saveNotificationResult.
        if (null == userShowResult) userShowResult = RealmCacheHelper.getNotificationResult();
        return userShowResult;
    }

    /**
     * Returns the cached store on-sales information.
     * @return  null if none, non-null otherwise.
     */
    public KantProductInfoVo getProductInfoVo() {
        // GooglePlayBilling and FirstRechargeFlow read the store list through this getter.
        if (null == productInfoVo) {
            productInfoVo = RealmCacheHelper.getProductSales();
        }
        return productInfoVo;
    }

    public String getRegion() {
        return (null != getCountryInfo()) ? getCountryInfo().getRegion() : "all";
    }

    public KantUserInfo getUserInfo() {
        if (null == userInfo) userInfo = RealmCacheHelper.getUserInfo();
        return userInfo;
    }

    /**
     * Returns the application version name.
     * @return  "1.0.0" if none is known.
     */
    public String getVersionName() {
        return TextUtils.isEmpty(versionName) ? "1.0.0" : versionName;
    }

    /**
     * Returns country information. May be null.
     * @return  null if none, non-null otherwise.
     */
    public KantCountryInfoVo getCountryInfo() {
        if (null == countryInfo) countryInfo = RealmCacheHelper.getCountryInfo();
        return countryInfo;
    }

    /**
     * Returns the cached base information could be null.
     * @return  null if none, non-null otherwise.
     */
    public KantBasicData getBasicData() {
        if (null == basicData) basicData = RealmCacheHelper.getBasicData();
        return basicData;
    }

    /**
     * Gets the version name of application.
     * @param context   The context can not be null.
     */
    public void loadVersionName(Context context) {
        // The default is set first so a lookup failure or an empty version leaves "1.0.0";
        // exceptions are only printed.
        versionName = "1.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String result = packageInfo.versionName;
            if (null != result && result.length() > 0) {
                versionName = result;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isVip() {
        KantUserInfo userInfo = getUserInfo();
        // False when no user info is cached or stored.
        return (null != userInfo) && userInfo.getVipMember();
    }

    public void setBanners(List<KantBannerItem> items) {
        // A null list is not written, so the old stored list remains and getBanners reloads it on
        // its next call.
        if (null != items) RealmCacheHelper.saveBannerItems(items);
        bannerItems = items;
    }

    public void setGifts(List<KantGiftResource> gifts) {
        if (null != gifts) RealmCacheHelper.saveGiftResources(gifts);
        giftResources = gifts;
    }

    public void setCallMatchResult(KantCallMatchResult result) {
        if (null != result) RealmCacheHelper.saveCallMatchResult(result);
        callMatchResult = result;
    }

    public void setUserShowResult(KantUserShowResult result) {
        if (null != result) RealmCacheHelper.saveNotificationResult(result);
        userShowResult = result;
    }

    public void setProductInfoVo(KantProductInfoVo product) {
        if (null != product) RealmCacheHelper.saveProductSales(product);
        productInfoVo = product;
    }

    public void setCountryInfo(KantCountryInfoVo info) {
        if (null != info) RealmCacheHelper.saveCountryInfo(info);
        countryInfo = info;
    }

    public void setBasicData(KantBasicData data) {
        if (null != data) RealmCacheHelper.saveBasicData(data);
        basicData = data;
    }

    public void setUserInfo(KantUserInfo userInfo) {
        // Same rule as the other setters: null clears only memory, so getUserInfo reloads the
        // stored user.
        if (null != userInfo) RealmCacheHelper.saveUserInfo(userInfo);
        this.userInfo = userInfo;
    }

    public static class UserDataCacheHolder {
        /**
         * Created eagerly when the holder class loads.
         */
        public static final UserDataCache INSTANCE = new UserDataCache();

        public static UserDataCache get() {
            return INSTANCE;
        }
    }
}
