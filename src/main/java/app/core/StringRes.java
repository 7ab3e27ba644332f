package app.core;

import com.chat.mask.kantik.R;

/**
 * String resource ids under the names the callers use.
 */
public final class StringRes {

    public static final int agreementJoiner = R.string.agreementJoiner;
    public static final int alreadyReported = R.string.alreadyReported;
    public static final int billing_unavailable = R.string.billing_unavailable;
    public static final int callStatusByOther = R.string.callStatusByOther;
    public static final int callStatusBySelf = R.string.callStatusBySelf;
    public static final int callStatusOtherHangUp = R.string.callStatusOtherHangUp;
    public static final int call_duration_format = R.string.call_duration_format;
    public static final int call_not_ready = R.string.call_not_ready;
    public static final int call_self_tip = R.string.call_self_tip;
    public static final int data_load_error = R.string.data_load_error;
    public static final int dialog_ok = R.string.dialog_ok;
    public static final int diamond_gift_format = R.string.diamond_gift_format;
    public static final int friday = R.string.friday;
    public static final int giftDigest = R.string.giftDigest;
    public static final int imageDigest = R.string.imageDigest;
    public static final int image_push_content = R.string.image_push_content;
    public static final int item_already_owned = R.string.item_already_owned;
    public static final int kt_region_name = R.string.kt_region_name;
    public static final int latest_version_tip = R.string.latest_version_tip;
    public static final int message_push_content = R.string.message_push_content;
    public static final int monday = R.string.monday;
    public static final int officialSenderName = R.string.officialSenderName;
    public static final int offline_call_message = R.string.offline_call_message;
    public static final int privacyPolicy = R.string.privacyPolicy;
    public static final int prompt_body = R.string.prompt_body;
    public static final int prompt_header = R.string.prompt_header;
    public static final int relogin_message = R.string.relogin_message;
    public static final int relogin_title = R.string.relogin_title;
    public static final int requestFailed = R.string.requestFailed;
    public static final int saturday = R.string.saturday;
    public static final int status_busy = R.string.status_busy;
    public static final int status_offline = R.string.status_offline;
    public static final int status_online = R.string.status_online;
    public static final int sunday = R.string.sunday;
    public static final int systemSenderName = R.string.systemSenderName;
    public static final int termsOfService = R.string.termsOfService;
    public static final int thursday = R.string.thursday;
    public static final int token_incorrect_tip = R.string.token_incorrect_tip;
    public static final int tuesday = R.string.tuesday;
    public static final int update_confirm = R.string.update_confirm;
    public static final int update_message = R.string.update_message;
    public static final int update_title = R.string.update_title;
    public static final int user_offline_tip = R.string.user_offline_tip;
    public static final int videoCallDigest = R.string.videoCallDigest;
    public static final int vipPrivilegeSubtitle1 = R.string.vipPrivilegeSubtitle1;
    public static final int vipPrivilegeSubtitle2 = R.string.vipPrivilegeSubtitle2;
    public static final int vipPrivilegeSubtitle3 = R.string.vipPrivilegeSubtitle3;
    public static final int vipPrivilegeSubtitle3Regional = R.string.vipPrivilegeSubtitle3Regional;
    public static final int vipPrivilegeSubtitle4 = R.string.vipPrivilegeSubtitle4;
    public static final int vipPrivilegeSubtitle5 = R.string.vipPrivilegeSubtitle5;
    public static final int vipPrivilegeTitle1 = R.string.vipPrivilegeTitle1;
    public static final int vipPrivilegeTitle2 = R.string.vipPrivilegeTitle2;
    public static final int vipPrivilegeTitle3 = R.string.vipPrivilegeTitle3;
    public static final int vipPrivilegeTitle4 = R.string.vipPrivilegeTitle4;
    public static final int vipPrivilegeTitle5 = R.string.vipPrivilegeTitle5;
    public static final int voiceDigest = R.string.voiceDigest;
    public static final int wednesday = R.string.wednesday;
    public static final int yesterday = R.string.yesterday;
    public static final int appName = R.string.app_name;

    // product titles and tips built by ProductUtils
    public static final int C = R.string.pay_success_tip;
    public static final int k = R.string.diamond_product_title;
    public static final int p = R.string.promotion_tag;
    public static final int g0 = R.string.vip_days_title;
    public static final int i0 = R.string.vip_month_title;
    public static final int k0 = R.string.vip_quarter_title;
    public static final int j0 = R.string.vip_half_year_title;
    public static final int h0 = R.string.vip_lifetime_title;
    public static final int l0 = R.string.vip_product_title;
}
