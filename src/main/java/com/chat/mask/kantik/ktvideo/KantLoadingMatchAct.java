package com.chat.mask.kantik.ktvideo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.match.KantUserMatch;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.video.KantCallChannelBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallInvitationBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallParams;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import g.e.a.a.f.b;
import g.e.a.a.f.g_2;
import g.e.a.a.f.h_2;
import app.call.MessageSender;
import app.call.JsonParser;
import app.call.RtmCallManager;
import app.call.SoundEffects;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.call.CommonUtils;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * Waiting screen for an outgoing call to a matched user, passed as KantUserMatch JSON. Unlike
 * KantLoadingAibAct, this one plays the waiting sound and starts the 15 s timeout through
 * scheduleRingTimeout.
 */
public class KantLoadingMatchAct extends KantBaseActivity {

    /**
     * 响铃前的布局
     */
    public ConstraintLayout ringingLayout;
    /**
     * 响铃后挂断的布局展示
     */
    public ConstraintLayout callEndLayout;
    /**
     * 对方的头像
     */
    public ImageView callerAvatarView;
    /**
     * 自己 头像
     */
    public ImageView selfAvatarView;
    /**
     * .... 三个点
     */
    public TextView dotsText;
    /**
     * 挂断前后 的标志
     */
    public TextView actionButton;
    /**
     * 用户数据
     */
    public final KantUserInfo selfUserInfo = UserDataCache.getInstance().getUserInfo();
    /**
     * 用户匹配类
     */
    public KantUserMatch userMatch;

    /**
     * Kept only for closing in finish.
     */
    public PermissionBuilder permissionRequest;
    /**
     * 频道id
     */
    public volatile Long channelId;
    /**
     * 用户token
     */
    public String callerToken;
    /**
     * api 接口服務
     */
    public KantApiService apiService;
    /**
     * 0 初始状态
     * 1 用户点击了挂断
     * 2 呼叫超时
     */
    public int hangUpState = 0;

    /**
     * Set when the video screen opens, so finish keeps the camera preview running for it.
     */
    public boolean navigatedToVideo = false;

    /**
     * Filled from R.string.li when the animation starts.
     */
    public String dotsPrefix = "";
    public int dotIndex = 0;

    /**
     * Started from the application context, so it needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startMatchActivity(KantUserMatch userMatch) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantLoadingMatchAct.class)
                .putExtra("ktUserMatch", JsonParser.getInstance().toJson(userMatch))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the api service and userMatch must exist before permissions can
        // trigger requestCall, and views must be bound before the listeners and avatar loads use
        // them.
        setContentView(R.layout.dw);
        // 实例化api 服务
        initApiService();
        // 得到匹配的用户数据
        parseUserMatch();
        // 监听 来电事件
        listenIncomingCallEvent();
        // 绑定 View
        bindViews();
        // 初始化所有 监听 器
        initListeners();
        // 播放 等待音乐
        SoundEffects.getInstance().playSound(this);
        // 加载 头像
        loadAvatars();
        // The timeout and dots share disposables; clearing it in onRingTimeout or showHangUpState
        // stops both.
        scheduleRingTimeout();
        startDotsAnimation();
        // Registered before requestPermissions, so the listener is in place before any invitation
        // goes out.
        registerCallListener();
        // 必须 获取 权限
        requestPermissions();
    }

    public final void initApiService() {
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
    }

    public final void parseUserMatch() {
        // Every later use of userMatch dereferences it, so the "ktUserMatch" extra must be
        // present.
        userMatch = JsonParser.getInstance().fromJson(getIntent().getStringExtra("ktUserMatch"), KantUserMatch.class);
    }

    public final void listenIncomingCallEvent() {
        // Another incoming call event closes this screen.
        LiveEventBus.get("kt_real_video_call_coming")
                .observe(this, this::onIncomingCallEvent);
    }

    private void onIncomingCallEvent(Object event) {
        finish();
    }

    public final void bindViews() {
        // 隐藏的 挂断标志
        actionButton = findViewById(R.id.gp);
        // 挂断后 背景布局
        callEndLayout = findViewById(R.id.la);
        // 响铃 背景布局
        ringingLayout = findViewById(R.id.w9);
        //对方的头像
        callerAvatarView = findViewById(R.id.fn);
        //对方 ....
        dotsText = findViewById(R.id.a3m);
        //自己本人 头像
        selfAvatarView = findViewById(R.id.fo);
    }

    public final void initListeners() {
        // 点击空白 区域
        findViewById(R.id.a0u).setOnClickListener(view -> {
        });
        // 点击取消 按钮
        findViewById(R.id.h3).setOnClickListener(this::onCancelClicked);
        // 延迟去 展示 挂断按钮
        callerAvatarView.postDelayed(this::showActionButton, 4500);
        // 点击 挂断 的监听
        actionButton.setOnClickListener(this::onActionButtonClicked);
    }

    /**
     * 加载 头像
     */
    public final void loadAvatars() {
        KantImageLoadUtil.loadImageWithPlaceholder(this, userMatch.getAvatar(), callerAvatarView);
        KantImageLoadUtil.loadImageWithPlaceholder(this, selfUserInfo.getAvatar(), selfAvatarView);
        // mode is 1 unless set elsewhere, so this branch does not run by default.
        if (getMode() == 965) {
            initSdk();
        }
    }

    public int mode = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public final void initSdk() {
        setMode(45);
        b configWarmer = new b();
        configWarmer.b();

        g_2 moduleWarmer = new g_2();
        moduleWarmer.c();

        h_2 sessionWarmer = new h_2();
        sessionWarmer.i(12L);
    }

    /**
     * 15 秒后 呼叫超时
     */
    public final void scheduleRingTimeout() {
        disposables.add(Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRingTimeout));
    }

    /**
     * Runs once on the main thread. State 1 set by the user is not overwritten with 2.
     */
    private void onRingTimeout(Long aLong) throws Exception {
        disposables.clear();

        if (hangUpState == 0) {
            hangUpState = 2;
        }

        // If no channel exists, the screen resolves locally. If one does, the cancel is sent, and
        // the onCanceled callback then calls the cancel API.
        if (channelId == null) {
            onHangUpStateChecked();
            return;
        }

        // 取消呼叫
        RtmCallManager.getInstance().cancelOutgoingCall();
    }

    /**
     * 权限相关方法
     */
    public final void requestPermissions() {
        permissionRequest = PermissionX
                .init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        permissionRequest.onExplainRequestReason(this::showPermissionRationale);
        permissionRequest.onForwardToSettings(this::showPermissionDenied);
        permissionRequest
                .request((allGranted, grantedList, deniedList) ->
                        onPermissionResult(allGranted, grantedList, deniedList));
    }

    private void showPermissionRationale(ExplainScope rationaleScope, List<String> deniedList) {
        rationaleScope.showRequestReasonDialog(deniedList,
                getString(R.string.l0),
                getString(R.string.f0),
                getString(R.string.ey));
    }

    private void showPermissionDenied(ForwardScope deniedScope, List<String> deniedList) {
        deniedScope.showForwardToSettingsDialog(deniedList, getString(R.string.ie), getString(R.string.f0));
    }

    /**
     * Denial closes the screen; the call request happens only once both permissions are granted,
     * and only while no timeout or hang-up has ended the call.
     */
    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted && hangUpState == 0) {
            requestCall(userMatch.getUid());
        } else if (!allGranted) {
            finish();
        }
    }

    private void onCancelClicked(View v) {
        finishAfterDelay(500L);
    }

    private void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Disabled until the cancel request finishes, to block duplicate cancels.
     */
    private void onActionButtonClicked(View v) {
        actionButton.setClickable(false);
        hangUpState = 1;

        // With no channel, for example after a refusal cleared it, there is nothing to cancel
        // remotely.
        if (channelId == null) {
            finishAfterDelay(502L);
            return;
        }

        // 取消呼叫
        RtmCallManager.getInstance().cancelOutgoingCall();
    }

    /**
     * 3 秒后 展示挂断布局
     */
    public final void scheduleDelayedHangUp() {
        callerAvatarView.postDelayed(this::showHangUpState, 3000);
    }

    /**
     * 展示挂断后的布局 并发送挂断消息
     */
    public final void showHangUpState() {
        // 停止 来电播放的 铃声
        SoundEffects.getInstance().pause();
        // This also stops the 15 s timeout and the dots animation.
        disposables.clear();
        // 加载 接通 那边 的图片
        KantImageLoadUtil.loadImageWithPlaceholder(
                this, userMatch.getAvatar(),
                findViewById(R.id.fp));
        // 等待接听 倒计时布局 隐藏
        ringingLayout.setVisibility(View.INVISIBLE);
        // 等待接听 后 挂断 展示布局
        callEndLayout.setVisibility(View.VISIBLE);
        // 发送 挂断消息
        MessageSender.sendVideoCallStatus(String.valueOf(userMatch.getUid()),
                KantVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(), "0", 0);
    }

    /**
     * 用户主动挂断 则关闭页面
     * 否则 展示挂断布局
     */
    public final void onHangUpStateChecked() {
        // Only state 1 (the user hung up) closes silently. A timeout (2) or state 0 shows the
        // ended layout and sends MY_HANG_UP.
        if (hangUpState == 1) {
            finishAfterDelay(502L);
        } else {
            // 显示 挂断的
            showHangUpState();
        }
    }

    /**
     * 实现 本地 监听
     * 实现接口 调用的方法
     */
    public final void registerCallListener() {
        RtmCallManager.getInstance().setLocalListener(
                new RtmCallManager.LocalCallListener() {

                    private void navigateToVideoOnUi() {
                        navigatedToVideo = true;
                        // Unlike the Aib screen, which passes true, the last argument here is
                        // false.
                        KantVideoViewAct.launch(
                                channelId,
                                callerToken,
                                userMatch.getUid(),
                                userMatch.getAvatar(),
                                userMatch.getNickName(),
                                true,
                                userMatch.getAvatarFrameId(),
                                false);
                        finish();
                    }

                    private void handleRefusedOnUi() {
                        // Cleared so later paths treat the call as having no live channel.
                        channelId = null;
                        scheduleDelayedHangUp();
                    }

                    private void handleCanceledOnUi() {
                        // A cancel that arrives after a refusal is ignored, because channelId is
                        // null by then.
                        if (channelId != null) {
                            cancelChannelOnUi();
                        }
                    }

                    @Override
                    public void onAccepted() {
                        runOnUiThread(this::navigateToVideoOnUi);
                    }

                    @Override
                    public void onRefused() {
                        runOnUiThread(this::handleRefusedOnUi);
                    }

                    @Override
                    public void onCanceled() {
                        runOnUiThread(this::handleCanceledOnUi);
                    }
                }
        );
    }

    private void cancelChannelOnUi() {
        cancelChannel();
    }

    /**
     * 取消 呼叫 请求
     */
    public final void cancelChannel() {
        subscribeWith(apiService.cancelCall(channelId), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> cancelCallResult) {
                // An invalid token keeps the screen and asks for re-login. Other codes continue to
                // the ended or close handling.
                if (cancelCallResult.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantLoadingMatchAct.this);
                } else {
                    onHangUpStateChecked();
                }
            }

            @Override
            public void onError(Throwable e) {
                actionButton.setClickable(true);
                onHangUpStateChecked();
            }

            @Override
            public void onComplete() {
                actionButton.setClickable(true);
            }
        });
    }

    /**
     * 发送呼叫请求
     */
    public final void requestCall(Long calleeId) {
        KantCallParams callParams = new KantCallParams();
        callParams.setCalleeId(calleeId);
        callParams.setCallerRole(UserDataCache.getInstance().getUserInfo().getRole());
        callParams.setCallType(0);

        subscribeWith(apiService.createCall(callParams), new DisposableObserver<KantHttpBase<KantCallChannelBean>>() {

            @Override
            public void onNext(KantHttpBase<KantCallChannelBean> resp) {
                // Both an empty body and a non-zero errorCode end in the delayed hang-up below.
                if (resp.kantRespOk()) {
                    KantCallChannelBean channelBean = resp.getData();
                    if (channelBean == null) {
                        scheduleDelayedHangUp();
                        return;
                    }

                    if (channelBean.getErrorCode() == 0) {//OK
                        // These are stored before sending the invitation, because onAccepted reads
                        // them to open the video screen.
                        channelId = channelBean.getChannelId();
                        callerToken = channelBean.getCallerToken();
                        KantCallInvitationBean invitationBean = new KantCallInvitationBean();
                        invitationBean.setAvatar(selfUserInfo.getAvatar());
                        invitationBean.setAge(selfUserInfo.getAge());
                        invitationBean.setNickName(selfUserInfo.getNickName());
                        invitationBean.setCalleeToken(channelBean.getCalleeToken());
                        invitationBean.setGender(selfUserInfo.getGender());

                        String json = JsonParser.getInstance().toJson(invitationBean);
                        RtmCallManager.getInstance().sendCallInvitation(
                                String.valueOf(calleeId), channelId, json);
                        return;
                    }

                } else if (resp.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantLoadingMatchAct.this);
                    return;
                }

                scheduleDelayedHangUp();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void startDotsAnimation() {
        dotsPrefix = getString(R.string.li);
        dotIndex = 0;
        String[] dotsArr = {".", "..", "...", ""};
        disposables.add(Observable.interval(600, 600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateDots(dotsArr, aLong)));
    }

    private void updateDots(String[] dotsArr, Long aLong) throws Exception {
        // Example: dotIndex 6 gives 6 % 4 = 2, so the text is prefix + "...".
        int i = dotIndex++ % dotsArr.length;
        dotsText.setText(dotsPrefix + dotsArr[i]);
    }

    /**
     * Left empty so that Back cannot skip the hang-up flow.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        // The sound stops and the listener is cleared on every exit, so late RTM callbacks do not
        // touch this activity.
        super.finish();
        // 停止 播放 铃声
        SoundEffects.getInstance().pause();
        if (!navigatedToVideo) {
            // 未进入视频 则停止预览
            VideoCallEngine.getInstance().stopPreview();
        }
        // LocalCallListener 监听  置空
        RtmCallManager.getInstance().setLocalListener(null);
        CommonUtils.closeQuietly(permissionRequest);
    }
}
