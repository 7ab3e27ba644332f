/*
 * Builds the profile tab. It first paints nickname, ID, avatar, VIP banner, balance and
 * do-not-disturb state from data cached in UserDataCache, then keeps these current. Nickname,
 * avatar and frame changes arrive as LiveEventBus events, are re-posted into HomeViewModel
 * LiveData, and the LiveData observers write them to the views. The "kt_update_user_vip_member"
 * event is posted on onStart and whenever the fragment is shown again. It triggers a throttled
 * server fetch that updates the cache and posts userInfoUpdated, which redraws the VIP banner.
 * Each change of the do-not-disturb switch is saved to the server as a preference.
 */
package app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmine.KantCallListAct;
import com.chat.mask.kantik.tabmine.KantDiamondCenterAct;
import com.chat.mask.kantik.tabmine.KantDressedAct;
import com.chat.mask.kantik.tabmine.KantMyFollowAct;
import com.chat.mask.kantik.tabmine.KantSettingAct;
import com.chat.mask.kantik.tabmine.KantUserInfoAct;
import com.chat.mask.kantik.tabmine.KantViolationListAct;
import com.chat.mask.kantik.tabmine.KantVipCenterAct;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.login.KantBasicData;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.mine.enums.KantPreferenceEnum;
import com.zenrovik.chat.base.ktutils.KantHeartService;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import app.home.vm.HomeViewModel;
import app.analytics.FeedPreloader;
import app.analytics.AnalyticsReporter;
import app.analytics.AnalyticsSession;
import app.base.BaseFragment;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.UserDataCache;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * “我的”首页（整合多个分页入口）
 * - 负责头像/昵称/免打扰/会员等信息展示与交互
 * - 订阅顶层 ViewModel 的事件，驱动 UI 更新
 */
public class MineFragment extends BaseFragment {

    // 会员样式的高亮色（已开通会员）
    public int highlightColor;
    // 会员默认字样的普通色（未开通会员）
    public int normalColor;
    // 会员字样文本视图
    public TextView vipLabel;
    // 头像信息视图
    public KantHeadImageView avatarView;
    // 余额文本视图
    public TextView balanceText;
    // 昵称文本视图
    public TextView nicknameText;
    // 会员到期文本视图
    public TextView vipExpiryText;
    // 会员状态文本视图
    public TextView vipStatusText;
    // 顶层VIP视图
    public View vipBanner;
    // VIP图标视图
    public ImageView vipIcon;
    // 免打扰开关视图
    public Switch dndSwitch;
    // 顶层ViewModel对象（事件与状态）
    public HomeViewModel viewModel;
    // 防抖：上次刷新用户信息的时间
    public long lastClickTime = 0;
    // API服务对象（免打扰模式在远端持久化）
    public KantApiService api;

    // 页面类型
    public int pageType = 1;

    /**
     * 创建Fragment实例
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.eb;
    }

    /**
     * 加载数据到视图
     */
    @Override
    public void loadData() {}

    /**
     * 初始化视图和数据绑定
     */
    @Override
    public void initView(View view) {
        // 初始化颜色与文本样式锚点
        highlightColor = view.getResources().getColor(R.color.dm);
        // Both colors are read before updateVipBanner runs below, which uses them for its text.
        normalColor = view.getResources().getColor(R.color.ex);

        // 获取ViewModel对象并订阅相关事件
        viewModel = getViewModel(HomeViewModel.class);
        api = NetworkClient.getRetrofit().create(KantApiService.class);

        // 读取本地缓存，先做一次 UI 快照
        KantUserInfo userInfo = UserDataCache.getInstance().getUserInfo();

        // 头部与状态位
        dndSwitch = view.findViewById(R.id.gt);

        // 资料区域：昵称与 ID
        nicknameText = view.findViewById(R.id.a51);
        // UserDataCache must already hold user info and basic data, because their getters are used
        // here without a null check.
        nicknameText.setText(userInfo.getNickName());
        balanceText = view.findViewById(R.id.a42);
        vipLabel = view.findViewById(R.id.a6t);
        vipStatusText = view.findViewById(R.id.a3q);
        // 会员信息行
        vipExpiryText = view.findViewById(R.id.a6u);
        // The banner, label, status, icon and switch views must be found before updateVipBanner
        // and updateDndMode are called, since both write to these fields.
        vipBanner = view.findViewById(R.id.a8h);
        vipIcon = view.findViewById(R.id.a7s);
        // 头像+头像框
        avatarView = view.findViewById(R.id.ov);
        avatarView.setAvatarAndFrame(userInfo.getAvatar(), userInfo.getAvatarFrameId());
        // 用户ID
        String userIdText = "ID：" + userInfo.getUid();
        TextView userIdView = view.findViewById(R.id.a6q);
        userIdView.setText(userIdText);

        // 首屏一次性刷新会员横幅
        updateVipBanner(userInfo.getVipMember(), userInfo.getVipExpiredDate(), userInfo.getBalance());
        // 首屏同步“免打扰模式”本地缓存到开关
        updateDndMode(UserDataCache.getInstance().getBasicData());

        // 钻石入口（去充值）
        view.findViewById(R.id.rf).setOnClickListener(v -> KantDiamondCenterAct.launch());
        // VIP入口（开通/到期）
        view.findViewById(R.id.t_).setOnClickListener(v -> KantVipCenterAct.launch());
        // 已装扮入口（佩戴物）
        view.findViewById(R.id.rg).setOnClickListener(v -> KantDressedAct.launch());
        // 我的关注入口
        view.findViewById(R.id.rn).setOnClickListener(v -> KantMyFollowAct.launch());
        // 通话记录入口
        view.findViewById(R.id.rd).setOnClickListener(v -> KantCallListAct.launch());
        // 违规列表入口
        view.findViewById(R.id.rx).setOnClickListener(v -> KantViolationListAct.Companion.launch());
        // 设置入口
        view.findViewById(R.id.rl).setOnClickListener(v -> KantSettingAct.startSelf());
        // 点击头像区域进入用户资料页
        view.findViewById(R.id.rw).setOnClickListener(v -> KantUserInfoAct.start());

        // 免打扰开关的自定义拦截（非原生切换）
        view.findViewById(R.id.ih).setOnClickListener(this::onDndSwitchClick);

        // 监听昵称更新事件
        LiveEventBus.get("kt_setting_nick_name_success", String.class).observe(this, this::onNicknameEvent);
        // 监听头像更新事件
        LiveEventBus.get("kt_setting_avatar_success", String.class).observe(this, this::onAvatarEvent);
        // 监听头像框更新事件
        LiveEventBus.get("kt_setting_avatar_frame_success", String.class).observe(this, this::onAvatarFrameEvent);
        // 监听全局更新事件：VIP/余额等
        observeUserUpdates(view);

        // ViewModel 状态：头像
        viewModel.getAvatar().observe(this, this::setAvatar);
        // ViewModel 状态：头像框
        viewModel.getAvatarFrame().observe(this, this::setAvatarFrame);
        // ViewModel 状态：昵称
        viewModel.getNickName().observe(this, this::setNickname);
        // ViewModel 事件：显示短 Toast（字符串）
        viewModel.getToastMsg().observe(this, CommonUtils::showShortToast);
        // ViewModel 事件：显示短 Toast（字符串资源 id）
        viewModel.getToastRes().observe(this, CommonUtils::showShortToastRes);

        // 按免打扰模式设置头像状态
        avatarView.setStatusByState(UserDataCache.getInstance().getBasicData().getDontDisturbMode());

        // 页面类型为 998 时执行一次性任务
        if (getPageType() == 998) {
            // Only pageType 998 runs these tasks; the field starts at 1.
            openSubPages();
        }
    }

    /**
     * 空实现
     */
    public void refresh() {}

    public int getPageType() {
        return pageType;
    }
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * 更新页面类型并执行三个后台任务
     */
    public final void openSubPages() {
        // The page type changes before the tasks start, so a later initView on this instance does
        // not start FeedPreloader, AnalyticsReporter and AnalyticsSession again.
        setPageType(14);
        new FeedPreloader().preload();
        new AnalyticsReporter().report();
        new AnalyticsSession().start();
    }

    /**
     * 应用“免打扰模式”到 UI（默认关）
     */
    public final void updateDndMode(KantBasicData basicData) {
        String dndMode = basicData.getDontDisturbMode();
        // A missing or empty mode counts as closed. Any value other than "closed", such as
        // "opened", turns the switch on.
        if (TextUtils.isEmpty(dndMode)) {
            dndMode = "closed";
        }
        // The switch ignores direct touches. Its state changes only from code, through
        // onDndSwitchClick and the dialog's cancel listener.
        dndSwitch.setEnabled(false);
        if (dndMode.equals("closed")) {
            dndSwitch.setChecked(false);
            dndSwitch.setText(getString(R.string.iw));
        } else {
            dndSwitch.setChecked(true);
            dndSwitch.setText(getString(R.string.ix));
        }
        // The listener is attached after the cached state is applied, so restoring that state does
        // not call onDndChanged or send a save request. Each later setChecked does.
        dndSwitch.setOnCheckedChangeListener(this::onDndChanged);
    }

    /**
     * 订阅全局 BUS 事件（刷新用户信息 / 接收VIP更新）
     */
    public final void observeUserUpdates(View view) {
        // The event's payload is not used. It only requests a refetch, which onUserInfoUpdateEvent
        // throttles.
        LiveEventBus.get("kt_update_user_vip_member").observe(this, o -> onUserInfoUpdateEvent(view, o));
        viewModel.getUserInfoUpdated().observe(this, this::refreshVipInfo);
    }

    /**
     * BUS 事件（设置昵称）
     */
    private void onNicknameEvent(String nkName) {
        // postValue hands the value to the observer registered in initView, which calls
        // setNickname on the main thread.
        viewModel.getNickName().postValue(nkName);
    }

    /**
     * BUS 事件（设置头像）
     */
    private void onAvatarEvent(String avatar) {
        // Avatar and frame events take the same route through HomeViewModel, to setAvatar and
        // setAvatarFrame.
        viewModel.getAvatar().postValue(avatar);
    }

    /**
     * BUS 事件（设置头像框）
     */
    private void onAvatarFrameEvent(String frameUrl) {
        viewModel.getAvatarFrame().postValue(frameUrl);
    }

    /**
     * 设置头像
     */
    private void setAvatar(String avatarUrl) {
        avatarView.loadAvatar(avatarUrl);
    }

    /**
     * 设置头像框
     */
    private void setAvatarFrame(String frameUrl) {
        avatarView.setAvatarFrame(frameUrl);
    }

    /**
     * 设置昵称
     */
    private void setNickname(String nickname) {
        nicknameText.setText(nickname);
    }

    /**
     * 免打扰模式
     */
    private void onDndChanged(CompoundButton buttonView, boolean isChecked) {
        // 本地更新+远端持久化，关闭时启动心跳服务
        String newDndMode;
        // Checked maps to "opened" and unchecked to "closed". Only turning the mode off starts
        // KantHeartService, and only while the fragment is attached.
        if (isChecked) {
            dndSwitch.setText(getString(R.string.ix));
            newDndMode = "opened";
        } else {
            dndSwitch.setText(getString(R.string.iw));
            if (isAdded()) {
                getActivity().startService(new Intent(getActivity(), KantHeartService.class));
            }
            newDndMode = "closed";
        }
        // 持久化
        KantBasicData basicData = UserDataCache.getInstance().getBasicData();
        // The cached basic data takes the new mode right away, whatever the result of the save
        // request below.
        basicData.setDontDisturbMode(newDndMode);
        saveDndMode(newDndMode);
    }

    /**
     * VIP/余额变更事件
     */
    private void onUserInfoUpdateEvent(View view, Object event) {
        // A request less than 2000 ms after the last accepted one is dropped, and a dropped
        // request does not move the window. With a fetch accepted at 0 ms, calls at 1500 ms and
        // 1900 ms are ignored and a call at 2100 ms fetches again. So an onStart post and an
        // onHiddenChanged post within two seconds lead to one fetch.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 2000) {
            return;
        }
        lastClickTime = now;
        fetchUserInfo(view);
    }

    /**
     * 刷新VIP信息
     */
    private void refreshVipInfo(Boolean updated) {
        // 从缓存取到最新 KantUserInfo，刷新VIP信息
        KantUserInfo userInfo = UserDataCache.getInstance().getUserInfo();
        updateVipBanner(userInfo.getVipMember(), userInfo.getVipExpiredDate(), userInfo.getBalance());
    }

    /**
     * 免打扰开关点击：已开启则直接关闭，未开启则二次确认
     */
    private void onDndSwitchClick(View view) {
        // When the switch is on, a click turns it off at once, and onDndChanged saves "closed".
        // The text is set here as well as by that listener.
        if (dndSwitch.isChecked()) {
            dndSwitch.setChecked(false);
            dndSwitch.setText(getString(R.string.iw));
            return;
        }
        // 二次确认
        TipDialog dialog = TipDialog.create(getActivity());
        dialog.setMessageRes(R.string.go);
        dialog.setTitleRes(R.string.gn);
        dialog.setConfirmRes(R.string.ey);
        dialog.setCancelRes(R.string.kj);
        // The cancel listener set here checks the switch, and through onDndChanged that saves
        // "opened".
        dialog.setCancelListener(this::enableDndSwitch);
    }

    /**
     * 启用免打扰开关
     */
    private void enableDndSwitch() {
        dndSwitch.setChecked(true);
    }

    /**
     * 保存“免打扰模式”到远端用户偏好
     */
    public final void saveDndMode(String dndMode) {
        // The loading dialog is dismissed on both error and completion. The success or failure
        // toast is posted through HomeViewModel and shown by its observers.
        LoadingDialog loading = new LoadingDialog(getContext());
        loading.show();

        // The preference key comes from KantPreferenceEnum.DONT_DISTURB, and the value is "opened"
        // or "closed".
        subscribeObservable(api.savePref(KantPreferenceEnum.DONT_DISTURB.getName(), dndMode),
                new DisposableObserver<KantHttpBase<Boolean>>() {
                    @Override
                    public void onNext(KantHttpBase<Boolean> base) {
                        if (base.kantRespOk()) {
                            viewModel.getToastRes().postValue(R.string.ip);
                        } else {
                            viewModel.getToastMsg().postValue(base.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        CommonUtils.dismissDialog(loading);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.dismissDialog(loading);
                    }
                }
        );
    }

    /**
     * 显示状态变化时回调，重新可见时请求刷新用户信息
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Becoming visible again requests fresh user info; hiding does nothing.
            LiveEventBus.get("kt_update_user_vip_member").post("update user info via onHiddenChanged");
        }
    }

    /**
     * 不保存实例状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onStart() {
        super.onStart();
        LiveEventBus.get("kt_update_user_vip_member").post("update user info via onStart");
    }

    /**
     * 拉取用户信息并刷新会员信息
     */
    public final void fetchUserInfo(View view) {
        subscribeObservable(api.getUserBasic(), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> base) {
                if (base.kantRespOk()) {
                    // The data field is an encrypted string decrypted into KantUserInfo. A null
                    // result leaves the cache and the banner unchanged.
                    KantUserInfo basicUserItem = CryptoUtils.decrypt(base.getData(), KantUserInfo.class);
                    if (basicUserItem == null) {
                        return;
                    }
                    // The cache is written before userInfoUpdated is posted, because
                    // refreshVipInfo reads from the cache and not from this result.
                    UserDataCache.getInstance().setUserInfo(basicUserItem);
                    viewModel.getUserInfoUpdated().postValue(true);
                } else {
                    viewModel.getToastMsg().postValue(base.getMsg());
                }
            }

            // Network errors and completion produce no message. Only a server-side failure code
            // shows a toast.
            @Override
            public void onError(Throwable throwable) {}
            @Override
            public void onComplete() {}
        });
    }

    /**
     * 更新会员信息横幅
     */
    public final void updateVipBanner(boolean vipMember, Long expiredDate, long balance) {
        // 更新显示VIP信息
        if (vipMember) {
            // expiredDate is taken as epoch milliseconds and printed as day/month/year in the
            // device's default time zone. The US locale fixes the digits used for formatting.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            vipLabel.setText(getString(R.string.j6));
            vipExpiryText.setText(sdf.format(expiredDate));
            vipStatusText.setText(R.string.f2);
            vipLabel.setTextColor(highlightColor);
            vipExpiryText.setTextColor(highlightColor);
            vipBanner.setBackgroundResource(R.mipmap.de);
            vipStatusText.setTextColor(highlightColor);
            vipIcon.setImageResource(R.mipmap.dp);
        } else {
            // The non-member branch clears the expiry date. The balance is shown in both branches.
            vipLabel.setText(getString(R.string.j2));
            vipExpiryText.setText("");
            vipBanner.setBackgroundResource(R.mipmap.df);
            vipStatusText.setText(R.string.ex);
            vipLabel.setTextColor(normalColor);
            vipStatusText.setTextColor(normalColor);
            vipIcon.setImageResource(R.drawable.general_dialog_close);
        }
        balanceText.setText(String.valueOf(balance));
    }
}
