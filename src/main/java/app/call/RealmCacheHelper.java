/*
 * Caches app data in the default Realm database in two ways. Keyed records such as orders,
 * receipts, remote users, follow states and user details are upserted with copyToRealmOrUpdate.
 * Single snapshots such as banners, gifts, country info, product sales, call-match and
 * notification results are serialized with JsonParser into one wrapper row that each save replaces
 * and each getter parses back. Saves run in asynchronous transactions, so a read right after a
 * save may still see the old data. Deletes scan the table and remove the first match in a
 * synchronous transaction. Getters return detached copies made with copyFromRealm.
 */
package app.call;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.home.KantBannerItem;
import com.zenrovik.chat.base.ktbean.home.KantBannerString;
import com.zenrovik.chat.base.ktbean.home.KantUserDetailBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktbean.login.KantBasicData;
import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult;
import com.zenrovik.chat.base.ktbean.match.KantCallMatchResultJson;
import com.zenrovik.chat.base.ktbean.match.KantNotificationResultJson;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResourceJson;
import com.zenrovik.chat.base.ktbean.mine.KantRemoteUserInfo;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.other.KantFollowState;
import com.zenrovik.chat.base.ktbean.other.KantViolationUserInfo;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryInfoVo;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryInfoVoJson;
import com.zenrovik.chat.base.ktbean.payment.GooglePaymentOrder;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;
import com.zenrovik.chat.base.ktbean.payment.KantProductSalesJson;
import com.zenrovik.chat.base.ktbean.payment.KantReceiptParams;

import app.dialog.ReportUserDialog;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 使用realm缓存数据
 */
public final class RealmCacheHelper {

    /**
     * Each helper opens the default Realm on the calling thread, so the default configuration must
     * be set before first use.
     */
    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * The in-memory violation list in ReportUserDialog is updated first, then the table is scanned
     * by uid string and only the first matching row is deleted.
     */
    public static void deleteViolationUser(String uid) {
        ReportUserDialog.removeViolation(uid);
        Realm realm = getRealm();
        RealmResults<KantViolationUserInfo> results = realm.where(KantViolationUserInfo.class).findAll();
        for(KantViolationUserInfo userInfo:results) {
            if(userInfo.getUid().equals(uid)) {
                realm.executeTransaction(transactionRealm -> userInfo.deleteFromRealm());
                break;
            }
        }
    }
    /**
     * 删除已入库的支付订单
     * @param order
     */
    public static void deletePaymentOrder(GooglePaymentOrder order) {
        // Rows are matched by orderId, and the loop stops at the first match.
        Realm realm = getRealm();
        RealmResults<GooglePaymentOrder> results = realm.where(GooglePaymentOrder.class).findAll();
        for(GooglePaymentOrder p:results) {
            if(p.getOrderId().equals(order.getOrderId())) {
                realm.executeTransaction(transactionRealm -> p.deleteFromRealm());
                break;
            }
        }
    }
    /**
     * 删除已入库的收据参数
     * @param order
     */
    public static void deleteReceiptParams(KantReceiptParams order) {
        // Receipt rows are matched by createTime, so two receipts with equal createTime cannot be
        // told apart here; only the first one found is deleted.
        Realm realm = getRealm();
        RealmResults<KantReceiptParams> results = realm.where(KantReceiptParams.class).findAll();
        for(KantReceiptParams p:results) {
            if(p.getCreateTime().equals(order.getCreateTime())) {
                realm.executeTransaction(transactionRealm -> p.deleteFromRealm());
                break;
            }
        }
    }
    
    /**
     * 根据uid获取缓存的用户信息
     * @param uid
     */
    public static KantRemoteUserInfo getRemoteUser(String uid) {
        Realm realm = getRealm();
        RealmQuery<KantRemoteUserInfo> query = realm.where(KantRemoteUserInfo.class);
        query.equalTo("uid",uid);
        KantRemoteUserInfo item = query.findFirst();
        if(item != null) {
            return realm.copyFromRealm(item);
        }
        return null;
    }
    
    /**
     * 根据uid获取违规用户
     * @return
     */
    public static KantViolationUserInfo getViolationUser(String uid) {
        Realm realm = getRealm();
        RealmQuery<KantViolationUserInfo> query = realm.where(KantViolationUserInfo.class);
        query.equalTo("uid",uid);
        KantViolationUserInfo item = query.findFirst();
        if(item != null) {
            return realm.copyFromRealm(item);
        }
        return null;
    }
    
    
    public static void saveRemoteUserIfNotNull(KantRemoteUserInfo kantRemoteUserInfo) {
        if(kantRemoteUserInfo == null) return;
        saveRemoteUser(kantRemoteUserInfo);
    }
    /**
     * 根据uid保存用户信息
     * @param kantRemoteUserInfo
     */
    public static void saveRemoteUser(KantRemoteUserInfo kantRemoteUserInfo) {
        // Any exception thrown while scheduling the async write is discarded, so a failed cache
        // write gives no signal to the caller.
        try {
            getRealm().executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(kantRemoteUserInfo));
        }catch (Exception e) {
            
        }
    }
    
    /**
     * 保存支付订单
     */
    public static void savePaymentOrder(GooglePaymentOrder order) {
        // copyToRealmOrUpdate replaces the stored row that has the same primary key, or adds a new
        // one.
        getRealm().executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(order));
    }
    
    /**
     * The Long uid is stored as its string form, for example 1001L becomes "1001", which is what
     * getViolationUser and deleteViolationUser compare against.
     */
    public static void saveViolationUser(Long uid) {
        ReportUserDialog.addViolation(uid);
        getRealm().executeTransactionAsync(realm -> {
            KantViolationUserInfo kantViolationUserInfo = new KantViolationUserInfo();
            kantViolationUserInfo.setUid(uid.toString());
            realm.copyToRealmOrUpdate(kantViolationUserInfo);
        });
    }
    
    /**
     * The JSON is built on the calling thread before the background transaction starts. Inside the
     * transaction, all old wrapper rows are deleted and one new row is inserted, so the findFirst
     * call in getCallMatchResult always reads this latest snapshot. The banner, country, gift,
     * product-sales and notification saves below follow the same pattern.
     */
    public static void saveCallMatchResult(KantCallMatchResult callMatchResult) {
        String content = JsonParser.getInstance().toJson(callMatchResult);
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantCallMatchResultJson> oldList = realm.where(KantCallMatchResultJson.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            KantCallMatchResultJson result = new KantCallMatchResultJson();
            result.setContent(content);
            realm.insert(result);
        });
    }
    
    
    /**
     * copyToRealmOrUpdate writes every field of the new object, so fields other than these four
     * are stored with the fresh object's values rather than kept from an earlier save.
     */
    public static void saveRemoteUserInfo(String uid, String nickName, String avatar,String avatarFrameId) {
        KantRemoteUserInfo kantRemoteUserInfo = new KantRemoteUserInfo();
        kantRemoteUserInfo.setUid(uid);
        kantRemoteUserInfo.setAvatar(avatar);
        kantRemoteUserInfo.setNickName(nickName);
        kantRemoteUserInfo.setAvatarFrameId(avatarFrameId);
        RealmCacheHelper.saveRemoteUserIfNotNull(kantRemoteUserInfo);
    }
    
    public static void saveBannerItems(List<KantBannerItem> items) {
        String content = JsonParser.getInstance().toJson(items);
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantBannerString> oldList = realm.where(KantBannerString.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            KantBannerString result = new KantBannerString();
            result.setContent(content);
            realm.insert(result);
        });
    }
    
    public static void saveCountryInfo(KantCountryInfoVo items) {
        String content = JsonParser.getInstance().toJson(items);
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantCountryInfoVoJson> oldList = realm.where(KantCountryInfoVoJson.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            KantCountryInfoVoJson result = new KantCountryInfoVoJson();
            result.setContent(content);
            realm.insert(result);
        });
    }
    
    public static void saveGiftResources(List<KantGiftResource> items) {
        String content = JsonParser.getInstance().toJson(items);
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantGiftResourceJson> oldList = realm.where(KantGiftResourceJson.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            KantGiftResourceJson result = new KantGiftResourceJson();
            result.setContent(content);
            realm.insert(result);
        });
    }
    
    /**
     * The object is stored directly rather than as JSON. Old rows are cleared first, so the
     * findFirst call in getBasicData returns this one.
     */
    public static void saveBasicData(KantBasicData basicData) {
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantBasicData> oldList = realm.where(KantBasicData.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            realm.insert(basicData);
        });
    }
    
    public static void  saveProductSales(KantProductInfoVo productSales) {
        String content = JsonParser.getInstance().toJson(productSales);
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantProductSalesJson> oldList = realm.where(KantProductSalesJson.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            KantProductSalesJson result = new KantProductSalesJson();
            result.setContent(content);
            realm.insert(result);
        });
    }
    
    /**
     * Keeps at most one user row, which getUserInfo reads with findFirst.
     */
    public static void saveUserInfo(KantUserInfo userInfo) {
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantUserInfo> oldList = realm.where(KantUserInfo.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            realm.insert(userInfo);
        });
    }
    
    /**
     * Only these ten fields are copied into a new unmanaged object, and that object is what the
     * background transaction writes. Any other fields are stored with default values. A null
     * argument throws on getUid and is caught and printed, so nothing is written.
     */
    public static void saveUserDetail(KantUserDetailBean userDetailBean) {
        try {

            final KantUserDetailBean detailToSave = new KantUserDetailBean();
            detailToSave.setUid(userDetailBean.getUid());
            detailToSave.setCountryIcon(userDetailBean.getCountryIcon());
            detailToSave.setFollowed(userDetailBean.getFollowed());
            detailToSave.setFansNumber(userDetailBean.getFansNumber());
            detailToSave.setOnline(userDetailBean.getOnline());
            detailToSave.setNickName(userDetailBean.getNickName());
            detailToSave.setIntro(userDetailBean.getIntro());
            detailToSave.setAge(userDetailBean.getAge());
            detailToSave.setGender(userDetailBean.getGender());
            detailToSave.setCountryCode(userDetailBean.getCountryCode());
            getRealm().executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(detailToSave));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public static void saveNotificationResult(KantUserShowResult result) {
        String content = JsonParser.getInstance().toJson(result);
        getRealm().executeTransactionAsync(realm -> {
            RealmResults<KantNotificationResultJson> oldList = realm.where(KantNotificationResultJson.class).findAll();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.deleteAllFromRealm();
            }
            KantNotificationResultJson resultJson = new KantNotificationResultJson();
            resultJson.setContent(content);
            realm.insert(resultJson);
        });
    }
    
    /**
     * Upserts by primary key; deleteReceiptParams removes rows by createTime instead.
     */
    public static void saveReceiptParams(KantReceiptParams receiptParams) {
        getRealm().executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(receiptParams));
    }

    /**
     * 获取订单数据列表
     * @return
     */
    public static List<GooglePaymentOrder> getGooglePaymentOrders() {
        // findAll returns empty results when the table is empty, so the caller then gets an empty
        // detached list.
        Realm realm = RealmCacheHelper.getRealm();
        RealmResults<GooglePaymentOrder> result = realm.where(GooglePaymentOrder.class).findAll();
        if(result != null) {
            return  realm.copyFromRealm(result);
        }
        return null;
    }
    
    /**
     * 根据orderId获取订单数据
     * @return
     */
    public static GooglePaymentOrder getPaymentOrder(String orderId) {
        Realm realm = RealmCacheHelper.getRealm();
        RealmQuery<GooglePaymentOrder> query = realm.where(GooglePaymentOrder.class);
        query.equalTo("orderId",orderId);
        GooglePaymentOrder result = query.findFirst();
        if(result != null) {
            return  realm.copyFromRealm(result);
        }
        return null;
    }
    public static List<KantViolationUserInfo> getViolationUsers() {
        Realm realm = RealmCacheHelper.getRealm();
        RealmResults<KantViolationUserInfo> result = realm.where(KantViolationUserInfo.class).findAll();
        if(result != null) {
            return  realm.copyFromRealm(result);
        }
        return null;
    }
    /**
     * Returns null when nothing was saved or the content is null; otherwise the stored JSON is
     * parsed back into a new object.
     */
    public static KantCallMatchResult getCallMatchResult() {
        KantCallMatchResultJson result = getRealm().where(KantCallMatchResultJson.class).findFirst();
        if (result != null && result.getContent() != null) {
            Type type = new TypeToken<KantCallMatchResult>() {
            }.getType();
            return JsonParser.getGson().fromJson(result.getContent(), type);
        }
        return null;
    }
    
    /**
     * A TypeToken is needed because List<KantBannerItem>.class cannot carry the element type, and
     * Gson would otherwise not build KantBannerItem elements.
     */
    public static List<KantBannerItem> getBannerItems() {
        KantBannerString result = getRealm().where(KantBannerString.class).findFirst();
        if (result != null && result.getContent() != null) {
            Type type = new TypeToken<List<KantBannerItem>>() {
            }.getType();
            return JsonParser.getGson().fromJson(result.getContent(), type);
        }
        return null;
    }
    
    /**
     * Starts from a new empty KantCountryInfoVo, so a caller gets that object rather than null
     * when nothing is cached.
     */
    public static KantCountryInfoVo getCountryInfo() {
        KantCountryInfoVo result = new KantCountryInfoVo();
        KantCountryInfoVoJson r = getRealm().where(KantCountryInfoVoJson.class).findFirst();
        if (r != null && r.getContent() != null) {
            result = JsonParser.getGson().fromJson(r.getContent(),KantCountryInfoVo.class);
        }
        return result;
    }
    
    public static List<KantGiftResource> getGiftResources() {
        KantGiftResourceJson r = getRealm().where(KantGiftResourceJson.class).findFirst();
        if (r != null && r.getContent() != null) {
            return JsonParser.getGson().fromJson(r.getContent(), new TypeToken<List<KantGiftResource>>() {
            }.getType());
        }
        return null;
    }
    
    /**
     * Reads the single row kept by saveBasicData and detaches it.
     */
    public static KantBasicData getBasicData() {
        Realm realm = getRealm();
        KantBasicData r = realm.where(KantBasicData.class).findFirst();
        if (r != null) {
            return realm.copyFromRealm(r);
        }
        return null;
    }
    
    /**
     * Parses the snapshot written by saveProductSales, or returns null when none exists.
     */
    public static KantProductInfoVo getProductSales() {
        KantProductSalesJson r = getRealm().where(KantProductSalesJson.class).findFirst();
        if (r != null && r.getContent() != null) {
            return JsonParser.getInstance().fromJson(r.getContent(), KantProductInfoVo.class);
        }
        return null;
    }
    
    public static KantUserInfo getUserInfo() {
        Realm realm = getRealm();
        KantUserInfo r = realm.where(KantUserInfo.class).findFirst();
        if (r != null) {
            return realm.copyFromRealm(r);
        }
        return null;
    }
    
    /**
     * The uid is queried as a Long here, while remote and violation users are queried by uid
     * string.
     */
    public static KantUserDetailBean getUserDetail(Long userId) {
        Realm realm = getRealm();
        RealmQuery<KantUserDetailBean> query = realm.where(KantUserDetailBean.class);
        query.equalTo("uid",userId);
        KantUserDetailBean r = query.findFirst();
        if (r != null) {
            return realm.copyFromRealm(r);
        }
        return null;
    }
    
    public static KantUserShowResult getNotificationResult() {
        KantNotificationResultJson result = getRealm().where(KantNotificationResultJson.class).findFirst();
        if (result != null && result.getContent() != null) {
            Type type = new TypeToken<KantUserShowResult>() {
            }.getType();
            return JsonParser.getGson().fromJson(result.getContent(), type);
        }
        return null;
    }
    
    /**
     * Returns every stored receipt, detached, for the caller to process.
     */
    public static List<KantReceiptParams> getReceiptParams() {
        Realm realm = RealmCacheHelper.getRealm();
        RealmResults<KantReceiptParams> result = realm.where(KantReceiptParams.class).findAll();
        if (result != null) {
            return realm.copyFromRealm(result);
        }
        return null;
    }
    
    
    /**
     * The lookup key comes from CommonUtils.buildUserKey, the same key saveFollowState writes, so
     * each user has at most one follow-state row.
     */
    public static KantFollowState getFollowState(Long uid) {
        Realm realm = RealmCacheHelper.getRealm();
        RealmQuery<KantFollowState> query = realm.where(KantFollowState.class);
        query.equalTo("key", CommonUtils.buildUserKey(uid));
        KantFollowState kantFollowState = query.findFirst();
        if(kantFollowState != null) {
            return realm.copyFromRealm(kantFollowState);
        }
        return null;
    }
    /**
     * The event is posted before any row is touched, with the payload uid#state; for example, uid
     * 42 and state 1 give "42#1". It is posted even when no row exists. state is used only in this
     * payload. Then only the first row whose key matches is deleted.
     */
    public static void removeFollowState(Long uid,int state) {
        LiveEventBus.get("kt_change_follow_state_suc").post(uid+"#"+state);
        Realm realm = RealmCacheHelper.getRealm();
        RealmResults<KantFollowState> result = realm.where(KantFollowState.class).findAll();
        for(KantFollowState s:result) {
            if(TextUtils.equals(CommonUtils.buildUserKey(uid.longValue()),s.getKey())) {
                realm.executeTransaction(transactionRealm -> s.deleteFromRealm());
                break;
            }
        }
    }

    /**
     * An upsert on the built key, so saving a new state for the same user overwrites the previous
     * one.
     */
    public static void saveFollowState(Long uid,int state) {
        KantFollowState followState = new KantFollowState();
        followState.setKey(CommonUtils.buildUserKey(uid));
        followState.setState(state);
        RealmCacheHelper.getRealm().executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(followState));
    }

}
