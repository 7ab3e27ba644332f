/*
 * Turns message content into short preview strings. getDigest picks a localized label by content
 * type and hands call-status records to getCallStatusText, which chooses its wording by whether
 * the current user or the peer sent the record.
 */
package app.call;

import com.zenrovik.chat.base.ktbean.message.KantCallVideoMessage;
import com.zenrovik.chat.base.ktbean.message.KantSystemVoiceMessage;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftMessage;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.core.StringRes;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MessageTextUtils {

    /**
     * Both names are resolved once, when the class loads, from KantApp.appContext. The context
     * must exist before first use, and later locale changes do not update them.
     */
    public static final String officialName = KantApp.appContext.getString(StringRes.officialSenderName);
    public static final String systemName = KantApp.appContext.getString(StringRes.systemSenderName);

    public static String getCallStatusText(MessageContent content) {
        // Missing content or a missing sender falls back to the generic video-call label.
        if (content == null || content.getUserInfo() == null) {
            return KantApp.appContext.getString(StringRes.videoCallDigest);
        }

        // The cast expects a KantVideoCallStatusMessage, which is the only type getDigest passes
        // here.
        KantVideoCallStatusMessage videoMsg = (KantVideoCallStatusMessage) content;
        int status = videoMsg.getCallStatus();
        if (status == KantVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
            return KantApp.appContext.getString(StringRes.videoCallDigest);
        }

        String uid = String.valueOf(UserDataCache.getInstance().getUserInfo().getUid());
        // A record whose sender is the current uid gets callStatusBySelf whatever its status,
        // PICK_UP aside. Only a peer-sent record checks OTHER_HANG_UP.
        if (content.getUserInfo().getUserId().equals(uid)) {
            return KantApp.appContext.getString(StringRes.callStatusBySelf);
        } else if (status == KantVideoCallStatusMessage.Status.OTHER_HANG_UP.getStatus()) {
            return KantApp.appContext.getString(StringRes.callStatusOtherHangUp);
        } else {
            return KantApp.appContext.getString(StringRes.callStatusByOther);
        }
    }

    public static String getDigest(
            MessageContent content,
            String targetId
    ) {
        // Default when no branch matches, including null content: the official name for target
        // 100001, otherwise the system name.
        String str = "100001".equals(targetId) ? officialName : systemName;
        if (content instanceof TextMessage) {
            // A text shows its full body, which for the official account is the JSON that
            // handleReceived parses.
            str = ((TextMessage) content).getContent();
        } else if (content instanceof KantGiftMessage) {
            str = KantApp.appContext.getString(StringRes.giftDigest);
        } else if (content instanceof ImageMessage) {
            str = KantApp.appContext.getString(StringRes.imageDigest);
        } else if ((content instanceof VoiceMessage) || content instanceof KantSystemVoiceMessage) {
            str = KantApp.appContext.getString(StringRes.voiceDigest);
        } else if ((content instanceof KantCallVideoMessage)) {
            str = KantApp.appContext.getString(StringRes.videoCallDigest);
        } else if (content instanceof KantVideoCallStatusMessage) {
            str = getCallStatusText(content);
        }
        return str;
    }

}
