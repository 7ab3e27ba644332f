/*
 * Wraps the RongIMClient SDK for one-to-one chat: setup, login, sending, inserting local messages,
 * history, unread counts and cleanup, all in PRIVATE conversations. A peer's user id becomes a
 * conversation target id by prefixing the string returned by AppConfig.removeKantikSuffix, and
 * stripTargetPrefix takes that prefix off again. init runs first: it registers custom message
 * types, replaces the receive listener and sets the connection listener. connect then logs in with
 * the token from UserDataCache and fills the shared currentUser, which appendSenderName puts in
 * front of push text. Outcomes are broadcast on LiveEventBus keys instead of being returned, and
 * the send and insert helpers skip a target equal to the logged-in user's uid.
 */
package app.call;

import android.content.Context;
import android.net.Uri;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.message.KantCallVideoMessage;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraBean;
import com.zenrovik.chat.base.ktbean.message.KantSystemVoiceMessage;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftMessage;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.core.StringRes;
import app.net.AppConfig;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongChatManager {

    /**
     * Listener currently registered with the SDK, kept so init can remove it before adding a new
     * one; without that, a repeated init would deliver each message twice.
     */
    public static OnReceiveMessageWrapperListener messageListener;
    /**
     * Logged-in user's profile, null until connect succeeds and reset to null by init;
     * appendSenderName reads it.
     */
    public static UserInfo currentUser;

    /**
     * Takes a raw user id and builds the target id itself, unlike cleanHistory and
     * removeConversation, which expect an id that already carries the prefix.
     */
    public static void sendTyping(String to) {
        String targetId = buildTargetId(to);
        Conversation.ConversationType conversationType =
                Conversation.ConversationType.PRIVATE;

        // The message type name comes from TextMessage's MessageTag annotation, and the
        // empty-string concatenation makes the result a String.
        String messageName = ("" + TextMessage.class.getAnnotation(
                MessageTag.class).value());

        RongIMClient.getInstance()
                .sendTypingStatus(conversationType, targetId, messageName);
    }

    public static void setTypingStatusListener(RongIMClient.TypingStatusListener listener) {
        RongIMClient.setTypingStatusListener(listener);
    }

    /**
     * Passes the id through unchanged, so callers must supply a full target id, not a raw uid.
     */
    public static void clearHistory(String targetId) {
        cleanHistory(targetId);
    }


    /**
     * If removeKantikSuffix returns P, target "42" becomes P followed by "42"; stripTargetPrefix
     * turns that back into "42".
     */
    public static String buildTargetId(String target) {
        return AppConfig.removeKantikSuffix("global_kantik-yame_kantik") + target;
    }

    public static void cleanHistory(String targetId) {
        // The current time is the cutoff, so every message stored up to this moment in that
        // conversation is cleared.
        long time = System.currentTimeMillis();
        RongIMClient.getInstance().cleanHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                targetId,
                time,
                false,
                new RongIMClient.OperationCallback() {
                    // Both outcomes are ignored, so the caller gets no signal of success or
                    // failure.
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                }
        );
    }

    public static void clearUnreadStatus(String uid) {
        clearUnreadStatusNotify(uid, true);
    }

    /**
     * showNotify decides whether a success is posted as 0 on "kt_message_clear_status_success"; an
     * error posts nothing either way.
     */
    public static void clearUnreadStatusNotify(String uid, boolean showNotify) {
        String targetId = buildTargetId(uid);
        RongIMClient.getInstance().clearMessagesUnreadStatus(
                Conversation.ConversationType.PRIVATE,
                targetId,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (showNotify) {
                            LiveEventBus.get("kt_message_clear_status_success")
                                    .post(0);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                }
        );
    }

    public static void connect() {
        // The token is read from UserDataCache at call time; init must have run so the SDK is set
        // up before connecting.
        RongIMClient.connect(
                UserDataCache.getInstance().getBasicData().getRongCloudToken(),
                new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {

                        Long id = UserDataCache.getInstance().getUserInfo().getUid();
                        String name = UserDataCache.getInstance().getUserInfo().getNickName();
                        String avatar = UserDataCache.getInstance().getUserInfo().getAvatar();

                        // Age and avatar frame id travel as JSON in the UserInfo extra, so
                        // receivers get them alongside the id, name and avatar.
                        KantMessageExtraBean  userInfo = new KantMessageExtraBean();
                        userInfo.setAge(UserDataCache.getInstance().getUserInfo().getAge());
                        userInfo.setAvatarFrameId(UserDataCache.getInstance().getUserInfo().getAvatarFrameId());

                        currentUser = new UserInfo(
                                String.valueOf(id),
                                name,
                                Uri.parse(avatar)
                        );

                        String jsonString = JsonParser.getInstance().toJson(userInfo);

                        currentUser.setExtra(jsonString);

                        // Posted only after currentUser is built, so listeners of
                        // "kt_rongyun_login_success" can rely on it being set.
                        LiveEventBus.get("kt_rongyun_login_success")
                                .post(1);
                    }

                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                    }

                    @Override
                    public void onDatabaseOpened(
                            RongIMClient.DatabaseOpenStatus databaseStatus) {
                    }
                }
        );
    }

    /**
     * Registered in init as the connection listener. TOKEN_INCORRECT only shows a toast,
     * UNCONNECTED and NETWORK_UNAVAILABLE call connect again with the cached token, and all other
     * statuses are ignored.
     */
    public static void onConnectionStatusChanged(
            RongIMClient.ConnectionStatusListener.ConnectionStatus status) {

        switch (status) {

            case TOKEN_INCORRECT:
                CommonUtils.showShortToastRes(StringRes.token_incorrect_tip);
                break;

            case UNCONNECTED:
            case NETWORK_UNAVAILABLE:
                connect();
                break;
        }
    }

    /**
     * ids are the SDK's local message ids, and the result of the deletion is not reported.
     */
    public static void deleteMessages(int[] ids) {
        RongIMClient.getInstance().deleteMessages(
                ids,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                }
        );
    }

    public static void getConversationList(
            RongIMClient.ResultCallback<List<Conversation>> callback) {

        // Only PRIVATE conversations are requested, so the list holds no other conversation type.
        RongIMClient.getInstance().getConversationList(
                callback,
                Conversation.ConversationType.PRIVATE
        );
    }

    /**
     * Always returns PRIVATE whatever the argument, so every caller works with private chats.
     */
    public static Conversation.ConversationType getConversationType(String type) {
        return Conversation.ConversationType.PRIVATE;
    }


    /**
     * A target without the prefix comes back unchanged; otherwise replaceAll removes every
     * occurrence, reading the prefix as a regular expression.
     */
    public static String stripTargetPrefix(String target) {
        String prefix = AppConfig.removeKantikSuffix("global_kantik-yame_kantik");
        if (!target.contains(prefix)) {
            return target;
        }
        return target.replaceAll(prefix, "");
    }

    /**
     * targetId here is a raw uid that gets prefixed; firstMessageId and count go to the SDK
     * unchanged as the paging anchor and page size.
     */
    public static void getHistoryMessages(String targetId,
                                          int firstMessageId,
                                          int count,
                                          RongIMClient.ResultCallback<List<Message>> callback) {
        String newTargetId = buildTargetId(targetId);
        RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                newTargetId,
                firstMessageId,
                count,
                callback
        );
    }

    /**
     * With a current user named N, content "Hi" becomes "N:Hi"; before connect succeeds the
     * content is returned as is.
     */
    public static String appendSenderName(String content) {
        if (currentUser != null) {
            return currentUser.getName() + ":" + content;
        }
        return content;
    }

    public static void getUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getUnreadCount(
                callback,
                Conversation.ConversationType.PRIVATE
        );
    }

    /**
     * Clears currentUser so a previous login's profile is not used as sender name before the next
     * connect succeeds.
     */
    public static void init(Context context, String appKey) {
        currentUser = null;

        RongIMClient.init(context, appKey, false);

        // Any exception from registering the custom message types is swallowed, so init still goes
        // on to set up the listeners.
        try {
            List<Class<? extends MessageContent>> messageList = new ArrayList<>();
            messageList.add(KantGiftMessage.class);
            messageList.add(KantVideoCallStatusMessage.class);
            messageList.add(KantCallVideoMessage.class);
            messageList.add(KantSystemVoiceMessage.class);


            RongIMClient.registerMessageType(messageList);
        } catch (Exception e) {
        }


        if (messageListener != null) {
            RongIMClient.removeOnReceiveMessageListener(messageListener);
        }

        messageListener = new OnReceiveMessageWrapperListener() {
            @Override
            public void onReceivedMessage(Message message, ReceivedProfile profile) {
                // Every received message is handed to MessageSender.handleReceived; the profile
                // argument is not used.
                MessageSender.handleReceived(message);
            }
        };
        RongIMClient.addOnReceiveMessageListener(messageListener);

        RongIMClient.setConnectionStatusListener(
                RongChatManager::onConnectionStatusChanged
        );
    }

    public static void insertIncomingMessage(
            String targetUid,
            MessageContent content,
            int status,
            long time) {
        // A null uid returns early. The raw uid is the sender id, and the prefixed form is the
        // conversation target.
        if (targetUid == null) {
            return;
        }
        String myUid = UserDataCache.getInstance().getUserInfo().getUid().toString();
        // Messages whose target is the logged-in user are skipped, so no conversation with oneself
        // is stored.
        if (!targetUid.equals(myUid)) {
            Conversation.ConversationType type = getConversationType(targetUid);
            String targetId = buildTargetId(targetUid);
            RongIMClient.getInstance().insertIncomingMessage(
                    type,
                    targetId,
                    targetUid,
                    new Message.ReceivedStatus(status),
                    content,
                    time,
                    new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            // Only a successful insert is broadcast, carrying the stored Message;
                            // an error posts nothing.
                            LiveEventBus.get("kt_message_insert_receive_success")
                                    .post(message);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    }
            );
        }
    }

    /**
     * targetUid must not be null, since equals is called on it; the message is stored locally as
     * already SENT at the given time, without being transmitted.
     */
    public static void insertOutgoingMessage(String targetUid, MessageContent content, long time) {
        String myUid = UserDataCache.getInstance().getUserInfo().getUid().toString();
        if (targetUid.equals(myUid)) {
            return;
        }
        Conversation.ConversationType type = getConversationType(targetUid);
        String targetId = buildTargetId(targetUid);

        RongIMClient.getInstance().insertOutgoingMessage(
                type,
                targetId,
                Message.SentStatus.SENT,
                content,
                time,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        LiveEventBus.get("kt_message_insert_send_success")
                                .post(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                }
        );
    }

    public static void logout() {
        RongIMClient.getInstance().logout();
    }

    /**
     * Expects a full target id. On success it also clears that conversation's history and posts 0
     * on "kt_message_clear_status_success".
     */
    public static void removeConversation(String targetId) {
        RongIMClient.getInstance().removeConversation(
                Conversation.ConversationType.PRIVATE,
                targetId,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        clearHistory(targetId);
                        LiveEventBus.get("kt_message_clear_status_success")
                                .post(0);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                }
        );
    }

    public static void sendMessage(Message message, String notification) {
        sendMessageInternal(message, notification, false);
    }

    /**
     * With isDelete set, the message is deleted locally once the SDK attaches it and again if
     * sending fails, and nothing is broadcast. Otherwise success and error are posted on their
     * LiveEventBus keys. The push text is the notification prefixed with the sender name.
     */
    public static void sendMessageInternal(
            Message message,
            String notification,
            boolean isDelete) {

        RongIMClient.getInstance().sendMessage(
                message, appendSenderName(notification), null,
                new IRongCallback.ISendMessageCallback() {

                    @Override
                    public void onAttached(Message attached) {
                        // The attached message carries the local id the SDK assigned, which is
                        // what deleteMessages needs.
                        if (isDelete) {
                            deleteMessages(new int[]{attached.getMessageId()});
                        }
                    }

                    @Override
                    public void onSuccess(Message success) {
                        if (!isDelete) {
                            LiveEventBus.get("kt_message_send_success")
                                    .post(success);
                        }
                    }

                    @Override
                    public void onError(Message errorMsg, RongIMClient.ErrorCode errorCode) {
                        // On failure the local copy is deleted by id as well, so with isDelete no
                        // record is left whatever the result.
                        if (isDelete) {
                            deleteMessages(new int[]{errorMsg.getMessageId()});
                        } else {
                            LiveEventBus.get("kt_message_send_error")
                                    .post(errorMsg);
                        }
                    }
                }
        );
    }

    public static void sendDefaultMessage(Message message) {

        // The push text comes from a string resource through the app context, so no
        // caller-supplied notification is used here.
        String defaultPushText = KantApp.appContext
                .getString(StringRes.message_push_content);

        RongIMClient.getInstance().sendMessage(
                message,
                appendSenderName(defaultPushText),
                null,
                new IRongCallback.ISendMessageCallback() {

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        LiveEventBus.get("kt_message_send_success")
                                .post(message);
                    }

                    @Override
                    public void onError(Message message,
                                        RongIMClient.ErrorCode errorCode) {

                        LiveEventBus.get("kt_message_send_error")
                                .post(message);
                    }
                }
        );
    }


    /**
     * Builds a PRIVATE message to the prefixed target and sends it with the default push text; a
     * target equal to the logged-in uid is dropped without any event.
     */
    public static void sendMessageToTarget(String targetUid, MessageContent content) {
        String myUid = UserDataCache.getInstance().getUserInfo().getUid().toString();
        if (targetUid.equals(myUid)) {
            return;
        }
        Message message = Message.obtain(
                buildTargetId(targetUid),
                Conversation.ConversationType.PRIVATE,
                content
        );
        sendDefaultMessage(message);
    }

    /**
     * The callback is handed straight to the SDK, so upload progress and results reach the caller
     * rather than LiveEventBus.
     */
    public static void sendImageMessage(Message message,
                                        RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        RongIMClient.getInstance().sendImageMessage(
                message,
                appendSenderName(KantApp.appContext.getString(StringRes.image_push_content)),
                null,
                callback
        );
    }

    public static void sendImageToTarget(String targetUid,
                                         MessageContent content,
                                         RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        String myUid = UserDataCache.getInstance().getUserInfo().getUid().toString();
        // When the target is the logged-in user, the method returns without ever calling the
        // callback.
        if (targetUid.equals(myUid)) {
            return;
        }
        Message message = Message.obtain(
                buildTargetId(targetUid),
                Conversation.ConversationType.PRIVATE,
                content
        );
        sendImageMessage(message, callback);
    }

    /**
     * isDelete is unboxed when passed on to sendMessageInternal, so it must not be null.
     */
    public static void sendMessageWithFlag(String targetUid,
                                           MessageContent content,
                                           String notification,
                                           Boolean isDelete) {
        String myUid = UserDataCache.getInstance().getUserInfo().getUid().toString();
        if (targetUid.equals(myUid)) {
            return;
        }
        Message message = Message.obtain(
                buildTargetId(targetUid),
                Conversation.ConversationType.PRIVATE,
                content
        );
        sendMessageInternal(message, notification, isDelete);
    }
}
