// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): a small client
// that keeps conversations and messages on the device, in memory. Message ids increase from 1; a
// stored body is kept as the bytes its encode() returns and rebuilt through its type's byte[]
// constructor (the types registered by object name). Every result and event is called back on the
// main thread. The stand-in has no server to look a token up, so the token itself is the connected
// user's id. There is no other user either: the public static calls at the end (deliverIncoming,
// deliverTypingStatus) stand in for that user and the server, for a test or
// the start to make.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    /** Time after which a peer's typing state lapses unless renewed. */
    private static final long TYPING_TIMEOUT_MS = 6000L;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Object LOCK = new Object();

    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final List<Stored> MESSAGES = new ArrayList<>();
    private static final Map<String, Conv> CONVERSATIONS = new LinkedHashMap<>();
    private static final List<Message> PENDING = new ArrayList<>();
    private static final List<Message> SENT = new ArrayList<>();
    private static final Map<String, String> SENT_TYPING = new HashMap<>();
    private static final Map<String, Integer> TYPING_SEQ = new HashMap<>();
    private static final List<OnReceiveMessageWrapperListener> RECEIVE_LISTENERS = new CopyOnWriteArrayList<>();
    private static ConnectionStatusListener statusListener;
    private static TypingStatusListener typingListener;
    private static int lastId;
    /** The connected user, null while not connected. */
    private static String userId;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Registers the built-in message types. */
    public static void init(Context context, String appKey, boolean enablePush) {
        registerMessageType(Arrays.<Class<? extends MessageContent>>asList(
                TextMessage.class, ImageMessage.class, VoiceMessage.class));
    }

    /** Types without a MessageTag are skipped. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        synchronized (LOCK) {
            for (Class<? extends MessageContent> type : types) {
                MessageTag tag = type.getAnnotation(MessageTag.class);
                if (tag != null) {
                    TYPES.put(tag.value(), type);
                }
            }
        }
    }

    /**
     * An empty token fails with TOKEN_INCORRECT. Otherwise the database opens, the client connects
     * and the messages that arrived while it was not connected are delivered.
     */
    public static void connect(String token, ConnectCallback callback) {
        post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onError(ConnectionErrorCode.TOKEN_INCORRECT);
                return;
            }
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            List<Message> waiting;
            synchronized (LOCK) {
                userId = token;
                waiting = new ArrayList<>(PENDING);
                PENDING.clear();
            }
            if (statusListener != null) {
                statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
            callback.onSuccess(token);
            for (Message message : waiting) {
                receive(message, true);
            }
        });
    }

    public void logout() {
        boolean wasConnected;
        synchronized (LOCK) {
            wasConnected = userId != null;
            userId = null;
        }
        if (wasConnected) {
            post(() -> {
                if (statusListener != null) {
                    statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
                }
            });
        }
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RECEIVE_LISTENERS.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RECEIVE_LISTENERS.remove(listener);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingListener = listener;
    }

    /** Tells the peer what this user is typing; only while connected. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        synchronized (LOCK) {
            if (userId != null) {
                SENT_TYPING.put(key(type, targetId), typingContentType);
            }
        }
    }

    /**
     * Stores the message as SENDING, reports it attached, then sends it: SENT with the send time
     * while connected, FAILED otherwise. A message already stored (a resend) keeps its id.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        prepareOutgoing(message);
        post(() -> callback.onAttached(message));
        post(() -> {
            if (finishSend(message)) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
        });
    }

    /**
     * Stores the message as SENDING and hands the caller an upload listener; the caller uploads the
     * image and reports the remote URI (then the message is sent), progress or an error.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 SendImageMessageWithUploadListenerCallback callback) {
        prepareOutgoing(message);
        UploadImageStatusListener listener = new UploadImageStatusListener(message, callback);
        post(() -> callback.onAttached(message, listener));
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                      Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        store(message);
        post(() -> callback.onSuccess(message));
    }

    /** An unread received status counts toward the unread totals. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId,
                                      String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(receivedStatus);
        message.setSentTime(sentTime);
        store(message);
        post(() -> callback.onSuccess(message));
    }

    /**
     * A page of the conversation, newest first (by sent time, then id): from the latest message
     * when oldestMessageId is not positive, else from the one before that message.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId,
                                   int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> page = new ArrayList<>();
        synchronized (LOCK) {
            List<Stored> all = inConversation(type, targetId);
            int start = 0;
            if (oldestMessageId > 0) {
                start = -1;
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).id == oldestMessageId) {
                        start = i + 1;
                        break;
                    }
                }
            }
            for (int i = Math.max(start, 0); i < all.size() && page.size() < count; i++) {
                Stored s = all.get(i);
                if (start >= 0 || s.id < oldestMessageId) {
                    page.add(toMessage(s));
                }
            }
        }
        post(() -> callback.onSuccess(page));
    }

    /** The conversations of the given types, the latest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (LOCK) {
            for (Conv conv : CONVERSATIONS.values()) {
                if (!Arrays.asList(types).contains(conv.type)) {
                    continue;
                }
                List<Stored> messages = inConversation(conv.type, conv.targetId);
                Stored latest = messages.isEmpty() ? null : messages.get(0);
                list.add(new Conversation(conv.type, conv.targetId, unread(messages),
                        latest == null ? 0 : latest.sentTime,
                        latest == null ? null : decode(latest),
                        latest == null ? 0 : latest.id));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        post(() -> callback.onSuccess(list));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int total = 0;
        synchronized (LOCK) {
            for (Conv conv : CONVERSATIONS.values()) {
                if (Arrays.asList(types).contains(conv.type)) {
                    total += unread(inConversation(conv.type, conv.targetId));
                }
            }
        }
        int result = total;
        post(() -> callback.onSuccess(result));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        synchronized (LOCK) {
            markRead(type, targetId);
        }
        post(() -> callback.onSuccess(true));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (LOCK) {
            for (int id : messageIds) {
                Stored s = find(id);
                if (s != null) {
                    MESSAGES.remove(s);
                }
            }
        }
        post(() -> callback.onSuccess(true));
    }

    /** Deletes the conversation's messages sent at or before recordTime (there is no server copy). */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, OperationCallback callback) {
        synchronized (LOCK) {
            for (Iterator<Stored> it = MESSAGES.iterator(); it.hasNext(); ) {
                Stored s = it.next();
                if (s.type == type && s.targetId.equals(targetId) && s.sentTime <= recordTime) {
                    it.remove();
                }
            }
        }
        post(callback::onSuccess);
    }

    /** Takes the conversation off the list (its unread messages count no more); messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   ResultCallback<Boolean> callback) {
        synchronized (LOCK) {
            CONVERSATIONS.remove(key(type, targetId));
            markRead(type, targetId);
        }
        post(() -> callback.onSuccess(true));
    }

    // ---- calls for a test or the start, standing in for the other user and the server ----

    /** A private message from targetId, see {@link #deliverIncoming(Message)}. */
    public static Message deliverIncoming(String targetId, MessageContent content) {
        return deliverIncoming(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content));
    }

    /**
     * Delivers a message from another user: its body goes through encode() and the byte[]
     * constructor of its registered type, as over the wire; it is stored as received and unread
     * (sent now unless a sent time is set) and handed to the receive listeners. While the client
     * is not connected it waits and is delivered on connect.
     */
    public static Message deliverIncoming(Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        if (message.getReceivedStatus() == null) {
            message.setReceivedStatus(new Message.ReceivedStatus(0));
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        MessageContent content = message.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        synchronized (LOCK) {
            message.setContent(decode(tag == null ? null : tag.value(), content.encode(), content));
            if (userId == null) {
                PENDING.add(message);
                return message;
            }
        }
        post(() -> receive(message, false));
        return message;
    }

    /**
     * The peer userId types in the conversation: the typing listener hears one TypingStatus, and
     * an empty set once 6 s pass without another call.
     */
    public static void deliverTypingStatus(Conversation.ConversationType type, String targetId,
                                           String typingUserId, String typingContentType) {
        String key = key(type, targetId);
        int seq;
        synchronized (LOCK) {
            seq = TYPING_SEQ.containsKey(key) ? TYPING_SEQ.get(key) + 1 : 1;
            TYPING_SEQ.put(key, seq);
        }
        List<TypingStatus> typing = Collections.singletonList(
                new TypingStatus(typingUserId, typingContentType, System.currentTimeMillis()));
        post(() -> {
            if (typingListener != null) {
                typingListener.onTypingStatusChanged(type, targetId, typing);
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (LOCK) {
                if (!Integer.valueOf(seq).equals(TYPING_SEQ.get(key))) {
                    return;
                }
            }
            if (typingListener != null) {
                typingListener.onTypingStatusChanged(type, targetId, Collections.<TypingStatus>emptyList());
            }
        }, TYPING_TIMEOUT_MS);
    }

    /** What this user last reported typing in the conversation, or null. */
    public static String getSentTypingStatus(Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            return SENT_TYPING.get(key(type, targetId));
        }
    }

    /** The messages that went out to the server (what the other users get), oldest first. */
    public static List<Message> sentMessages() {
        synchronized (LOCK) {
            return new ArrayList<>(SENT);
        }
    }

    /** Forgets everything: messages, conversations, types, listeners and the connection. */
    public static void reset() {
        synchronized (LOCK) {
            TYPES.clear();
            MESSAGES.clear();
            CONVERSATIONS.clear();
            PENDING.clear();
            SENT.clear();
            SENT_TYPING.clear();
            TYPING_SEQ.clear();
            lastId = 0;
            userId = null;
        }
        RECEIVE_LISTENERS.clear();
        statusListener = null;
        typingListener = null;
    }

    // ---- the store ----

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final class Stored {
        int id;
        Conversation.ConversationType type;
        String targetId;
        Message.MessageDirection direction;
        Message.SentStatus sentStatus;
        int receivedFlag;
        long sentTime;
        String objectName;
        boolean counted;
        byte[] data;
        MessageContent original;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    private static void receive(Message message, boolean offline) {
        store(message);
        ReceivedProfile profile = new ReceivedProfile(offline);
        for (OnReceiveMessageWrapperListener listener : RECEIVE_LISTENERS) {
            listener.onReceivedMessage(message, profile);
        }
    }

    private static void prepareOutgoing(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        if (!updateStored(message)) {
            store(message);
        }
    }

    /** Marks the message SENT (with the send time) while connected, FAILED otherwise. */
    private static boolean finishSend(Message message) {
        boolean connected;
        synchronized (LOCK) {
            connected = userId != null;
        }
        if (connected) {
            message.setSentStatus(Message.SentStatus.SENT);
            message.setSentTime(System.currentTimeMillis());
            synchronized (LOCK) {
                SENT.add(message);
            }
        } else {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        updateStored(message);
        return connected;
    }

    /** Stores the message with the next id if its type is persisted. */
    private static void store(Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        synchronized (LOCK) {
            Stored s = new Stored();
            s.id = ++lastId;
            s.type = message.getConversationType();
            s.targetId = message.getTargetId();
            s.direction = message.getMessageDirection();
            s.receivedFlag = message.getReceivedStatus() == null ? 0 : message.getReceivedStatus().getFlag();
            s.objectName = tag == null ? null : tag.value();
            s.counted = (flag & 2) != 0 && s.direction == Message.MessageDirection.RECEIVE;
            copyState(s, message);
            message.setMessageId(s.id);
            MESSAGES.add(s);
            String key = key(s.type, s.targetId);
            if (!CONVERSATIONS.containsKey(key)) {
                CONVERSATIONS.put(key, new Conv(s.type, s.targetId));
            }
        }
    }

    /** Writes the message's status, time and body to its stored copy; false if none is stored. */
    private static boolean updateStored(Message message) {
        synchronized (LOCK) {
            Stored s = find(message.getMessageId());
            if (s == null) {
                return false;
            }
            copyState(s, message);
            return true;
        }
    }

    private static void copyState(Stored s, Message message) {
        s.sentStatus = message.getSentStatus();
        s.sentTime = message.getSentTime();
        s.original = message.getContent();
        s.data = s.original.encode();
    }

    private static Stored find(int id) {
        for (Stored s : MESSAGES) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The conversation's messages, newest first. */
    private static List<Stored> inConversation(Conversation.ConversationType type, String targetId) {
        List<Stored> list = new ArrayList<>();
        for (Stored s : MESSAGES) {
            if (s.type == type && s.targetId.equals(targetId)) {
                list.add(s);
            }
        }
        Collections.sort(list, (a, b) -> a.sentTime != b.sentTime
                ? Long.compare(b.sentTime, a.sentTime) : Integer.compare(b.id, a.id));
        return list;
    }

    private static int unread(List<Stored> messages) {
        int count = 0;
        for (Stored s : messages) {
            if (s.counted && (s.receivedFlag & 1) == 0) {
                count++;
            }
        }
        return count;
    }

    private static void markRead(Conversation.ConversationType type, String targetId) {
        for (Stored s : MESSAGES) {
            if (s.type == type && s.targetId.equals(targetId)) {
                s.receivedFlag |= 1;
            }
        }
    }

    private static Message toMessage(Stored s) {
        Message message = Message.obtain(s.targetId, s.type, decode(s));
        message.setMessageId(s.id);
        message.setMessageDirection(s.direction);
        message.setSentStatus(s.sentStatus);
        if (s.direction == Message.MessageDirection.RECEIVE) {
            message.setReceivedStatus(new Message.ReceivedStatus(s.receivedFlag));
        }
        message.setSentTime(s.sentTime);
        return message;
    }

    private static MessageContent decode(Stored s) {
        return decode(s.objectName, s.data, s.original);
    }

    /** Rebuilds a body through its registered type's byte[] constructor, else keeps the original. */
    private static MessageContent decode(String objectName, byte[] data, MessageContent original) {
        Class<? extends MessageContent> type = objectName == null ? null : TYPES.get(objectName);
        if (type == null || data == null) {
            return original;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            return original;
        }
    }

    // ---- nested types ----

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        NOT_CONNECTED, UPLOAD_FAILED
    }

    public enum ConnectionErrorCode {
        TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, UNCONNECTED, TOKEN_INCORRECT, SIGN_OUT
        }
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                                   Collection<TypingStatus> typingStatusSet);
    }

    public static abstract class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, IRongCoreListener.UploadImageStatusListener listener);

        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, IRongCoreEnum.CoreErrorCode coreErrorCode);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);
    }

    /** Handed to the sender of an image, which reports its own upload through it. */
    public static class UploadImageStatusListener {
        private final Message message;
        private final SendImageMessageWithUploadListenerCallback callback;

        private UploadImageStatusListener(Message message, SendImageMessageWithUploadListenerCallback callback) {
            this.message = message;
            this.callback = callback;
        }

        public void update(int progress) {
            post(() -> callback.onProgress(message, progress));
        }

        /** The image is at uri now; the message is sent with it. */
        public void success(Uri uri) {
            post(() -> {
                if (message.getContent() instanceof ImageMessage) {
                    ((ImageMessage) message.getContent()).setRemoteUri(uri);
                }
                if (finishSend(message)) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.NOT_CONNECTED);
                }
            });
        }

        public void error() {
            post(() -> {
                message.setSentStatus(Message.SentStatus.FAILED);
                updateStored(message);
                callback.onError(message, ErrorCode.UPLOAD_FAILED);
            });
        }
    }
}
