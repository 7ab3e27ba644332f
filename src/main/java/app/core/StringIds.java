/*
 * Apart from four fixed literal values, the class holds aliases of the app's R.style dialog styles
 * under the names the dialogs use.
 */
package app.core;

import com.chat.mask.kantik.R;

public final class StringIds {

    public static final int stringOne = 2131886358;
    public static final int stringTwo = 2131886359;
    public static final int stringThree = 2131886360;
    public static final int stringFour = 2131886361;
    // dialog themes, as the dialogs name them
    public static final int common_dialog = R.style.common_dialog;
    public static final int dialogDefault = R.style.dialogDefault;
    public static final int dialogGiftAnim = R.style.dialogGiftAnim;
    public static final int dialogPolicy = R.style.dialogPolicy;
    public static final int dialogRecharge = R.style.dialogRecharge;
    /**
     * dialogTheme and dialog_theme alias two separate R.style entries, so which spelling a caller
     * uses decides the style it gets.
     */
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int recharge_dialog = R.style.recharge_dialog;
}
