/*
 * Processes incoming IM messages and reports back to the server. handleReceivedMessage first
 * checks the sender's time window from the parsed extra. It then either turns a video-call message
 * into a local event and deletes it, or saves the sender's profile and rebroadcasts the message
 * over LiveEventBus. The two server calls share a lazily created API service, run on the io
 * scheduler and ignore their results.
 */
package app.call;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantCallVideoMessage;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtra;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraBean;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraResponse;
import com.zenrovik.chat.base.ktbean.message.KantMockVideoMsg;
import com.zenrovik.chat.base.ktbean.message.KantSystemVoiceMessage;

import app.net.AppConfig;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;

public final class MessageUtils {

    /**
     * Created on first use by sendReadReceipt or sendResponse and shared by both after that.
     */
    public static KantApiService apiService;

    public static void handleReceivedMessage(KantMessageExtra extra, Message message, UserInfo info) {
        MessageContent content = message.getContent();

        // A message outside its window is removed locally. When answerNeeded is 1, the server is
        // still told it was answered, with a null response so that no local reply event is posted.
        if (!isWithinTimeRange(extra)) {
            deleteMessage(message.getMessageId());
            if (extra.getAnswerNeeded() == 1) {
                sendResponse(extra.getMsgId(), extra.getSid(), null);
            }
            return;
        }

        if (content instanceof KantCallVideoMessage) {
            KantCallVideoMessage kantCallVideoMessage = ((KantCallVideoMessage) message.getContent());
            // Only a non-empty resource URL produces the mock video event, but the message is
            // deleted in both cases.
            if (kantCallVideoMessage != null && !TextUtils.isEmpty(kantCallVideoMessage.getResUrl())) {
                KantMockVideoMsg mockVideoMsg = new KantMockVideoMsg();
                mockVideoMsg.setUid(RongChatManager.stripTargetPrefix(message.getTargetId()));
                mockVideoMsg.setResUrl(kantCallVideoMessage.getResUrl());
                mockVideoMsg.setPlayVoice(extra.getPlayVoice());
                // The parsed extra object supplies the other fields, while setExtra receives the
                // raw extra string of the content.
                mockVideoMsg.setExtra(content.getExtra());
                mockVideoMsg.setAvatar(info.getPortraitUri().toString());
                mockVideoMsg.setAge(extra.getAge());
                mockVideoMsg.setNickName(info.getName());
                mockVideoMsg.setAvatarFrameId(extra.getAvatarFrameId());
                LiveEventBus.get("kt_message_download_virtual_video_success", KantMockVideoMsg.class).post(mockVideoMsg);
            }
            deleteMessage(message.getMessageId());
        } else {
            saveUserInfo(info);
            LiveEventBus.get("kt_message_receive", Message.class).post(message);
        }
    }
    /**
     * 删除消息
     * @param messageId 消息ID
     */
    public static void deleteMessage(int messageId) {
        RongChatManager.deleteMessages(new int[]{messageId});
    }
    /**
     * 解析消息对象获取Extra信息
     * @param message 消息对象
     * @return Extra信息对象
     */
    public static KantMessageExtra parseExtra(Message message) {
        MessageContent content = message.getContent();
        KantMessageExtra messageExtra = null;
        try {
            String extra = null;
            if (content instanceof TextMessage) {
                extra = ((TextMessage) content).getExtra();
            } else if (content instanceof ImageMessage) {
                extra = ((ImageMessage) content).getExtra();
            } else if (content instanceof KantSystemVoiceMessage) {
                extra = ((KantSystemVoiceMessage) content).getExtra();
            } else if (content instanceof KantCallVideoMessage) {
                extra = ((KantCallVideoMessage) content).getExtra();
            }
            // Content of any other type, or a missing extra, yields null; a JSON parse failure is
            // swallowed and also yields null.
            if (TextUtils.isEmpty(extra)) {
                return null;
            }
            messageExtra = JsonParser.getInstance().fromJson(extra, KantMessageExtra.class);
        } catch (Exception e) {
        }
        return messageExtra;
    }

    public static void sendReadReceipt(String messageId, long sid) {
        if (apiService == null) {
            apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        }
        // The observer disposes itself on completion or error and ignores the response body, so a
        // failed request has no visible effect.
        apiService.pauseChatMsg(messageId, sid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<KantHttpBase<Boolean>>() {
                    @Override
                    public void onNext(KantHttpBase<Boolean> httpBase) {
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }
                });
    }

    public static void sendResponse(String messageId, long sid, KantMessageExtraResponse response) {
        if (apiService == null) {
            apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        }
        apiService.markMsgAnswered(messageId, sid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<KantHttpBase<Boolean>>() {
                    @Override
                    public void onNext(KantHttpBase<Boolean> httpBase) {
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }
                });
        // The response event is posted right after the request starts, without waiting for the
        // server's result.
        if (response != null) {
            LiveEventBus.get("kt_insert_a_response_message").post(response);
        }
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Nothing is saved unless the id, the name and the avatar URI are all present.
        if (null == userInfo || null == userInfo.getUserId() || null == userInfo.getName() || null == userInfo.getPortraitUri()) {
            return;
        }
        // The string returned by AppConfig.removeKantikSuffix is used as a regular expression, and
        // every match is removed from the user id.
        String uid = userInfo.getUserId().replaceAll(AppConfig.removeKantikSuffix("global_kantik-yame_kantik"), "");
        String avatarFrameId = null;
        KantMessageExtraBean extra = JsonParser.getInstance().fromJson(userInfo.getExtra(), KantMessageExtraBean.class);
        // When the parsed extra or its frame id is null, the default frame avatar_frame_01 is
        // stored instead.
        if (null != extra && extra.getAvatarFrameId() != null) {
            avatarFrameId = extra.getAvatarFrameId();
        } else {
            avatarFrameId = "avatar_frame_01";
        }
        RealmCacheHelper.saveRemoteUserInfo(uid, userInfo.getName(), userInfo.getPortraitUri().toString(),
                avatarFrameId);
    }

    public static boolean isWithinTimeRange(KantMessageExtra extra) {
        int timeLimit = extra.getTimeLimit();
        // A time limit of 0 or an empty range means the message is always accepted.
        if (timeLimit == 0 || TextUtils.isEmpty(extra.getTimeRange())) {
            return true;
        }
        String timeRange = extra.getTimeRange();
        String[] range = timeRange.split("#");
        try {
            Date date = new Date();
            // Formatting and reparsing the current time drops the date, so now falls on the same
            // base day as the parsed range ends, and only times of day are compared.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String dateString = sdf.format(date);
            Date now = sdf.parse(dateString);
            Date start = (new SimpleDateFormat("HH:mm:ss")).parse(range[0]);
            Date end = (new SimpleDateFormat("HH:mm:ss")).parse(range[1]);
            // Both ends are exclusive: for the range 09:00:00#18:00:00, 12:30:00 passes, while
            // exactly 09:00:00 or 18:00:00 fails.
            return now.before(end) && now.after(start);
        } catch (ParseException e) {
            // A range end that cannot be parsed counts as outside the window.
            return false;
        }
    }
}
