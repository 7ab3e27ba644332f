/*
 * Shows a text label and a colored dot for a user's online state, picking both from the state code
 * passed to updateStatus. The view keeps no state of its own, so each call fully replaces the text
 * and the dot background.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;

import app.chat.core.base.DrawableRes;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringRes;

public class KantOnLineStatusView extends RelativeLayout {

    public TextView statusText;
    public View statusDot;

    public KantOnLineStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantOnLineStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_online_status, this, true);
        statusText = findViewById(IdRes.tv_online_status);
        statusDot = findViewById(IdRes.view_online_dot);
    }

    /**
     * The drawables are loaded through the passed context rather than the view's own.
     */
    public void updateStatus(Context context, int status, boolean isFriend) {
        KantOnlineEnum onlineState = KantOnlineEnum.valueOf(status);
        // Only ONLINE and BUSY have their own text and dot; every other state is shown as offline.
        if(onlineState==KantOnlineEnum.ONLINE) {
            statusText.setText(StringRes.status_online);
            statusDot.setBackground(ContextCompat.getDrawable(context, DrawableRes.dot_online));
        }
        else if (onlineState == KantOnlineEnum.BUSY) {
            statusText.setText(StringRes.status_busy);
            statusDot.setBackground(ContextCompat.getDrawable(context, DrawableRes.dot_busy));
        } else {
            statusText.setText(StringRes.status_offline);
            // Offline friends get a different dot drawable from other offline users, while the
            // text is the same for both.
            statusDot.setBackground(ContextCompat.getDrawable(context, isFriend ? DrawableRes.dot_offline_friend : DrawableRes.dot_offline));
        }
    }
}
