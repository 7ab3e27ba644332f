/*
 * Shows received gift messages as a square gift image sized from the screen width. It uses the
 * same content layout, ex, as received images.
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

import app.chat.message.voice.ViewHolderWrapper;

import io.rong.imlib.model.Message;

public class ReceivedGiftMessageAdapter extends BaseMessageAdapter<ReceivedGiftMessageAdapter.ReceivedGiftViewHolder> {

    public ReceivedGiftMessageAdapter(String targetId, String avatarUrl, String nickname) { 
        // isSelf false selects the received outer layout.
        super(targetId, avatarUrl, false, nickname);
    }

    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ex, parent, false);
        ReceivedGiftViewHolder holder = new ReceivedGiftViewHolder(view);
        return holder;
    }

    @Override
    public void bindContent(ReceivedGiftViewHolder holder, Message message) {
        Context context = holder.view.getContext();
        // Content that is not a gift leaves the image view unchanged, with no resizing or loading.
        if (message.getContent() instanceof KantGiftMessage) {
            ViewGroup.LayoutParams lp = holder.giftImage.getLayoutParams();
            // The side is 22% of KantApp.screenWidth, and the corner radius below is screenWidth /
            // 80 in integer division. On a screen 1080 pixels wide that gives 237 and 13.
            int imageSize = (int) (KantApp.screenWidth * 0.22);
            lp.height = lp.width = imageSize;
            KantImageLoadUtil.loadImageWithCornerRadius(context, ((KantGiftMessage) message.getContent()).getImageUrl(), holder.giftImage, KantApp.screenWidth / 80);
        }
    }




    public static class ReceivedGiftViewHolder extends ViewHolderWrapper {

        public ImageView giftImage;

        public ReceivedGiftViewHolder(View rootView) {
            super(rootView);
            giftImage = rootView.findViewById(R.id.pu);
        }
    }
}
