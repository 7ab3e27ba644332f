/*
 * Shows images sent by the current user, sized from the width and height in the file name, and
 * opens KantPhotoViewAct on tap. bindContent updates the send status first. It then uses the local
 * Uri while the message is still sending and the remote Uri afterwards, so the same row changes
 * source once sending ends. The shared PaymentCallback only feeds updateSendStatus, and taps go
 * straight to the photo viewer.
 */
package app.chat.message.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabhome.KantPhotoViewAct;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.PaymentCallback;
import app.chat.message.voice.ViewHolderWrapper;
import app.chat.message.voice.VoiceMessageHelper;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

public class SentImageMessageAdapter extends BaseMessageAdapter<SentImageMessageAdapter.SentImageViewHolder> {

    public PaymentCallback imageHandler;

    public SentImageMessageAdapter(String targetId, String avatarUrl,  PaymentCallback imageHandler, String nickname) {
        super(targetId, avatarUrl, true, nickname);
        this.imageHandler = imageHandler;
    }

    /**
     * Launches the viewer with the conversation's targetId, a one-item list holding this image,
     * and start index 0.
     */
    private void onImageClick(Uri imageIri, View view) {
        ArrayList<String> imageUris = new ArrayList<>(1);
        imageUris.add(imageIri.toString());
        KantPhotoViewAct.launch(this.targetId, imageUris, 0);
    }

    @Override
    public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.f1, parent, false);
        SentImageViewHolder holder = new SentImageViewHolder(view);
        return holder;
    }

    public final void setClickListener(SentImageViewHolder holder, Uri imageIri) {
        holder.imageView.setOnClickListener(view -> {
            onImageClick(imageIri, view);
        });
    }

    @Override
    public void bindContent(SentImageViewHolder holder, Message message) {
        Context context = holder.view.getContext();
        VoiceMessageHelper.INSTANCE.updateSendStatus(holder, message, imageHandler);
        if (message.getContent() instanceof ImageMessage) {
            Uri imageIri;
            // While sending, the image is still only available locally
            if(message.getSentStatus().getValue() == Message.SentStatus.SENDING.getValue()){
                imageIri = ((ImageMessage) message.getContent()).getLocalUri();
            }else {
                imageIri = ((ImageMessage) message.getContent()).getRemoteUri();
            }
            // If the chosen Uri is null, the method returns after the status update and leaves the
            // image size and content unchanged.
            if (imageIri == null) {
                return;
            }
            String imageUrl = imageIri.toString();
            // The file name ends with "_width_height" before the extension
            String imageSizeString = imageUrl.substring(0, imageUrl.lastIndexOf("."));
            // A local file name without the _width_height suffix fails to parse, so the ratio
            // stays 1 and the box is square.
            String[] sizeArr = imageSizeString.split("_");
            double heightRatio = 1;
            try {
                double width = Double.parseDouble(sizeArr[sizeArr.length - 2]);
                double height = Double.parseDouble(sizeArr[sizeArr.length - 1]);
                heightRatio = height / width;
            } catch (Exception e) {

            }
            // The ratio is clamped to the range 0.5 to 1.6. A file named _600_200 gives 200 / 600
            // ≈ 0.33, which is raised to 0.5, so on a 1080 screen the 432-pixel width gets a
            // 216-pixel height.
            if (heightRatio < 0.5) {
                heightRatio = 0.5;
            }
            heightRatio = Math.min(heightRatio, 1.6);
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            int imageSize = (int) (KantApp.screenWidth * (0.4));
            lp.width = imageSize;
            lp.height = (int)(lp.width * heightRatio);
            KantImageLoadUtil.loadImageWithCornerRadius(context, imageUrl, holder.imageView, KantApp.screenWidth / 80);
            // The listener captures the Uri chosen above, so a tap while the message is sending
            // opens the local file.
            setClickListener(holder, imageIri);
        }
    }


    public static class SentImageViewHolder extends ViewHolderWrapper {
        public ImageView imageView;

        public SentImageViewHolder(View rootView) {
            super(rootView);
            imageView = rootView.findViewById(R.id.pu);
        }
    }
}
