package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

/**
 * Gift banner of a call screen: the sender's framed avatar, the receiver's name, the gift icon
 * and how many times the gift was sent in a row.
 */
public class KantGiftBallisticView extends LinearLayout {

    public KantHeadImageView headImage;
    public TextView nameText;
    public ImageView giftImage;
    public TextView countText;
    public int giftCount;

    public KantGiftBallisticView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.kant_view_gift_ballistic, this, true);
        headImage = findViewById(R.id.kant_gift_ballistic_head);
        nameText = findViewById(R.id.kant_gift_ballistic_name);
        giftImage = findViewById(R.id.kant_gift_ballistic_gift);
        countText = findViewById(R.id.kant_gift_ballistic_count);
    }

    public void setGiftData(String name, String avatar, String avatarFrameId, String giftIcon, int count) {
        giftCount = count;
        nameText.setText(name);
        headImage.setAvatarAndFrame(avatar, avatarFrameId);
        KantImageLoadUtil.loadImageWithDefault(getContext(), giftIcon, giftImage);
        countText.setText("x" + count);
    }

    public int getGiftCount() {
        return giftCount;
    }
}
