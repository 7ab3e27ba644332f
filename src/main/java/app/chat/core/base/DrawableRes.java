package app.chat.core.base;

import com.chat.mask.kantik.R;

/**
 * Drawable resource ids for the online-status dots.
 */
public final class DrawableRes {

    public static final int status_online = R.drawable.status_online;
    public static final int status_busy = R.drawable.status_busy;
    public static final int status_offline = R.drawable.status_offline;
    public static final int dot_online = R.drawable.dot_online;
    public static final int dot_busy = R.drawable.dot_busy;
    public static final int dot_offline_friend = R.drawable.dot_offline_friend;
    public static final int dot_offline = R.drawable.dot_offline;
}
