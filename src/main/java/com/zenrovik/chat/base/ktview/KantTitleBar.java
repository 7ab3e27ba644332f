/*
 * Title bar that inflates its layout, reads XML attributes and then applies them to the child
 * views, so readAttributes must run before initViews. The left, centre and right slots each switch
 * between text and image by an integer type. Clicks on the left image, right text, right image and
 * centre text reach the ItemClickListener with codes 2, 3, 4 and 9. Quick repeat taps on the bar
 * itself go to the DoubleClickListener.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StyleableIds;
import app.core.call.screen.ScreenUtils;
import app.call.CommonUtils;

public class KantTitleBar extends RelativeLayout implements View.OnClickListener {

    public ConstraintLayout title_bar_layout;
    public ImageView title_bar_left_img, title_bar_right_img, title_bar_bg;
    public TextView title_bar_text, title_bar_right_text, title_bar_center_text;
    public ItemClickListener listener;

    public boolean showBg = true;

    public int barHeight;
    public int leftType;
    public String titleText;

    public int rightType;
    public String rightText;
    public int rightTextColor;
    public int rightImgRes;

    public int centerType;
    public String centerText;

    /**
     * Time of the last tap on the bar, 0 until the first, so the first tap never counts as a
     * double tap.
     */
    public long lastClickTime = 0;
    public DoubleClickListener doubleClickListener;

    public KantTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater
                .from(getContext())
                .inflate(LayoutRes.view_title_bar, this, true);
        readAttributes(context, attrs);
        initViews();
    }

    public final void initViews() {
        title_bar_layout = findViewById(IdRes.title_bar_layout);
        title_bar_bg = findViewById(IdRes.title_bar_bg);
        title_bar_left_img = findViewById(IdRes.title_bar_left_img);
        title_bar_text = findViewById(IdRes.title_bar_text);
        title_bar_right_img = findViewById(IdRes.title_bar_right_img);
        title_bar_center_text = findViewById(IdRes.title_bar_center_text);
        title_bar_right_text = findViewById(IdRes.title_bar_right_text);

        // Sizes the inner layout to barHeight, which already includes the status bar.
        title_bar_layout.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        barHeight));

        title_bar_bg.setVisibility(showBg ? VISIBLE : INVISIBLE);

        // Type 2, the default, shows the left image; 1 shows titleText; any other value keeps the
        // layout's own visibilities.
        if (leftType == 2) {
            title_bar_left_img.setVisibility(VISIBLE);
            title_bar_text.setVisibility(INVISIBLE);
        } else if (leftType == 1) {
            title_bar_left_img.setVisibility(INVISIBLE);
            title_bar_text.setVisibility(VISIBLE);
            title_bar_text.setText(titleText);
        }

        // The centre text is set only for type 1, the default; other types leave it as inflated.
        if (centerType == 1) {
            title_bar_center_text.setVisibility(VISIBLE);
            title_bar_center_text.setText(centerText);
        }

        // Right type 0, the default, changes nothing; 1 shows coloured text and 2 shows an image.
        if (rightType == 1) {
            title_bar_right_text.setVisibility(VISIBLE);
            title_bar_right_text.setText(rightText);
            title_bar_right_text.setTextColor(rightTextColor);
        } else if (rightType == 2) {
            title_bar_right_img.setVisibility(VISIBLE);
            title_bar_right_img.setImageResource(rightImgRes);
        }

        // The left title text gets this listener too, but onClick has no branch for it, so taps on
        // it do nothing.
        title_bar_layout.setOnClickListener(this);
        title_bar_text.setOnClickListener(this);
        title_bar_left_img.setOnClickListener(this);
        title_bar_right_img.setOnClickListener(this);
        title_bar_right_text.setOnClickListener(this);
        title_bar_center_text.setOnClickListener(this);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.KantTitleBar);

        // Status bar height plus the XML height, which defaults to 44 dp; a 72 px status bar and a
        // 132 px attribute give 204 px.
        barHeight = ScreenUtils.getStatusBarHeight(getContext()) + (int) typedArray
                .getDimension(StyleableIds.KantTitleBar_barHeight, CommonUtils.dpToPx(context, 44));

        showBg = typedArray.getBoolean(StyleableIds.KantTitleBar_showBg, true);

        leftType = typedArray.getInt(StyleableIds.KantTitleBar_leftType, 2);
        // Strings are read only for the type that uses them; otherwise they stay null.
        if (leftType == 1) {
            titleText = typedArray.getString(StyleableIds.KantTitleBar_titleText);
        }

        rightType = typedArray.getInt(StyleableIds.KantTitleBar_rightType, 0);
        if (rightType == 1) {
            rightText = typedArray.getString(StyleableIds.KantTitleBar_rightText);
            // The right text defaults to opaque white.
            rightTextColor = typedArray.getColor(StyleableIds.KantTitleBar_rightTextColor, 0xffffffff);
        } else if (rightType == 2) {
            // Resource id 0 is the fallback when no image is given.
            rightImgRes = typedArray.getResourceId(StyleableIds.KantTitleBar_rightImg, 0);
        }

        centerType = typedArray.getInt(StyleableIds.KantTitleBar_centerType, 1);
        if (centerType == 1) {
            centerText = typedArray.getString(StyleableIds.KantTitleBar_centerText);
        }

        typedArray.recycle();
    }

    public ImageView getTitle_bar_bg() {
        return title_bar_bg;
    }

    public void setTitle_bar_bg(ImageView title_bar_bg) {
        this.title_bar_bg = title_bar_bg;
    }

    public ImageView getTitle_bar_left_img() {
        return title_bar_left_img;
    }

    /**
     * Replaces only the field; the inflated image stays in the layout, and onClick will match
     * clicks against this new reference instead.
     */
    public void setTitle_bar_left_img(ImageView title_bar_left_img) {
        this.title_bar_left_img = title_bar_left_img;
    }


    public ImageView getTitle_bar_right_img() {
        return title_bar_right_img;
    }

    public void setTitle_bar_right_img(ImageView title_bar_right_img) {
        this.title_bar_right_img = title_bar_right_img;
    }

    public TextView getTitle_bar_center_text() {
        return title_bar_center_text;
    }

    public void setTitle_bar_center_text(TextView title_bar_center_text) {
        this.title_bar_center_text = title_bar_center_text;
    }

    public TextView getTitle_bar_right_text() {
        return title_bar_right_text;
    }

    /**
     * When disabled, the right text is drawn at half opacity and, as a disabled view, receives no
     * clicks.
     */
    public void setTitle_bar_right_text_enable(boolean enable) {
        title_bar_right_text.setEnabled(enable);
        title_bar_right_text.setAlpha(enable ? 1.0f : 0.5f);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * With no ItemClickListener set, every click is dropped, including double taps on the bar.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Without a double-click listener, taps on the bar fall through the chain and match
        // nothing.
        if (v.equals(title_bar_layout) && doubleClickListener != null) {
            long currentClickTime = System.currentTimeMillis();
            final long doubleClickDuration = currentClickTime - lastClickTime;

            if (doubleClickDuration < 500) {
                doubleClickListener.onDoubleClick(v);
            }
            // Updated on every tap, so in a run of quick taps each one after the first fires; taps
            // at 0, 300 and 700 ms fire at 300 and 700.
            lastClickTime = currentClickTime;
        } else if (v.equals(title_bar_left_img)) {
            // Type codes: 2 left image, 3 right text, 4 right image, 9 centre text; uid is always
            // null here.
            listener.onItemClick(v, 2, null);
        } else if (v.equals(title_bar_right_text)) {
            listener.onItemClick(v, 3, null);
        } else if (v.equals(title_bar_right_img)) {
            listener.onItemClick(v, 4, null);
        } else if (v.equals(title_bar_center_text)) {
            listener.onItemClick(v, 9, null);
        }
    }

    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int type, String uid);
    }

    public interface DoubleClickListener {
        void onDoubleClick(View view);
    }
}
