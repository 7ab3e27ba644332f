/*
 * Shows the status line of video call messages sent by the current user. Each bind first lets
 * VoiceMessageHelper update the send status for the holder, then sets the text. An answered call
 * shows string f8 plus the duration, and every other status shows f4. Tapping the text calls
 * onCancel on the PaymentCallback.
 */
package app.chat.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;

import app.call.PaymentCallback;
import app.chat.message.voice.ViewHolderWrapper;
import app.chat.message.voice.VoiceMessageHelper;

import io.rong.imlib.model.Message;

public class SentCallMessageAdapter extends BaseMessageAdapter<SentCallMessageAdapter.SentCallViewHolder> {
    /**
     * Passed to updateSendStatus on every bind and called on each tap.
     */
    public PaymentCallback callHandler;

    public SentCallMessageAdapter(String targetId, String avatarUrl,  PaymentCallback callHandler, String nickname) {
        // isSelf true selects the sent outer layout.
        super(targetId, avatarUrl, true, nickname);
        this.callHandler = callHandler;
    }

    private void onCallClick(View view) {
        callHandler.onCancel();
    }

    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.f0, parent, false);
        return new SentCallViewHolder(view);
    }

    public final void setClickListener(SentCallViewHolder holder) {
        holder.statusText.setOnClickListener(view -> {
            onCallClick(view);
        });
    }

    @Override
    public void bindContent(SentCallViewHolder holder, Message message) {
        // Runs before the content type check, so the send status is updated for every message this
        // binder receives.
        VoiceMessageHelper.INSTANCE.updateSendStatus(holder, message, callHandler);
        if (message.getContent() instanceof KantVideoCallStatusMessage) {
            KantVideoCallStatusMessage callMessage = (KantVideoCallStatusMessage) message.getContent();
            int status = callMessage.getCallStatus();
            Context context = holder.view.getContext();
            if (status == KantVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
                String dur = callMessage.getDuration();
                try {
                    holder.statusText.setText(context.getResources().getString(R.string.f8) + dur);
                } catch (Exception e) {

                }
            } else {
                holder.statusText.setText(context.getResources().getString(R.string.f4));
            }
        }
        // The listener is attached whatever the content type is.
        setClickListener(holder);
    }

    public static class SentCallViewHolder extends ViewHolderWrapper {
        public TextView statusText;

        public SentCallViewHolder(View rootView) {
            super(rootView);
            statusText = rootView.findViewById(R.id.a3n);
        }
    }
}
