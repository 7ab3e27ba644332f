/*
 * Holds int constants: three fixed literal values, plus aliases of the app's R.anim animation ids
 * under the names their callers use.
 */
package app.core;

import com.chat.mask.kantik.R;

public final class AttrIds {

    public static final int attrOne = 2130772020;
    public static final int attrTwo = 2130772024;
    public static final int attrThree = 2130772025;
    // animations, as the callers name them
    public static final int gift_slide_in = R.anim.gift_slide_in;
    public static final int gift_slide_out = R.anim.gift_slide_out;
    public static final int loadingRotate = R.anim.loading_rotate;
}
