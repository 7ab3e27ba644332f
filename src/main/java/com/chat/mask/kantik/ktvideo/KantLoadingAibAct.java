package com.chat.mask.kantik.ktvideo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.other.MyTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.video.KantCallChannelBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallInvitationBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallParams;
import com.zenrovik.chat.base.ktbean.message.video.KantVideoNotifyInfo;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import g.e.a.a.f.d_2;
import g.e.a.a.f.k_2;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * Outgoing-call waiting screen for a callee described by a KantVideoNotifyInfo passed as JSON in
 * the intent. It creates a call channel once camera and microphone are granted, sends the
 * invitation and waits up to 15 seconds for an answer.
 */
public class KantLoadingAibAct extends KantBaseActivity {

    /**
     * 等待接听 倒计时 布局
     */
    public ConstraintLayout ringingLayout;
    /**
     * 等待接听后，页面挂断后的布局 展示
     */
    public ConstraintLayout callEndLayout;

    /**
     * 视频头像
     */
    public ImageView avatarView;

    /**
     * 我的角色信息
     */
    public final KantUserInfo selfUserInfo = UserDataCache.getInstance().getUserInfo();
    /**
     * 挂断按钮
     */
    public TextView actionButton;
    /**
     * 自己头像
     */
    public ImageView selfAvatarView;
    /**
     * 定义的三个点
     */
    public TextView dotsText;
    /**
     * 动画显示 .
     */
    public int dotIndex = 0;

    /**
     * Parsed from the "videoNotifyInfo" extra in onCreate; most methods read it without a null
     * check, so the extra must always be present.
     */
    public KantVideoNotifyInfo notifyInfo;
    /**
     * 频道id
     */
    public volatile Long channelId;
    /**
     * 用户token
     */
    public String callerToken;
    /**
     * 是否跳转到视频聊天
     */
    public boolean navigatedToVideo = false;

    /**
     * Kept so finish can pass it to closeQuietly.
     */
    public PermissionBuilder permissionRequest;
    /**
     * 接口
     */
    public KantApiService apiService;
    /**
     * 0 初始状态
     * 1 用户点击了挂断
     * 2 呼叫超时
     */
    public int hangUpState = 0;
    /**
     * 三个点 前面展示的文字
     */
    public String dotsPrefix = "";

    public KantLoadingAibAct() {
    }

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required; without it, starting an
     * activity from a non-activity context throws.
     */
    public static void startActivity(KantVideoNotifyInfo notifyInfo) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantLoadingAibAct.class)
                .putExtra("videoNotifyInfo", JsonParser.getInstance().toJson(notifyInfo))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw);

        apiService = NetworkClient.getRetrofit().create(KantApiService.class);

        // This must run before the avatar loads and permission callbacks below, which dereference
        // notifyInfo.
        notifyInfo = JsonParser.getInstance().fromJson(getIntent().getStringExtra("videoNotifyInfo"), KantVideoNotifyInfo.class);

        // Another incoming call event closes this screen, so two call screens never stay open at
        // once.
        LiveEventBus.get("kt_real_video_call_coming")
                .observe(this, this::onIncomingCallEvent);

        // 按钮
        actionButton = findViewById(R.id.gp);
        //等待接听后，页面挂断后的布局 展示
        callEndLayout = findViewById(R.id.la);
        //等待接听 倒计时 布局
        ringingLayout = findViewById(R.id.w9);
        //对方头像
        avatarView = findViewById(R.id.fn);
        //三个点
        dotsText = findViewById(R.id.a3m);
        //自己 头像
        selfAvatarView = findViewById(R.id.fo);
        // 加载图片
        KantImageLoadUtil.loadImageWithPlaceholder(this, notifyInfo.getAvatar(), avatarView);
        KantImageLoadUtil.loadImageWithPlaceholder(this, selfUserInfo.getAvatar(), selfAvatarView);
        initListeners();
        initApiService();

        // The listener is registered before permissions are requested, so an answer to the
        // invitation sent from requestCall always has a listener to reach.
        startDotsAnimation();
        registerCallListener();
        requestPermissions();
    }

    private void onIncomingCallEvent(Object event) {
        finish();
    }

    /**
     * 15 秒后 呼叫超时
     */
    public final void initApiService() {
        // Fires once after 15 seconds on the main thread. It is added to disposables, so any later
        // disposables.e() call also cancels it.
        disposables.add(Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRingTimeout));
    }

    /**
     * disposables.e() also stops the dots animation. A hang-up click that already set state 1 is
     * kept, so that the click, not the timeout, decides what happens next.
     */
    private void onRingTimeout(Long aLong) throws Exception {
        disposables.clear();

        if (hangUpState == 0) {
            hangUpState = 2;
        }

        // With no channel there is nothing to cancel remotely, so the screen resolves locally.
        // Otherwise the cancel goes out, and the onCanceled callback later calls the cancel API.
        if (channelId == null) {
            scheduleRingTimeout();
            return;
        }

        RtmCallManager.getInstance().cancelOutgoingCall();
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
     * On denial the screen closes, so no call is placed without both permissions. A grant that
     * comes after a timeout or hang-up has already ended the call places none.
     */
    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted && hangUpState == 0) {
            requestCall(notifyInfo.getUid());
        } else if (!allGranted) {
            finish();
        }
    }

    /**
     * This delay is 500 ms, while the hang-up paths use 502 ms.
     */
    private void onCancelClicked(View v) {
        finishAfterDelay(500L);
    }

    private void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Made unclickable so repeated taps cannot send several cancels. It is re-enabled only when
     * the cancel request completes or fails.
     */
    private void onActionButtonClicked(View v) {
        actionButton.setClickable(false);
        hangUpState = 1;

        // There is no channel yet, either because creation failed or permission is still pending,
        // or because a refusal cleared it. So the screen just closes.
        if (channelId == null) {
            finishAfterDelay(502L);
            return;
        }

        RtmCallManager.getInstance().cancelOutgoingCall();
    }

    /**
     * State 1 (the user hung up) closes the screen. States 0 and 2 show the ended layout and send
     * the hang-up status.
     */
    public final void scheduleRingTimeout() {
        if (hangUpState == 1) {
            finishAfterDelay(502L);
        } else {
            showHangUpState();
        }
    }

    public final void scheduleDelayedHangUp() {
        // The 3000 ms delay keeps the ringing layout shown briefly before the ended layout
        // replaces it. It is posted on a view, so it runs on the main thread.
        avatarView.postDelayed(this::showHangUpState, 3000);
    }

    /**
     * Shows the call-ended layout and sends MY_HANG_UP to the callee. disposables.e() stops the
     * timeout and the dots together.
     */
    public final void showHangUpState() {
        // 停止 来电播放的 铃声
        SoundEffects.getInstance().pause();
        disposables.clear();
        // 加载 接通 那边 的图片
        KantImageLoadUtil.loadImageWithPlaceholder(
                this, notifyInfo.getAvatar(),
                findViewById(R.id.fp));
        // 等待接听 倒计时布局 隐藏
        ringingLayout.setVisibility(View.INVISIBLE);
        // 等待接听 后 挂断 展示布局
        callEndLayout.setVisibility(View.VISIBLE);
        // 发送 挂断消息
        MessageSender.sendVideoCallStatus(String.valueOf(notifyInfo.getUid()),
                KantVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(), "0", 0);
    }

    public int mode = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }


    /**
     * 监听 呼叫的 接听、拒绝、取消
     */
    public final void registerCallListener() {
        // Only one local listener is held by the manager; finish clears it. The callbacks may come
        // off the main thread, so each one hops to the UI thread before touching views.
        RtmCallManager.getInstance().setLocalListener(
                new RtmCallManager.LocalCallListener() {

                    private void navigateToVideoOnUi() {
                        // Set before finish() so the camera preview is not stopped while the video
                        // screen takes it over.
                        navigatedToVideo = true;
                        // 跳转到 视频聊天 页面
                        KantVideoViewAct.launch(
                                channelId,
                                callerToken,
                                notifyInfo.getUid(),
                                notifyInfo.getAvatar(),
                                notifyInfo.getNickName(),
                                true,
                                notifyInfo.getAvatarFrameId(),
                                true);
                        finish();
                    }

                    private void handleRefusedOnUi() {
                        // Cleared so a later timeout or hang-up click takes the local path and
                        // does not cancel a refused call.
                        channelId = null;
                        scheduleDelayedHangUp();
                    }

                    private void handleCanceledOnUi() {
                        // This acts only while a channel exists; a cancel after a refusal, which
                        // set channelId to null, is ignored.
                        if (channelId != null) {
                            cancelCallOnUi();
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

    private void cancelCallOnUi() {
        cancelChannelRequest();
    }

    public final void cancelChannelRequest() {
        // channelId is read when the request is built; it is non-null here because
        // handleCanceledOnUi checks it first.
        subscribeWith(apiService.cancelCall(channelId), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> cancelCallResult) {
                // An invalid token shows the re-login dialog and leaves the screen as is. Any
                // other code goes on to the ended or close handling.
                if (cancelCallResult.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantLoadingAibAct.this);
                } else {
                    tryShowLoadingEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                actionButton.setClickable(true);
                tryShowLoadingEnd();
            }

            @Override
            public void onComplete() {
                actionButton.setClickable(true);
            }
        });
    }

    private void tryShowLoadingEnd() {
        scheduleRingTimeout();
    }

    /**
     * On success, the channel id and caller token are stored before the invitation is sent, so
     * that an early onAccepted can launch the video screen with them.
     */
    public final void requestCall(Long calleeId) {
        KantCallParams callParams = new KantCallParams();
        callParams.setCalleeId(calleeId);
        callParams.setCallerRole(UserDataCache.getInstance().getUserInfo().getRole());
        callParams.setCallType(0);

        subscribeWith(apiService.createCall(callParams), new DisposableObserver<KantHttpBase<KantCallChannelBean>>() {

            @Override
            public void onNext(KantHttpBase<KantCallChannelBean> resp) {
                if (resp.kantRespOk()) {
                    KantCallChannelBean channelBean = resp.getData();
                    // A successful response with no data, or with a non-zero errorCode, falls
                    // through to the delayed hang-up.
                    if (channelBean == null) {
                        scheduleDelayedHangUp();
                        return;
                    }

                    if (channelBean.getErrorCode() == 0) {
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
                    TipDialog.showReLoginDialog(KantLoadingAibAct.this);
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
        // Ticks every 600 ms; four frames make a 2.4 s cycle: ".", "..", "...", then the bare
        // prefix.
        disposables.add(Observable.interval(600, 600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateDots(dotsArr, aLong)));
    }

    private void updateDots(String[] dotsArr, Long aLong) throws Exception {
        // Example: when dotIndex is 5, 5 % 4 = 1 and the text is prefix + "..". The int counter
        // would take years at 600 ms to overflow.
        int i = dotIndex++ % dotsArr.length;
        dotsText.setText(dotsPrefix + dotsArr[i]);
    }

    public final void requestPermissions() {
        // Asks for CAMERA and RECORD_AUDIO together; the call starts only when both are granted.
        permissionRequest = PermissionX
                .init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        permissionRequest.onExplainRequestReason(this::showPermissionRationale);
        permissionRequest.onForwardToSettings(this::showPermissionDenied);
        permissionRequest
                .request((allGranted, grantedList, deniedList) ->
                        onPermissionResult(allGranted, grantedList, deniedList));
    }

    public final void initListeners() {
        // 点击空白 区域
        findViewById(R.id.a0u).setOnClickListener(view -> {
        });
        // 点击取消 按钮
        findViewById(R.id.h3).setOnClickListener(this::onCancelClicked);
        // 延迟去 展示 挂断按钮
        avatarView.postDelayed(this::showActionButton, 4500);
        // 点击 挂断 的监听
        actionButton.setOnClickListener(this::onActionButtonClicked);
        // mode starts at 1, and nothing shown sets it to 698 before this check.
        if (getMode() == 698) {
            initSdk();
        }
    }

    public final void initSdk() {
        setMode(42);
        MyTextView kantText = new MyTextView(this);
        kantText.setText("");

        d_2 resourcePreloader = new d_2();
        resourcePreloader.b();

        k_2 eventPreloader = new k_2();
        eventPreloader.f(null);

    }

    /**
     * Left empty so that Back cannot leave the screen; only the buttons, the timeout or call
     * events end it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        // The cleanup runs after super.finish(), and runs on every close path, including the
        // finishAfterDelay ones, if those route through finish.
        super.finish();
        // 停止 播放 铃声
        SoundEffects.getInstance().pause();
        if (!navigatedToVideo) {
            VideoCallEngine.getInstance().stopPreview();
        }
        // LocalCallListener 监听  置空
        RtmCallManager.getInstance().setLocalListener(null);
        CommonUtils.closeQuietly(permissionRequest);
    }
}
