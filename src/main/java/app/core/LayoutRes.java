package app.core;

import com.chat.mask.kantik.R;

/**
 * Layout ids under the readable names the views, dialogs and adapters use.
 */
public final class LayoutRes {

    public static final int dialogConfirm = R.layout.dialog_confirm;
    public static final int dialogFeedback = R.layout.dialog_feedback;
    public static final int dialogGiftAnim = R.layout.dialog_gift_anim;
    public static final int dialogPolicy = R.layout.dialog_policy;
    public static final int dialogPrompt = R.layout.dialog_prompt;
    public static final int dialogRecharge = R.layout.dialog_recharge;
    public static final int dialogReportUser = R.layout.dialog_report_user;
    public static final int dialogVideo = R.layout.dialog_video;
    public static final int dialogViolationList = R.layout.dialog_violation_list;
    public static final int dialogVipPurchase = R.layout.dialog_vip_purchase;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int dialog_payment_channel = R.layout.dialog_payment_channel;
    public static final int dialog_recharge_video = R.layout.dialog_recharge_video;
    public static final int dialog_tip = R.layout.dialog_tip;
    public static final int itemVipPrivilegeBanner = R.layout.item_vip_privilege_banner;
    public static final int item_category = R.layout.item_category;
    public static final int item_country_select = R.layout.item_country_select;
    public static final int item_gift_grid = R.layout.item_gift_grid;
    public static final int item_gift_wall = R.layout.item_gift_wall;
    public static final int item_kant_payment_channel = R.layout.item_kant_payment_channel;
    public static final int kant_item_payment_vip_privilege_banner = R.layout.kant_item_payment_vip_privilege_banner;
    public static final int layout_base_list = R.layout.layout_base_list;
    public static final int popup_country = R.layout.popup_country;
    public static final int view_gift_container = R.layout.view_gift_container;
    public static final int view_head_image = R.layout.view_head_image;
    public static final int view_home_select_region = R.layout.view_home_select_region;
    public static final int view_message_chat_replay = R.layout.view_message_chat_replay;
    public static final int view_online_status = R.layout.view_online_status;
    public static final int view_send_gift_continue = R.layout.view_send_gift_continue;
    public static final int view_title_bar = R.layout.view_title_bar;
}
