/*
 * Renders the text body of received TextMessage rows. When the message's target id, after the
 * prefix is stripped, is 100001, the body is first parsed as JSON into a KantOfficialMessage and
 * shown through ProductUtils.getPaySuccessTip. For any other target, or for a body that fails to
 * parse, the raw text is shown.
 */
package app.chat.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;

import app.call.JsonParser;
import app.call.ProductUtils;
import app.call.RongChatManager;
import app.chat.message.voice.ViewHolderWrapper;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 接收文本消息适配器
 * 官方账号发出的文本消息按官方消息解析后显示
 */
public class OfficialTextMessageAdapter extends BaseMessageAdapter<OfficialTextMessageAdapter.OfficialTextViewHolder> {

    /**
     * 构造函数
     *
     * @param targetId  目标ID
     * @param avatarUrl 对方头像URL
     */
    public OfficialTextMessageAdapter(String targetId, String avatarUrl, String nickname) {
        // Passes isSelf false, so rows use the received outer layout.
        super(targetId, avatarUrl, false, nickname);
    }


    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ey, parent, false);
        return new OfficialTextViewHolder(view);
    }


    @Override
    public void bindContent(OfficialTextViewHolder holder, Message message) {
        // Content that is not a TextMessage leaves contentText as it is.
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            // The prefix is stripped so that the comparison with 100001 works on the bare id.
            String targetId = RongChatManager.stripTargetPrefix(message.getTargetId());
            if (targetId.equals("100001")) {
                try {
                    KantOfficialMessage officialMessage = JsonParser.getInstance().fromJson(textMessage.getContent(), KantOfficialMessage.class);
                    holder.contentText.setText(ProductUtils.getPaySuccessTip(officialMessage, holder.contentText.getContext()));
                    return;
                } catch (Exception e) {

                }
            }
            holder.contentText.setText(textMessage.getContent());
        }
    }


    /**
     * 官方文本消息ViewHolder
     */
    public static class OfficialTextViewHolder extends ViewHolderWrapper {
        public TextView contentText;

        public OfficialTextViewHolder(View rootView) {
            super(rootView);
            contentText = rootView.findViewById(R.id.a3n);
        }
    }
}
