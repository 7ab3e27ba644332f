/*
 * Shows received image messages at 40% of the screen width, with a height derived from the width
 * and height encoded in the remote file name. Tapping the image passes its remote Uri to the
 * PaymentCallback's onLink.
 */
package app.chat.message.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.PaymentCallback;
import app.chat.message.voice.ViewHolderWrapper;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ReceivedImageMessageAdapter extends BaseMessageAdapter<ReceivedImageMessageAdapter.ReceivedImageViewHolder> {
    /**
     * Receives onLink with the image Uri on each tap. It is final and set once by the constructor.
     */
    public final PaymentCallback imageHandler;

    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ex, parent, false);
        ReceivedImageViewHolder holder = new ReceivedImageViewHolder(view);
        return holder;
    }

    private void onImageClick(Uri imageUri, View view) {
        imageHandler.onLink(imageUri);
    }

    public final void setClickListener(ReceivedImageViewHolder holder, Uri imageUri) {
        holder.imageView.setOnClickListener(view -> {
            onImageClick(imageUri, view);
        });
    }

    @Override
    public void bindContent(ReceivedImageViewHolder holder, Message message) {
        Context context = holder.view.getContext();
        if (message.getContent() instanceof ImageMessage) {
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            int imageSize = (int) (KantApp.screenWidth * (0.4));
            lp.width = imageSize;
            Uri imageIri = ((ImageMessage) message.getContent()).getRemoteUri();
            // Without a remote Uri the box becomes a square of 0.4 × screenWidth, nothing is
            // loaded and no click listener is set.
            if (imageIri == null) {
                lp.height = lp.width;
                return;
            }
            String imageUrl = imageIri.toString();
            // The file name ends with "_width_height" before the extension
            String imageSizeString = imageUrl.substring(0, imageUrl.lastIndexOf("."));
            // For a URL ending in pic_300_600.jpg, the text before the last dot splits on "_" into
            // parts ending in "300" and "600", which gives a ratio of 600 / 300 = 2.0.
            String[] sizeArr = imageSizeString.split("_");
            double heightRatio = 1;
            try {
                double width = Double.parseDouble(sizeArr[sizeArr.length - 2]);
                double height = Double.parseDouble(sizeArr[sizeArr.length - 1]);
                heightRatio = height / width;
            } catch (Exception e) {

            }
            // The ratio is clamped to the range 0.5 to 1.6. The 2.0 example becomes 1.6, so a
            // 432-pixel width on a 1080 screen gets a height of 691.
            if (heightRatio < 0.5) {
                heightRatio = 0.5;
            }
            heightRatio = Math.min(heightRatio, 1.6);
            lp.height = (int)(lp.width * heightRatio);
            KantImageLoadUtil.loadImageWithCornerRadius(context, imageUrl, holder.imageView, KantApp.screenWidth / 80);
            setClickListener(holder, imageIri);
        }
    }


    public ReceivedImageMessageAdapter(String targetId, String avatarUrl,  PaymentCallback imageHandler, String nickname) {
        super(targetId, avatarUrl, false, nickname);
        this.imageHandler = imageHandler;
    }

    public static class ReceivedImageViewHolder extends ViewHolderWrapper {
        public ImageView imageView;

        public ReceivedImageViewHolder(View rootView) {
            super(rootView);
            imageView = rootView.findViewById(R.id.pu);
        }
    }
}
