/*
 * Builds and routes chat messages. Outgoing texts, gifts, images and call-status records go
 * through RongChatManager: some are sent to the peer and some are only written into the local
 * store as incoming or outgoing entries. For records written locally as incoming, buildUserInfo
 * reads the peer from RealmCacheHelper to act as sender; everything else carries
 * RongChatManager.currentUser. handleReceived screens each arriving message in a fixed order: the
 * review-mode flag, then a parsed extra, then the ReportUserDialog violation set, then the
 * official account id. Only after those checks is the message broadcast.
 */
package app.call;

import android.net.Uri;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtra;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraBean;
import com.zenrovik.chat.base.ktbean.message.KantMockVideoMsg;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftMessage;
import com.zenrovik.chat.base.ktbean.mine.KantRemoteUserInfo;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.core.StringRes;
import app.dialog.ReportUserDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.regex.Pattern;

public class MessageSender {

    // returns null when the user is not stored locally
    public static UserInfo buildUserInfo(String uid) {
        // Only locally cached users can be described, and sendVideoCallStatus drops its record
        // when this lookup finds nothing.
        KantRemoteUserInfo data = RealmCacheHelper.getRemoteUser(uid);
        if (data == null) {
            return null;
        }
        // The uid string becomes the user id as is, and the avatar string is parsed unchanged into
        // the Uri the chat shows.
        UserInfo userInfo = new UserInfo(String.valueOf(uid),
                data.getNickName(), Uri.parse(data.getAvatar()));
        // carry the avatar frame in the extra
        KantMessageExtraBean extraBean = new KantMessageExtraBean();
        extraBean.setAvatarFrameId(data.getAvatarFrameId());
        // The avatar frame id travels as JSON text on the UserInfo, so a reader gets it back by
        // parsing the extra into a KantMessageExtraBean.
        String extra = JsonParser.getInstance().toJson(extraBean);
        userInfo.setExtra(extra);
        return userInfo;
    }

    /**
     * The text is written into the local conversation as an incoming message with received status
     * 0 and no sender UserInfo, stamped with the current time.
     */
    public static void sendSystemText(String targetId, String text) {
        MessageContent content = TextMessage.obtain(text);
        RongChatManager.insertIncomingMessage(targetId, content, 0,
                System.currentTimeMillis());
    }

    /**
     * Records a call outcome locally as though the peer had sent it, with the peer's cached
     * profile as sender and receivedStatus passed straight to the store. An uncached peer means
     * nothing is recorded.
     */
    public static void sendVideoCallStatus(String targetId, int status, String duration, int receivedStatus) {
        UserInfo userInfo = buildUserInfo(targetId);
        if (userInfo == null) {
            return;
        }

        KantVideoCallStatusMessage message = new KantVideoCallStatusMessage();
        message.setDuration(duration);
        message.setCallStatus(status);
        message.setUserInfo(userInfo);

        RongChatManager.insertIncomingMessage(targetId, message, receivedStatus, System.currentTimeMillis());
    }

    /**
     * Uses insertOutgoingMessage rather than sendMessageWithFlag, so the text shows in the
     * conversation as sent by the current user. sendMessageFiltered routes digit-bearing texts
     * here.
     */
    public static void sendTextMessage(String targetId, String text) {
        MessageContent content = TextMessage.obtain(text);
        content.setUserInfo(RongChatManager.currentUser);
        RongChatManager.insertOutgoingMessage(targetId, content, System.currentTimeMillis());
    }

    /**
     * Returns false on every path. The outcome shows only through side effects: a deletion, the
     * extra handler, or a post on kt_message_receive.
     */
    public static boolean handleReceived(Message message) {
        // In review mode every incoming message is deleted before any other check runs.
        if (UserDataCache.getInstance().getBasicData().isAppReviewMode()) {
            RongChatManager.deleteMessages(new int[]{message.getMessageId()});
            return false;
        }

        UserInfo userInfo = message.getContent().getUserInfo();
        // A message with a parsed extra is handed wholly to MessageUtils. It skips the violation
        // check, the user caching and the kt_message_receive broadcast.
        KantMessageExtra extra = MessageUtils.parseExtra(message);
        if (extra != null) {
            MessageUtils.handleReceivedMessage(extra, message, userInfo);
            return false;
        }

        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            // The sender id is read as a Long, so it must be numeric. A sender on the violation
            // list has the message deleted and never broadcast.
            boolean isViolation = ReportUserDialog.isViolation(Long.valueOf(userInfo.getUserId()));
            if (isViolation) {
                RongChatManager.deleteMessages(new int[]{message.getMessageId()});
                return false;
            }
        }

        // Also reached when userInfo is null, if the content carried no sender.
        MessageUtils.saveUserInfo(userInfo);

        // The prefix is removed before comparing with the official account id 100001.
        String targetId = RongChatManager.stripTargetPrefix(message.getTargetId());
        if (targetId.equals("100001")) {
            // official account messages
            String json = ((TextMessage) message.getContent()).getContent();
            KantOfficialMessage msgInfo = JsonParser.getInstance().fromJson(json,
                    KantOfficialMessage.class);
            // Types up to 1 are payment notices. Type 0 maps to diamond, while type 1 or any
            // negative type maps to vip. For example, type 1 posts the parsed message on
            // kt_update_user_account_info and reports the trade as a vip product.
            if (msgInfo.getType() <= 1) {
                String productName = msgInfo.getType() == 0 ? "diamond" : "vip";

                String currency = msgInfo.getCurrency();
                Long tradeId = msgInfo.getTradeId();
                LiveEventBus.get("kt_update_user_account_info").post(msgInfo);
                PaymentReporter.reportPayment(tradeId,
                        msgInfo.getChannelName(),
                        msgInfo.getProductId(),
                        productName,
                        msgInfo.getAmount(),
                        msgInfo.getFbAmount(),
                        currency);
            } else if (msgInfo.getType() == 2239) {
                // Type 2239 carries a second JSON document in its content field, posted as a
                // KantMockVideoMsg. The carrier message is then deleted and, unlike a payment
                // notice, never reaches kt_message_receive.
                KantMockVideoMsg data = JsonParser.getInstance().fromJson(msgInfo.getContent(), KantMockVideoMsg.class);
                LiveEventBus.get("kt_message_download_virtual_video_success", KantMockVideoMsg.class).post(data);
                RongChatManager.deleteMessages(new int[]{message.getMessageId()});
                return false;
            }
        }

        // Every message that passes the checks reaches listeners here, official payment notices
        // included.
        LiveEventBus.get("kt_message_receive", Message.class).post(message);
        return false;
    }

    /**
     * Sent through sendMessageToTarget with the current user as sender; diamondGift is stored as
     * the gift's diamond count.
     */
    public static void sendGift(String targetId, String id, String url, int diamondGift, String name) {
        KantGiftMessage data = new KantGiftMessage();
        data.setUserInfo(RongChatManager.currentUser);
        data.setGiftId(id);
        data.setDiamond(diamondGift);
        data.setImageUrl(url);
        data.setGiftName(name);
        RongChatManager.sendMessageToTarget(targetId, data);
    }

    /**
     * The same local Uri is passed as both arguments to ImageMessage.obtain, and upload progress
     * and result come back through callback.
     */
    public static void sendImage(String targetId, String localUrl, RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        Uri imgUri = Uri.parse(localUrl);
        MessageContent content = ImageMessage.obtain(imgUri, imgUri);
        content.setUserInfo(RongChatManager.currentUser);
        RongChatManager.sendImageToTarget(targetId, content, callback);
    }

    /**
     * Applies the five-digit rule, since warning is false.
     */
    public static void sendTextOrWarn(String targetId, String text) {
        sendMessageFiltered(false, targetId, text);
    }

    // sends a text message, passing the flag on to the chat manager
    public static void sendTextWithFlag(String targetId, String text, Boolean flag) {
        MessageContent content = TextMessage.obtain(text);
        content.setUserInfo(RongChatManager.currentUser);
        // The raw text goes beside the content as the third argument, the slot where
        // sendCallStatusWithFlag passes its digest string.
        RongChatManager.sendMessageWithFlag(targetId, content, text, flag);
    }

    /**
     * With warning true the digit check is skipped and the text always goes through
     * sendTextWithFlag.
     */
    public static void sendMessageFiltered(boolean warning, String targetId, String text) {
        if (!warning) {
            // texts with five digits in a row (dashes ignored) are only stored locally
            String s = text.replace("-", "").trim();
            // Example: "12-345" becomes "12345", which matches and stays local, while "1234 5"
            // does not match because the space breaks the run. (?s) lets . cross newlines, so a
            // run on any line counts.
            if (Pattern.matches("(?s)^.*\\d{5}.*$", s)) {
                // The original text is stored, dashes included, not the stripped copy.
                MessageSender.sendTextMessage(targetId, text);
                return;
            }
        }

        MessageSender.sendTextWithFlag(targetId, text, false);
    }

    /**
     * Same as sendCallStatusWithFlag with flag false.
     */
    public static void sendCallStatus(String targetId, String duration, int status) {
        sendCallStatusWithFlag(targetId, duration, status, false);
    }

    public static void sendCallStatusWithFlag(String targetId, String duration, int status, Boolean flag) {
        KantVideoCallStatusMessage content = new KantVideoCallStatusMessage();
        content.setDuration(duration);
        content.setCallStatus(status);
        content.setUserInfo(RongChatManager.currentUser);
        // The localized video-call digest goes as the text argument, so every status shares that
        // one label here.
        RongChatManager.sendMessageWithFlag(targetId, content,
                KantApp.appContext.getString(StringRes.videoCallDigest), flag);
    }

}
