/*
 * Shows the status line of received video call messages and wires a tap on it to the shared
 * PaymentCallback. bindContent picks the text from the call status. An answered call shows string
 * f8 followed by the duration, a call hung up by the other side shows jy, and any other status
 * shows l8.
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

import io.rong.imlib.model.Message;

public class ReceivedCallMessageAdapter extends BaseMessageAdapter<ReceivedCallMessageAdapter.ReceivedCallViewHolder> {
    /**
     * Called with onCancel when the status text is tapped. It is supplied by the constructor and
     * shared by all rows.
     */
    public PaymentCallback callHandler;

    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ew, parent, false);
        ReceivedCallViewHolder holder = new ReceivedCallViewHolder(view);
        return holder;
    }

    private void onCallClick(View view) {
        callHandler.onCancel();
    }

    public final void setClickListener(ReceivedCallViewHolder holder) {
        holder.statusText.setOnClickListener(view -> {
            onCallClick(view);
        });
    }

    @Override
    public void bindContent(ReceivedCallViewHolder holder, Message message) {
        if (message.getContent() instanceof KantVideoCallStatusMessage) {
            KantVideoCallStatusMessage callMessage = (KantVideoCallStatusMessage) message.getContent();
            int status = callMessage.getCallStatus();
            Context context = holder.statusText.getContext();

            // Status codes are compared as ints through Status.getStatus().
            if (status == KantVideoCallStatusMessage.Status.PICK_UP.getStatus()) {
                String dur = callMessage.getDuration();
                try {
                    holder.statusText.setText(context.getResources().getString(R.string.f8) + dur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (status == KantVideoCallStatusMessage.Status.OTHER_HANG_UP.getStatus()) {
                holder.statusText.setText(context.getResources().getString(R.string.jy));
            } else {
                holder.statusText.setText(context.getResources().getString(R.string.l8));
            }

        }
        // The click listener is attached after the content check, so rows with other content also
        // get it.
        setClickListener(holder);
    }

    public ReceivedCallMessageAdapter(String targetId, String avatarUrl, PaymentCallback callHandler, String nickname) {
        // isSelf false selects the received outer layout.
        super(targetId, avatarUrl, false, nickname);
        this.callHandler = callHandler;
    }

    public static class ReceivedCallViewHolder extends ViewHolderWrapper {
        public TextView statusText;

        public ReceivedCallViewHolder(View rootView) {
            super(rootView);
            statusText = rootView.findViewById(R.id.a3n);
        }
    }
}
