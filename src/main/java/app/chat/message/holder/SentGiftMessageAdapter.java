/*
 * Shows gift messages sent by the current user as a square image whose side is 22% of the screen
 * width, after updating the send status through VoiceMessageHelper. It inflates content layout f1,
 * the same one used for sent images.
 */
package app.chat.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftMessage;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.PaymentCallback;
import app.chat.message.voice.ViewHolderWrapper;
import app.chat.message.voice.VoiceMessageHelper;

import io.rong.imlib.model.Message;

public class SentGiftMessageAdapter extends BaseMessageAdapter<SentGiftMessageAdapter.SentGiftViewHolder> {
    /**
     * Given to updateSendStatus on every bind.
     */
    public PaymentCallback giftHandler;


    public SentGiftMessageAdapter(String targetId, String avatarUrl, PaymentCallback giftHandler, String nickname) {
        super(targetId, avatarUrl, true, nickname);
        this.giftHandler = giftHandler;
    }

    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.f1, parent, false);
        SentGiftViewHolder holder = new SentGiftViewHolder(view);
        return holder;
    }

    @Override
    public void bindContent(SentGiftViewHolder holder, Message message) {
        Context context = holder.view.getContext();
        // The send status is updated before the content check, so the update runs even when the
        // content is not a KantGiftMessage.
        VoiceMessageHelper.INSTANCE.updateSendStatus(holder, message, giftHandler);
        if (message.getContent() instanceof KantGiftMessage) {
            ViewGroup.LayoutParams lp = holder.giftImage.getLayoutParams();
            int imageSize = (int) (KantApp.screenWidth * 0.22);
            // Width and height share one value. On a 1080-pixel screen that is 237 pixels, with a
            // corner radius of 1080 / 80 = 13 in integer math.
            lp.height = lp.width = imageSize;
            KantImageLoadUtil.loadImageWithCornerRadius(context, ((KantGiftMessage) message.getContent()).getImageUrl(), holder.giftImage, KantApp.screenWidth / 80);
        }
    }


    public static class SentGiftViewHolder extends ViewHolderWrapper {

        public ImageView giftImage;

        public SentGiftViewHolder(View rootView) {
            super(rootView);
            giftImage = rootView.findViewById(R.id.pu);
        }
    }




}
