/*
 * Declares the server's HTTP endpoints for Retrofit, which generates the implementation from
 * NetworkClient's Retrofit instance. Each method maps to a path and passes its arguments either as
 * query parameters or, for POST, as a JSON body written by the Gson converter. Every call returns
 * an RxJava Observable of a KantHttpBase wrapper. The request is only made when the Observable is
 * subscribed, and each subscription makes a new request. Paths begin with a slash, so Retrofit
 * resolves them against the host of BASE_URL rather than appending them to any path it carries.
 */
package app.net;

import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.login.KantAuthToken;
import com.zenrovik.chat.base.ktbean.login.KantLoginParams;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftParams;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftSendBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallChannelBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallDetailBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallParams;
import com.zenrovik.chat.base.ktbean.message.video.KantCallTokenBean;
import com.zenrovik.chat.base.ktbean.message.video.KantRecomdAnchorVo;
import com.zenrovik.chat.base.ktbean.mine.KantUserDecorationVo;
import com.zenrovik.chat.base.ktbean.mine.information.KantUserInfoParams;
import com.zenrovik.chat.base.ktbean.other.KantBlackListResult;
import com.zenrovik.chat.base.ktbean.other.KantHeartbeatParams;
import com.zenrovik.chat.base.ktbean.payment.GooglePaymentOrder;
import com.zenrovik.chat.base.ktbean.payment.KantOrderParams;
import com.zenrovik.chat.base.ktbean.payment.KantPaymentOrderBean;
import com.zenrovik.chat.base.ktbean.payment.KantReceiptParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KantApiService {
    /**
     * Every endpoint under /mask/kantik/strong declares its payload as String, which leaves
     * decoding the data to the caller; the other endpoints name a bean type.
     */
    @GET("/mask/kantik/strong/basic-data")
    Observable<KantHttpBase<String>> getBasicData(@Query("lang") String lang);

    @GET("/mask/kantik/strong/user-basic")
    Observable<KantHttpBase<String>> getUserBasic();

    @GET("/mask/kantik/strong/user-extra")
    Observable<KantHttpBase<String>> getUserExtra();

    @GET("/mask/kantik/strong/diamond-first-buying")
    Observable<KantHttpBase<String>> getDiamondFirstBuying();

    @GET("/mask/kantik/common/load-user-decoration")
    Observable<KantHttpBase<KantUserDecorationVo>> loadUserDecoration();

    @GET("/mask/kantik/strong/search-anchor")
    Observable<KantHttpBase<String>> searchAnchor(@Query("targetUid") Long targetUid);

    /**
     * Paged lists take a pageId cursor plus a pageSize. Retrofit drops a query parameter whose
     * value is null, so passing null for a boxed argument leaves it out of the URL.
     */
    @GET("/mask/kantik/strong/call-records")
    Observable<KantHttpBase<String>> getCallRecords(@Query("pageId") Long id, @Query("pageSize") Integer size);

    @GET("/mask/kantik/strong/user-flow")
    Observable<KantHttpBase<String>> getUserFlow(@Query("pageId") Long id, @Query("pageSize") Integer size);

    /**
     * Unlike the pageId lists, this one pages by pageNo, which is bound here to the parameter
     * named id.
     */
    @GET("/mask/kantik/strong/user-anchor")
    Observable<KantHttpBase<String>> getUserAnchors(@Query("region") String region, @Query("pageNo") Integer id, @Query("pageSize") Integer size);

    @GET("/mask/kantik/strong/user-follow")
    Observable<KantHttpBase<String>> getUserFollows(@Query("pageId") Long id, @Query("pageSize") Integer size);

    @GET("/mask/kantik/strong/detail/video-list")
    Observable<KantHttpBase<String>> getVideoList(@Query("viewedId") Long viewedId);

    @GET("/mask/kantik/strong/payment-channel")
    Observable<KantHttpBase<String>> getPaymentChannels(@Query("country") String country, @Query("productId") String productId, @Query("type") Integer type);

    @GET("/mask/kantik/strong/recommend-anchors")
    Observable<KantHttpBase<String>> getRecommendAnchors();

    @GET("/mask/kantik/strong/recommend-actives")
    Observable<KantHttpBase<String>> getRecommendActives(@Query("region") String region);

    @GET("/mask/kantik/strong/detail/album")
    Observable<KantHttpBase<String>> getAlbum(@Query("viewedId") Long viewedId, @Query("pageId") Long id, @Query("pageSize") Integer size);

    /**
     * needBg is a boxed Boolean, so it is sent as true or false, or left out when null.
     */
    @GET("/mask/kantik/strong/spin-multi-anchors")
    Observable<KantHttpBase<String>> spinMultiAnchors(@Query("anchorSize") Integer size, @Query("needBg") Boolean needBg);

    @GET("/mask/kantik/strong/detail/main")
    Observable<KantHttpBase<String>> getStrongDetail(@Query("viewedId") Long viewedId);

    @GET("/mask/kantik/strong/mock-call/anchor")
    Observable<KantHttpBase<String>> getMockCallAnchor();

    @GET("/mask/kantik/strong/ranking")
    Observable<KantHttpBase<String>> getRanking(@Query("type") Integer type);

    @GET("/mask/kantik/robot/mock-call/report?")
    Observable<KantHttpBase<Boolean>> reportMockCall(@Query("sid") Long viewedId, @Query("type") Integer type);

    /**
     * sid is a primitive long here, so it is always sent, while the boxed arguments elsewhere may
     * be left out by passing null.
     */
    @GET("/mask/kantik/robot/chat-msg/answered")
    Observable<KantHttpBase<Boolean>> markMsgAnswered(@Query("msgId") String msgId, @Query("sid") long sid);

    @GET("/mask/kantik/robot/chat-msg/pause")
    Observable<KantHttpBase<Boolean>> pauseChatMsg(@Query("msgId") String msgId, @Query("sid") long sid);

    /**
     * Saves one named preference as a name/value string pair; Retrofit URL-encodes both query
     * values.
     */
    @GET("/mask/kantik/pref/save")
    Observable<KantHttpBase<Boolean>> savePref(@Query("name") String name, @Query("value") String value);

    /**
     * checkFollow answers with an Integer rather than a Boolean, and followUser takes a type
     * alongside the uid.
     */
    @GET("/mask/kantik/user-info/check-follow")
    Observable<KantHttpBase<Integer>> checkFollow(@Query("followUid") Long id);

    @GET("/mask/kantik/user-show/detail/follow")
    Observable<KantHttpBase<Boolean>> followUser(@Query("followUid") Long id, @Query("type") Integer type);

    /**
     * The call endpoints act on a channel id. Reject returns a channel bean, complete returns call
     * details and renew-token returns a token bean, while cancel and accept return only a Boolean.
     */
    @GET("/mask/kantik/call/cancel")
    Observable<KantHttpBase<Boolean>> cancelCall(@Query("channelId") Long id);

    @GET("/mask/kantik/call/reject")
    Observable<KantHttpBase<KantCallChannelBean>> rejectCall(@Query("channelId") Long id);

    @GET("/mask/kantik/call/accept")
    Observable<KantHttpBase<Boolean>> acceptCall(@Query("channelId") Long id);

    @GET("/mask/kantik/call/change-dontdisturb")
    Observable<KantHttpBase<Boolean>> changeDoNotDisturb(@Query("status") Integer status, @Query("type") Integer type);

    @GET("/mask/kantik/call/complete")
    Observable<KantHttpBase<KantCallDetailBean>> completeCall(@Query("channelId") Long id, @Query("hangUpId") Long id2);

    @GET("/mask/kantik/call/renew-token")
    Observable<KantHttpBase<KantCallTokenBean>> renewCallToken(@Query("channelId") Long id);

    @GET("/mask/kantik/common/update-user-decoration")
    Observable<KantHttpBase<Boolean>> updateUserDecoration(@Query("avatarFrameId") String avatarFrameId);

    @GET("/mask/kantik/common/recommend-online")
    Observable<KantHttpBase<KantRecomdAnchorVo>> getRecommendOnline();

    @GET("/mask/kantik/report/trade")
    Observable<KantHttpBase<Boolean>> reportTrade(@Query("tradeId") Long id);

    /**
     * These two use a /wukong path instead of /mask/kantik, still on the same base host.
     */
    @GET("/wukong/daisy/app/load-black-list")
    Observable<KantHttpBase<KantBlackListResult>> loadBlackList();

    @GET("/wukong/daisy/app/update-black-list")
    Observable<KantHttpBase<Boolean>> updateBlackList(@Query("targetUid") Long id, @Query("type") Integer type);

    /**
     * The remaining methods are POSTs, and Gson serializes each parameter object to JSON as the
     * request body.
     */
    @POST("/mask/kantik/gift/send")
    Observable<KantHttpBase<KantGiftSendBean>> sendGift(@Body KantGiftParams params);

    @POST("/mask/kantik/call/create")
    Observable<KantHttpBase<KantCallChannelBean>> createCall(@Body KantCallParams params);

    @POST("/mask/kantik/report/heartbeat")
    Observable<KantHttpBase<Boolean>> sendHeartbeat(@Body KantHeartbeatParams params);

    /**
     * login returns the KantAuthToken. The header interceptor adds X-Access-Token only once
     * UserDataCache holds a non-empty token, so this call can go out without one.
     */
    @POST("/mask/kantik/login")
    Observable<KantHttpBase<KantAuthToken>> login(@Body KantLoginParams params);

    @POST("/mask/kantik/create/order")
    Observable<KantHttpBase<KantPaymentOrderBean>> createOrder(@Body KantOrderParams params);

    @POST("/mask/kantik/user-info/edit")
    Observable<KantHttpBase<Boolean>> editUserInfo(@Body KantUserInfoParams params);

    @POST("/mask/kantik/report/google-order")
    Observable<KantHttpBase<Boolean>> reportGoogleOrder(@Body GooglePaymentOrder params);

    @POST("/mask/kantik/submit/google-receipt")
    Observable<KantHttpBase<Boolean>> submitGoogleReceipt(@Body KantReceiptParams params);
}
