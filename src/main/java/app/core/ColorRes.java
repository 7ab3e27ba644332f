package app.core;

import com.chat.mask.kantik.R;

/**
 * Colour resource ids under the names the callers use.
 */
public final class ColorRes {

    public static final int dialog_title_text = R.color.dialog_title_text;
    public static final int dialog_normal_text = R.color.dialog_normal_text;
    public static final int dialog_cancel_text = R.color.dialog_cancel_text;
    public static final int agreementTextColor = R.color.agreementTextColor;
    public static final int themeColor = R.color.themeColor;
    public static final int text_selected = R.color.text_selected;
    public static final int text_normal = R.color.text_normal;
}
