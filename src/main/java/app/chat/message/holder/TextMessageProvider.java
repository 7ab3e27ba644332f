/*
 * Renders text chat messages. The base adapter is built with the conversation ids, a true flag and
 * the extra info. createContentHolder inflates a layout that holds one TextView. bindContent first
 * updates the send status through VoiceMessageHelper with the payment callback, then copies the
 * TextMessage body into that view.
 */
package app.chat.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.mask.kantik.R;

import app.chat.message.voice.ViewHolderWrapper;
import app.chat.message.voice.VoiceMessageHelper;
import app.call.PaymentCallback;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 *
 * 文本消息Provider
 */
public class TextMessageProvider extends BaseMessageAdapter<TextMessageProvider.TextMessageHolder> {

    // 内部回调
    public PaymentCallback paymentCallback;

    public TextMessageProvider(String targetId, String userId, PaymentCallback callback, String extraInfo) {
        super(targetId, userId, true, extraInfo);
        this.paymentCallback = callback;
    }

    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.f2, parent, false);
        return new TextMessageHolder(view);
    }

    @Override
    public void bindContent(TextMessageHolder holder, Message bean) {
        // The status is updated for every message, before the type check. Content of any other
        // type leaves the TextView showing whatever it held before.
        VoiceMessageHelper.INSTANCE.updateSendStatus(holder, bean, paymentCallback);
        if (bean.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) bean.getContent();
            holder.content.setText(textMessage.getContent());
        }
    }

    // 静态文本消息Holder
    public static class TextMessageHolder extends ViewHolderWrapper {
        // 文本消息内容
        public TextView content;

        public TextMessageHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.a3n);
        }
    }
}
