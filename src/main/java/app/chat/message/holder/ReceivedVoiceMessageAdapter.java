/*
 * Binds received voice messages, either a standard VoiceMessage or a KantSystemVoiceMessage, to a
 * duration label and a tap-to-play layout. For both types, a remote http address is rewritten to a
 * local caching proxy URL and preloaded before VoiceMessageHelper attaches the player. Local
 * addresses are passed through unchanged. Any other content type returns before the player is
 * bound.
 */
package app.chat.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.message.KantSystemVoiceMessage;

import app.call.CommonUtils;
import app.cache.proxy.AudioPlayer;
import app.cache.proxy.VoicePlayerHolder;
import app.chat.message.voice.VoiceMessageHelper;
import app.chat.message.voice.ViewHolderWrapper;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * 接收语音消息适配器
 * 用于显示用户接收的语音消息，支持播放功能
 */
public class ReceivedVoiceMessageAdapter extends BaseMessageAdapter<ReceivedVoiceMessageAdapter.VoiceMessageViewHolder> {

    /**
     * 构造函数
     *
     * @param targetId  目标ID
     * @param avatarUrl 对方头像URL
     */
    public ReceivedVoiceMessageAdapter(String targetId, String avatarUrl, String nickname) {
        // isSelf false selects the received outer layout.
        super(targetId, avatarUrl, false, nickname);
    }


    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ez, parent, false);
        return new VoiceMessageViewHolder(view);
    }


    @Override
    public void bindContent(VoiceMessageViewHolder holder, Message message) {
        // Holds whichever address the matching branch produces. It stays null only on the
        // early-return path.
        String voiceUrl = null;
        if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            // The duration label is set from the message before any network or cache work.
            String duration = CommonUtils.formatDuration(voiceMessage.getDuration());
            holder.durationText.setText(duration);
            voiceUrl = voiceMessage.getUri().toString();
            // The prefix check also matches https. The proxy comes from VoicePlayerHolder's cache
            // for the row's context, reached through callback, which MessageViewHolder's
            // constructor sets before any bind.
            if (voiceUrl.startsWith("http")) {
                voiceUrl = VoicePlayerHolder.instance.getCache(holder.callback.itemView.getContext()).getProxyUrl(voiceUrl);
                AudioPlayer.preload(voiceUrl, null);
            }
        } else if (message.getContent() instanceof KantSystemVoiceMessage) {
            KantSystemVoiceMessage voiceMessage = (KantSystemVoiceMessage) message.getContent();
            String duration = CommonUtils.formatDuration(voiceMessage.getDuration());
            holder.durationText.setText(duration);
            // System voice messages carry their address as a plain string instead of a Uri.
            voiceUrl = voiceMessage.getRemoteUrl();
            if (voiceUrl.startsWith("http")) {
                voiceUrl = VoicePlayerHolder.instance.getCache(holder.callback.itemView.getContext()).getProxyUrl(voiceUrl);
                AudioPlayer.preload(voiceUrl, null);
            }
        } else {
            return;
        }
        // The player receives the proxy URL, not the original one, so playback goes through the
        // same cache as the preload.
        VoiceMessageHelper.INSTANCE.bindVoicePlayer(holder.voiceLayout, voiceUrl, holder.voiceLayout.getContext(), holder.durationText, holder.voiceIcon, false);
    }




    /**
     * 接收语音消息ViewHolder
     * 扩展自ViewHolderWrapper，包含语音播放相关组件
     */
    public static class VoiceMessageViewHolder extends ViewHolderWrapper {
        public ImageView voiceIcon;
        public TextView durationText;
        public LinearLayout voiceLayout;

        public VoiceMessageViewHolder(View rootView) {
            super(rootView);
            voiceIcon = rootView.findViewById(R.id.un);
            durationText = rootView.findViewById(R.id.um);
            voiceLayout = rootView.findViewById(R.id.sj);
        }
    }
}
