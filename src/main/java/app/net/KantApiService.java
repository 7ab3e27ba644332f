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

import h.a.g_2;

import q.b0.a;
import q.b0.f_2;
import q.b0.o_2;
import q.b0.t;

public interface KantApiService {
    /**
     * Many endpoints return the payload as a raw String inside KantHttpBase, and callers parse it
     * themselves.
     */
    @f_2("/mask/kantik/strong/basic-data")
    g_2<KantHttpBase<String>> getBasicData(@t("lang") String lang);

    @f_2("/mask/kantik/strong/user-basic")
    g_2<KantHttpBase<String>> getUserBasic();

    @f_2("/mask/kantik/strong/user-extra")
    g_2<KantHttpBase<String>> getUserExtra();

    @f_2("/mask/kantik/strong/diamond-first-buying")
    g_2<KantHttpBase<String>> getDiamondFirstBuying();

    @f_2("/mask/kantik/common/load-user-decoration")
    g_2<KantHttpBase<KantUserDecorationVo>> loadUserDecoration();

    @f_2("/mask/kantik/strong/search-anchor")
    g_2<KantHttpBase<String>> searchAnchor(@t("targetUid") Long targetUid);

    /**
     * Paging here uses pageId plus pageSize; getUserAnchors uses pageNo instead, so the two
     * schemes must not be mixed.
     */
    @f_2("/mask/kantik/strong/call-records")
    g_2<KantHttpBase<String>> getCallRecords(@t("pageId") Long id, @t("pageSize") Integer size);

    @f_2("/mask/kantik/strong/user-flow")
    g_2<KantHttpBase<String>> getUserFlow(@t("pageId") Long id, @t("pageSize") Integer size);

    @f_2("/mask/kantik/strong/user-anchor")
    g_2<KantHttpBase<String>> getUserAnchors(@t("region") String region, @t("pageNo") Integer id, @t("pageSize") Integer size);

    @f_2("/mask/kantik/strong/user-follow")
    g_2<KantHttpBase<String>> getUserFollows(@t("pageId") Long id, @t("pageSize") Integer size);

    @f_2("/mask/kantik/strong/detail/video-list")
    g_2<KantHttpBase<String>> getVideoList(@t("viewedId") Long viewedId);

    @f_2("/mask/kantik/strong/payment-channel")
    g_2<KantHttpBase<String>> getPaymentChannels(@t("country") String country, @t("productId") String productId, @t("type") Integer type);

    @f_2("/mask/kantik/strong/recommend-anchors")
    g_2<KantHttpBase<String>> getRecommendAnchors();

    @f_2("/mask/kantik/strong/recommend-actives")
    g_2<KantHttpBase<String>> getRecommendActives(@t("region") String region);

    @f_2("/mask/kantik/strong/detail/album")
    g_2<KantHttpBase<String>> getAlbum(@t("viewedId") Long viewedId, @t("pageId") Long id, @t("pageSize") Integer size);

    @f_2("/mask/kantik/strong/spin-multi-anchors")
    g_2<KantHttpBase<String>> spinMultiAnchors(@t("anchorSize") Integer size, @t("needBg") Boolean needBg);

    @f_2("/mask/kantik/strong/detail/main")
    g_2<KantHttpBase<String>> getStrongDetail(@t("viewedId") Long viewedId);

    @f_2("/mask/kantik/strong/mock-call/anchor")
    g_2<KantHttpBase<String>> getMockCallAnchor();

    @f_2("/mask/kantik/strong/ranking")
    g_2<KantHttpBase<String>> getRanking(@t("type") Integer type);

    /**
     * The path keeps a trailing "?"; Retrofit appends the query parameters after it.
     */
    @f_2("/mask/kantik/robot/mock-call/report?")
    g_2<KantHttpBase<Boolean>> reportMockCall(@t("sid") Long viewedId, @t("type") Integer type);

    /**
     * sid is a primitive long here, so it cannot be null, unlike the boxed ids elsewhere.
     */
    @f_2("/mask/kantik/robot/chat-msg/answered")
    g_2<KantHttpBase<Boolean>> markMsgAnswered(@t("msgId") String msgId, @t("sid") long sid);

    @f_2("/mask/kantik/robot/chat-msg/pause")
    g_2<KantHttpBase<Boolean>> pauseChatMsg(@t("msgId") String msgId, @t("sid") long sid);

    @f_2("/mask/kantik/pref/save")
    g_2<KantHttpBase<Boolean>> savePref(@t("name") String name, @t("value") String value);

    @f_2("/mask/kantik/user-info/check-follow")
    g_2<KantHttpBase<Integer>> checkFollow(@t("followUid") Long id);

    @f_2("/mask/kantik/user-show/detail/follow")
    g_2<KantHttpBase<Boolean>> followUser(@t("followUid") Long id, @t("type") Integer type);

    @f_2("/mask/kantik/call/cancel")
    g_2<KantHttpBase<Boolean>> cancelCall(@t("channelId") Long id);

    /**
     * Reject returns channel data, while cancel and accept return only a Boolean.
     */
    @f_2("/mask/kantik/call/reject")
    g_2<KantHttpBase<KantCallChannelBean>> rejectCall(@t("channelId") Long id);

    @f_2("/mask/kantik/call/accept")
    g_2<KantHttpBase<Boolean>> acceptCall(@t("channelId") Long id);

    @f_2("/mask/kantik/call/change-dontdisturb")
    g_2<KantHttpBase<Boolean>> changeDoNotDisturb(@t("status") Integer status, @t("type") Integer type);

    /**
     * hangUpId is sent as a second id alongside channelId.
     */
    @f_2("/mask/kantik/call/complete")
    g_2<KantHttpBase<KantCallDetailBean>> completeCall(@t("channelId") Long id, @t("hangUpId") Long id2);

    @f_2("/mask/kantik/call/renew-token")
    g_2<KantHttpBase<KantCallTokenBean>> renewCallToken(@t("channelId") Long id);

    @f_2("/mask/kantik/common/update-user-decoration")
    g_2<KantHttpBase<Boolean>> updateUserDecoration(@t("avatarFrameId") String avatarFrameId);

    @f_2("/mask/kantik/common/recommend-online")
    g_2<KantHttpBase<KantRecomdAnchorVo>> getRecommendOnline();

    @f_2("/mask/kantik/report/trade")
    g_2<KantHttpBase<Boolean>> reportTrade(@t("tradeId") Long id);

    /**
     * These black-list endpoints sit under a different path prefix from the rest, on the same base
     * URL.
     */
    @f_2("/wukong/daisy/app/load-black-list")
    g_2<KantHttpBase<KantBlackListResult>> loadBlackList();

    @f_2("/wukong/daisy/app/update-black-list")
    g_2<KantHttpBase<Boolean>> updateBlackList(@t("targetUid") Long id, @t("type") Integer type);

    /**
     * The POST bodies are serialized by the converter set up in NetworkClient.
     */
    @o_2("/mask/kantik/gift/send")
    g_2<KantHttpBase<KantGiftSendBean>> sendGift(@a KantGiftParams params);

    @o_2("/mask/kantik/call/create")
    g_2<KantHttpBase<KantCallChannelBean>> createCall(@a KantCallParams params);

    @o_2("/mask/kantik/report/heartbeat")
    g_2<KantHttpBase<Boolean>> sendHeartbeat(@a KantHeartbeatParams params);

    @o_2("/mask/kantik/login")
    g_2<KantHttpBase<KantAuthToken>> login(@a KantLoginParams params);

    @o_2("/mask/kantik/create/order")
    g_2<KantHttpBase<KantPaymentOrderBean>> createOrder(@a KantOrderParams params);

    @o_2("/mask/kantik/user-info/edit")
    g_2<KantHttpBase<Boolean>> editUserInfo(@a KantUserInfoParams params);

    @o_2("/mask/kantik/report/google-order")
    g_2<KantHttpBase<Boolean>> reportGoogleOrder(@a GooglePaymentOrder params);

    @o_2("/mask/kantik/submit/google-receipt")
    g_2<KantHttpBase<Boolean>> submitGoogleReceipt(@a KantReceiptParams params);
}
