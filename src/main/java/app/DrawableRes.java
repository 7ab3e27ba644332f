package app;

import com.chat.mask.kantik.R;

/**
 * Drawable resource ids for the VIP purchase dialog.
 */
public final class DrawableRes {

    public static final int vipPrivilegeImage1 = R.drawable.vip_privilege_image1;
    public static final int vipPrivilegeImage2 = R.drawable.vip_privilege_image2;
    public static final int vipPrivilegeImage3 = R.drawable.vip_privilege_image3;
    public static final int vipPrivilegeImage4 = R.drawable.vip_privilege_image4;
    public static final int vipPrivilegeImage5 = R.drawable.vip_privilege_image5;
    public static final int tabSelected = R.drawable.tab_selected;
    public static final int tabUnselected = R.drawable.tab_unselected;
}
