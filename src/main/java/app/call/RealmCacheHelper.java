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

import io.realm.RealmQuery;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 使用realm缓存数据
 */
public final class RealmCacheHelper {

    /**
     * Every helper here opens its own instance through this call and none of them closes it.
     */
    public static h.b.j0 getRealm() {
        return h.b.j0.w0();
    }

    public static void deleteViolationUser(String uid) {
        ReportUserDialog.removeViolation(uid);
        h.b.j0 realm = getRealm();
        // Loads every violation row and compares uids in Java rather than filtering in the query.
        h.b.c1<KantViolationUserInfo> results = realm.F0(KantViolationUserInfo.class).g();
        for(KantViolationUserInfo userInfo:results) {
            if(userInfo.getUid().equals(uid)) {
                // Deletes only the first cached row whose uid matches; the loop stops there. A
                // null stored uid would throw here.
                realm.r0(transactionRealm -> userInfo.deleteFromRealm());
                break;
            }
        }
    }
    /**
     * 删除已入库的支付订单
     * @param order
     */
    public static void deletePaymentOrder(GooglePaymentOrder order) {
        h.b.j0 realm = getRealm();
        h.b.c1<GooglePaymentOrder> results = realm.F0(GooglePaymentOrder.class).g();
        for(GooglePaymentOrder p:results) {
            // Orders are matched by orderId alone, so the argument only needs that field set. Only
            // the first match is removed.
            if(p.getOrderId().equals(order.getOrderId())) {
                realm.r0(transactionRealm -> p.deleteFromRealm());
                break;
            }
        }
    }
    /**
     * 删除已入库的收据参数
     * @param order
     */
    public static void deleteReceiptParams(KantReceiptParams order) {
        h.b.j0 realm = getRealm();
        h.b.c1<KantReceiptParams> results = realm.F0(KantReceiptParams.class).g();
        for(KantReceiptParams p:results) {
            // Receipts are matched by createTime, not by an id. Two receipts with equal createTime
            // would leave one behind, because the loop breaks after the first deletion.
            if(p.getCreateTime().equals(order.getCreateTime())) {
                realm.r0(transactionRealm -> p.deleteFromRealm());
                break;
            }
        }
    }
    
    /**
     * 根据uid获取缓存的用户信息
     * @param uid
     */
    public static KantRemoteUserInfo getRemoteUser(String uid) {
        h.b.j0 realm = getRealm();
        RealmQuery<KantRemoteUserInfo> query = realm.F0(KantRemoteUserInfo.class);
        // Matches the string field "uid". getUserDetail instead queries "uid" with a Long.
        query.e("uid",uid);
        KantRemoteUserInfo item = query.h();
        if(item != null) {
            // The copy is taken before returning so that the caller receives an object that is
            // detached from the instance.
            return realm.a0(item);
        }
        return null;
    }
    
    /**
     * 根据uid获取违规用户
     * @return
     */
    public static KantViolationUserInfo getViolationUser(String uid) {
        h.b.j0 realm = getRealm();
        RealmQuery<KantViolationUserInfo> query = realm.F0(KantViolationUserInfo.class);
        query.e("uid",uid);
        KantViolationUserInfo item = query.h();
        if(item != null) {
            return realm.a0(item);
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
        try {
            // Any failure during the write, including a rejected object, is swallowed with nothing
            // logged. Callers cannot tell whether the save happened.
            getRealm().s0(realm -> realm.m0(kantRemoteUserInfo));
        }catch (Exception e) {
            
        }
    }
    
    /**
     * 保存支付订单
     */
    public static void savePaymentOrder(GooglePaymentOrder order) {
        // Unlike saveRemoteUser, this save does no catching, so a failed write reaches the caller.
        getRealm().s0(realm -> realm.m0(order));
    }
    
    public static void saveViolationUser(Long uid) {
        // The in-memory list in ReportUserDialog is updated before the database write. If the
        // write fails, the two can disagree.
        ReportUserDialog.addViolation(uid);
        getRealm().s0(realm -> {
            KantViolationUserInfo kantViolationUserInfo = new KantViolationUserInfo();
            // The Long uid is stored as a string, and reads and deletes compare against that
            // string form. A null uid throws here.
            kantViolationUserInfo.setUid(uid.toString());
            realm.m0(kantViolationUserInfo);
        });
    }
    
    public static void saveCallMatchResult(KantCallMatchResult callMatchResult) {
        // Serialised outside the transaction, so the transaction body only swaps rows.
        String content = JsonParser.getInstance().toJson(callMatchResult);
        getRealm().s0(realm -> {
            // Single-row cache: every existing row is cleared before the new JSON row is inserted.
            // That way h() in getCallMatchResult reads the only value. The same pattern repeats in
            // the save methods below.
            h.b.g0<KantCallMatchResultJson> oldList = realm.F0(KantCallMatchResultJson.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            KantCallMatchResultJson result = new KantCallMatchResultJson();
            result.setContent(content);
            // A plain insert is used rather than insert-or-update, because the table was just
            // emptied.
            realm.D0(result);
        });
    }
    
    
    public static void saveRemoteUserInfo(String uid, String nickName, String avatar,String avatarFrameId) {
        KantRemoteUserInfo kantRemoteUserInfo = new KantRemoteUserInfo();
        kantRemoteUserInfo.setUid(uid);
        kantRemoteUserInfo.setAvatar(avatar);
        kantRemoteUserInfo.setNickName(nickName);
        kantRemoteUserInfo.setAvatarFrameId(avatarFrameId);
        // This object is freshly built and never null, so the null check passes through to
        // saveRemoteUser.
        RealmCacheHelper.saveRemoteUserIfNotNull(kantRemoteUserInfo);
    }
    
    public static void saveBannerItems(List<KantBannerItem> items) {
        String content = JsonParser.getInstance().toJson(items);
        getRealm().s0(realm -> {
            h.b.g0<KantBannerString> oldList = realm.F0(KantBannerString.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            KantBannerString result = new KantBannerString();
            result.setContent(content);
            realm.D0(result);
        });
    }
    
    public static void saveCountryInfo(KantCountryInfoVo items) {
        String content = JsonParser.getInstance().toJson(items);
        getRealm().s0(realm -> {
            h.b.g0<KantCountryInfoVoJson> oldList = realm.F0(KantCountryInfoVoJson.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            KantCountryInfoVoJson result = new KantCountryInfoVoJson();
            result.setContent(content);
            realm.D0(result);
        });
    }
    
    public static void saveGiftResources(List<KantGiftResource> items) {
        String content = JsonParser.getInstance().toJson(items);
        getRealm().s0(realm -> {
            h.b.g0<KantGiftResourceJson> oldList = realm.F0(KantGiftResourceJson.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            KantGiftResourceJson result = new KantGiftResourceJson();
            result.setContent(content);
            realm.D0(result);
        });
    }
    
    public static void saveBasicData(KantBasicData basicData) {
        getRealm().s0(realm -> {
            h.b.g0<KantBasicData> oldList = realm.F0(KantBasicData.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            // The caller's object itself is inserted. The older rows were removed first, so
            // getBasicData always sees one row.
            realm.D0(basicData);
        });
    }
    
    public static void  saveProductSales(KantProductInfoVo productSales) {
        String content = JsonParser.getInstance().toJson(productSales);
        getRealm().s0(realm -> {
            h.b.g0<KantProductSalesJson> oldList = realm.F0(KantProductSalesJson.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            KantProductSalesJson result = new KantProductSalesJson();
            result.setContent(content);
            realm.D0(result);
        });
    }
    
    public static void saveUserInfo(KantUserInfo userInfo) {
        getRealm().s0(realm -> {
            h.b.g0<KantUserInfo> oldList = realm.F0(KantUserInfo.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            // Same single-row replace as saveBasicData. getUserInfo relies on there being at most
            // one row.
            realm.D0(userInfo);
        });
    }
    
    public static void saveUserDetail(KantUserDetailBean userDetailBean) {
        try {

            // Only the ten listed fields are copied into a fresh object. Any other field on the
            // argument is not saved, and on an update it may be reset.
            final KantUserDetailBean sb = new KantUserDetailBean();
            sb.setUid(userDetailBean.getUid());
            sb.setCountryIcon(userDetailBean.getCountryIcon());
            sb.setFollowed(userDetailBean.getFollowed());
            sb.setFansNumber(userDetailBean.getFansNumber());
            sb.setOnline(userDetailBean.getOnline());
            sb.setNickName(userDetailBean.getNickName());
            sb.setIntro(userDetailBean.getIntro());
            sb.setAge(userDetailBean.getAge());
            sb.setGender(userDetailBean.getGender());
            sb.setCountryCode(userDetailBean.getCountryCode());
            getRealm().s0(realm -> realm.m0(sb));
        }catch (Exception e) {
            // A null argument or a failed write is printed and dropped here.
            e.printStackTrace();
        }

    }
    
    public static void saveNotificationResult(KantUserShowResult result) {
        String content = JsonParser.getInstance().toJson(result);
        getRealm().s0(realm -> {
            h.b.g0<KantNotificationResultJson> oldList = realm.F0(KantNotificationResultJson.class).g();
            if (!CommonUtils.isListEmpty(oldList)) {
                oldList.a();
            }
            KantNotificationResultJson resultJson = new KantNotificationResultJson();
            resultJson.setContent(content);
            realm.D0(resultJson);
        });
    }
    
    public static void saveReceiptParams(KantReceiptParams receiptParams) {
        getRealm().s0(realm -> realm.m0(receiptParams));
    }

    /**
     * 获取订单数据列表
     * @return
     */
    public static List<GooglePaymentOrder> getGooglePaymentOrders() {
        h.b.j0 realm = RealmCacheHelper.getRealm();
        h.b.c1<GooglePaymentOrder> result = realm.F0(GooglePaymentOrder.class).g();
        if(result != null) {
            // Returns detached copies of every order. The null branch is kept only as a guard.
            return  realm.d0(result);
        }
        return null;
    }
    
    /**
     * 根据orderId获取订单数据
     * @return
     */
    public static GooglePaymentOrder getPaymentOrder(String orderId) {
        h.b.j0 realm = RealmCacheHelper.getRealm();
        RealmQuery<GooglePaymentOrder> query = realm.F0(GooglePaymentOrder.class);
        query.e("orderId",orderId);
        GooglePaymentOrder result = query.h();
        if(result != null) {
            return  realm.a0(result);
        }
        return null;
    }
    public static List<KantViolationUserInfo> getViolationUsers() {
        h.b.j0 realm = RealmCacheHelper.getRealm();
        h.b.c1<KantViolationUserInfo> result = realm.F0(KantViolationUserInfo.class).g();
        if(result != null) {
            return  realm.d0(result);
        }
        return null;
    }
    public static KantCallMatchResult getCallMatchResult() {
        // h() returns the first row, which is the only one after saveCallMatchResult. Null is
        // returned when nothing has been cached yet.
        KantCallMatchResultJson result = getRealm().F0(KantCallMatchResultJson.class).h();
        if (result != null && result.getContent() != null) {
            Type type = new TypeToken<KantCallMatchResult>() {
            }.getType();
            return JsonParser.getGson().fromJson(result.getContent(), type);
        }
        return null;
    }
    
    public static List<KantBannerItem> getBannerItems() {
        KantBannerString result = getRealm().F0(KantBannerString.class).h();
        if (result != null && result.getContent() != null) {
            Type type = new TypeToken<List<KantBannerItem>>() {
            }.getType();
            return JsonParser.getGson().fromJson(result.getContent(), type);
        }
        return null;
    }
    
    public static KantCountryInfoVo getCountryInfo() {
        // Never returns null: an empty object is returned when nothing is cached.
        KantCountryInfoVo result = new KantCountryInfoVo();
        KantCountryInfoVoJson r = getRealm().F0(KantCountryInfoVoJson.class).h();
        if (r != null && r.getContent() != null) {
            result = JsonParser.getGson().fromJson(r.getContent(),KantCountryInfoVo.class);
        }
        return result;
    }
    
    public static List<KantGiftResource> getGiftResources() {
        KantGiftResourceJson r = getRealm().F0(KantGiftResourceJson.class).h();
        if (r != null && r.getContent() != null) {
            return JsonParser.getGson().fromJson(r.getContent(), new TypeToken<List<KantGiftResource>>() {
            }.getType());
        }
        return null;
    }
    
    public static KantBasicData getBasicData() {
        h.b.j0 realm = getRealm();
        KantBasicData r = realm.F0(KantBasicData.class).h();
        if (r != null) {
            return realm.a0(r);
        }
        return null;
    }
    
    public static KantProductInfoVo getProductSales() {
        KantProductSalesJson r = getRealm().F0(KantProductSalesJson.class).h();
        if (r != null && r.getContent() != null) {
            // Deserialised through getInstance(), whereas the other getters use getGson().
            return JsonParser.getInstance().fromJson(r.getContent(), KantProductInfoVo.class);
        }
        return null;
    }
    
    public static KantUserInfo getUserInfo() {
        h.b.j0 realm = getRealm();
        KantUserInfo r = realm.F0(KantUserInfo.class).h();
        if (r != null) {
            return realm.a0(r);
        }
        return null;
    }
    
    public static KantUserDetailBean getUserDetail(Long userId) {
        h.b.j0 realm = getRealm();
        RealmQuery<KantUserDetailBean> query = realm.F0(KantUserDetailBean.class);
        // The userId is matched as a Long against the "uid" field.
        query.d("uid",userId);
        KantUserDetailBean r = query.h();
        if (r != null) {
            return realm.a0(r);
        }
        return null;
    }
    
    public static KantUserShowResult getNotificationResult() {
        KantNotificationResultJson result = getRealm().F0(KantNotificationResultJson.class).h();
        if (result != null && result.getContent() != null) {
            Type type = new TypeToken<KantUserShowResult>() {
            }.getType();
            return JsonParser.getGson().fromJson(result.getContent(), type);
        }
        return null;
    }
    
    public static List<KantReceiptParams> getReceiptParams() {
        h.b.j0 realm = RealmCacheHelper.getRealm();
        h.b.c1<KantReceiptParams> result = realm.F0(KantReceiptParams.class).g();
        if (result != null) {
            return realm.d0(result);
        }
        return null;
    }
    
    
    public static KantFollowState getFollowState(Long uid) {
        h.b.j0 realm = RealmCacheHelper.getRealm();
        RealmQuery<KantFollowState> query = realm.F0(KantFollowState.class);
        // The lookup key must be built by buildUserKey the same way that saveFollowState and
        // removeFollowState build it.
        query.e("key", CommonUtils.buildUserKey(uid));
        KantFollowState kantFollowState = query.h();
        if(kantFollowState != null) {
            return realm.a0(kantFollowState);
        }
        return null;
    }
    public static void removeFollowState(Long uid,int state) {
        // The change event is posted before the row is deleted, and it is posted even when no row
        // exists. The payload is uid#state, for example 42#1.
        LiveEventBus.get("kt_change_follow_state_suc").post(uid+"#"+state);
        h.b.j0 realm = RealmCacheHelper.getRealm();
        h.b.c1<KantFollowState> result = realm.F0(KantFollowState.class).g();
        for(KantFollowState s:result) {
            // Scans every follow row and deletes only the first key that matches.
            if(TextUtils.equals(CommonUtils.buildUserKey(uid.longValue()),s.getKey())) {
                realm.r0(transactionRealm -> s.deleteFromRealm());
                break;
            }
        }
    }

    public static void saveFollowState(Long uid,int state) {
        KantFollowState followState = new KantFollowState();
        followState.setKey(CommonUtils.buildUserKey(uid));
        followState.setState(state);
        // Insert-or-update on the built key, so each user keeps at most one follow state.
        RealmCacheHelper.getRealm().s0(realm -> realm.m0(followState));
    }

}
