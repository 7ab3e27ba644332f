package app.core;

import com.chat.mask.kantik.R;

/**
 * Drawable resource ids: product icons and image placeholders.
 */
public final class DrawableRes {

    public static final int ic_vip = R.drawable.ic_vip;
    public static final int ic_diamond = R.drawable.ic_diamond;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int defaultPlaceholder = R.drawable.default_placeholder;
}
