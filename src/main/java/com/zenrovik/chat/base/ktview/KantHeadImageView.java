/*
 * Builds a round avatar with a decorative frame and an optional online-status dot, sizing all
 * three from the avatarSize and statusSize attributes. The constructor inflates the layout, reads
 * the attributes into the size fields, then lays out the children from those fields, so these two
 * steps must keep that order. The setters swap the avatar image, pick a frame drawable by name,
 * and color the status dot from either an online-state code or a state string.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.chat.core.base.DrawableRes;
import app.core.IdRes;
import app.chat.core.base.ImageRes;
import app.core.LayoutRes;
import app.core.StyleableIds;
import app.call.CommonUtils;

public class KantHeadImageView extends RelativeLayout {

    public ImageView avatarView;
    public ImageView frameView;
    public View statusView;

    public int avatarSize;
    public int frameSize;
    public int containerSize;
    public int statusMargin;
    public boolean showStatus;

    public KantHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_head_image, this, true);
        readAttributes(context, attrs);
        layoutViews();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.KantHeadImageView);
        showStatus = typedArray.getBoolean(StyleableIds.KantHeadImageView_showStatus, false);
        avatarSize = (int) typedArray.getDimension(StyleableIds.KantHeadImageView_avatarSize, CommonUtils.dpToPx(context, 52));
        // The container is 72/50 of the avatar: a 156-pixel avatar gives 156*72/50 = 224 pixels
        // after integer truncation.
        containerSize = (avatarSize * 72 / 50);
        frameSize = (int) typedArray.getDimension(StyleableIds.KantHeadImageView_statusSize, CommonUtils.dpToPx(context, 12));
        // Continuing with a 36-pixel dot: 224/2 - 156/2 - 36/5 = 112 - 78 - 7 = 27 pixels, used as
        // both end and bottom margin in layoutViews.
        statusMargin = containerSize / 2 - avatarSize / 2 - frameSize / 5;
        typedArray.recycle();
    }

    public final void layoutViews() {
        RelativeLayout container = findViewById(IdRes.head_container);
        frameView = findViewById(IdRes.iv_avatar_frame);
        avatarView = findViewById(IdRes.iv_avatar);
        statusView = findViewById(IdRes.view_status);

        RelativeLayout.LayoutParams containerParams = new LayoutParams(containerSize, containerSize);
        containerParams.addRule(CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);

        RelativeLayout.LayoutParams avatarParams = new LayoutParams(avatarSize, avatarSize);
        avatarParams.addRule(CENTER_IN_PARENT);
        avatarView.setLayoutParams(avatarParams);

        // A hidden dot uses INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (showStatus) {
            statusView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams statusParams = new LayoutParams(frameSize, frameSize);
            statusParams.addRule(ALIGN_PARENT_END);
            statusParams.addRule(ALIGN_PARENT_BOTTOM);
            statusParams.setMarginEnd(statusMargin);
            statusParams.bottomMargin = statusMargin;
            statusView.setLayoutParams(statusParams);
        }
        else {
            statusView.setVisibility(INVISIBLE);
        }
    }

    public void setAvatarFrame(String frame) {
        // Null or empty names fall back to the first frame. Any name outside the seven listed also
        // ends with the first frame, because that is the starting value.
        if (TextUtils.isEmpty(frame)) {
            frame = "avatar_frame_01";
        }
        int drawable = ImageRes.avatar_frame_01;
        switch (frame) {
            case "avatar_frame_01":
                drawable = ImageRes.avatar_frame_01;
                break;
            case "avatar_frame_02":
                drawable = ImageRes.avatar_frame_02;
                break;
                case "avatar_frame_03":
                drawable = ImageRes.avatar_frame_03;
                break;
                case "avatar_frame_04":
                drawable = ImageRes.avatar_frame_04;
                break;
                case "avatar_frame_05":
                drawable = ImageRes.avatar_frame_05;
                break;
                case "avatar_frame_06":
                drawable = ImageRes.avatar_frame_06;
                break;
                case "avatar_frame_07":
                drawable = ImageRes.avatar_frame_07;
                break;
            default:
                break;
        }
        // Every call makes the frame visible again, undoing setDefaultAvatar.
        frameView.setVisibility(VISIBLE);
        frameView.setBackground(ContextCompat.getDrawable(getContext(), drawable));
    }

    public void setDefaultAvatar(int resId) {
        // Hides the frame and shows a local drawable resource as the avatar.
        frameView.setVisibility(INVISIBLE);
        KantImageLoadUtil.loadResourceImage(getContext(), avatarView, resId);
    }

    public void loadAvatar(String avatar) {
        // An empty or null URL leaves whatever image the avatar already shows.
        if (!TextUtils.isEmpty(avatar)) {
            KantImageLoadUtil.loadImageWithPlaceholder(getContext(), avatar, avatarView);
        }
    }

    public void setAvatarAndFrame(String avatar, String frame) {
        loadAvatar(avatar);
        setAvatarFrame(frame);
    }

    /**
     * Loads avatar, frame and dot in one call; the frame and dot are set even when the avatar URL
     * is empty.
     */
    public void setAvatarFrameAndStatus(String avatar, String frame, int state) {
        loadAvatar(avatar);
        setAvatarFrame(frame);
        setOnlineStatus(state);
    }

    public void setOnlineStatus(int state) {
        // Only ONLINE and BUSY get their own drawables; every other result maps to the offline
        // dot.
        KantOnlineEnum onlineState = KantOnlineEnum.valueOf(state);
        if (onlineState == KantOnlineEnum.ONLINE) {
            statusView.setBackgroundResource(DrawableRes.status_online);
        }
        else if (onlineState == KantOnlineEnum.BUSY) {
            statusView.setBackgroundResource(DrawableRes.status_busy);
        }
        else {
            statusView.setBackgroundResource(DrawableRes.status_offline);
        }
    }

    public void setStatusByState(String state) {
        // Comparing from the literal lets a null state through: only "opened" gives the busy dot,
        // and everything else, null included, gives the online dot.
        if (!"opened".equals(state)) {
            statusView.setBackgroundResource(DrawableRes.status_online);
        }
        else {
            statusView.setBackgroundResource(DrawableRes.status_busy);
        }
    }
}
