/*
 * Two int constants: a fixed literal value and an alias of R.attr.cardViewStyle.
 */
package app.core;

import com.chat.mask.kantik.R;

public final class ColorIds {

    public static final int colorOne = 2130969483;
    public static final int cardViewStyle = R.attr.cardViewStyle;
}
