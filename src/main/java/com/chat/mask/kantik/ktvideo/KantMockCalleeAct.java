/*
 * Runs the incoming-call screen for a mock video call. onCreate decodes the message and caches the
 * caller's profile. It then starts the ringtone, a 60-second no-answer timer and a dot animation,
 * wires the hang-up and accept buttons, and requests camera and microphone access, starting or
 * stopping the engine preview according to the result. Accept reports type 200, opens
 * KantLoadingMockAct and finishes with accepted set, so finish leaves the ringtone and preview
 * running. Hang-up, after 500 ms, and the timeout both go through endCall, which reports, sends
 * the extra response at most once, and sends a status message to the caller.
 */
package com.chat.mask.kantik.ktvideo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtra;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraResponse;
import com.zenrovik.chat.base.ktbean.message.KantMockVideoMsg;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import app.analytics.ActionStats;
import app.analytics.AnalyticsReporter;
import app.analytics.ClickStats;
import app.call.CommonUtils;
import app.call.JsonParser;
import app.call.MessageSender;
import app.call.MessageUtils;
import app.call.RealmCacheHelper;
import app.call.SoundEffects;
import app.call.VideoCallEngine;
import app.call.CommonUtils;
import app.call.util.PageStats;
import app.net.KantApiService;
import app.net.NetworkClient;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import com.permissionx.guolindev.PermissionX;
import androidx.core.content.ContextCompat;

/**
 * 被叫接听界面（用户 B 收到视频通话）
 */
public class KantMockCalleeAct extends KantBaseActivity {

    /**
     * Set only by onAcceptClicked; finish reads it to decide whether to stop the preview and the
     * ringtone.
     */
    public volatile boolean accepted = false;
    /**
     * Guard read and written inside the synchronized hangUpDelayed, so only one delayed hang-up is
     * ever scheduled.
     */
    public volatile boolean hangingUp = false;
    /**
     * Makes sendExtraResponse run once per activity, even when both the hang-up and the timeout
     * reach endCall.
     */
    public volatile boolean answerSent = false;
    /**
     * Shared by both buttons, so a tap on either one within 1000 ms of an accepted tap is dropped.
     */
    public long lastClickTime;
    public int callState = 1;
    public int dotIndex = 0;

    public KantMockVideoMsg videoMsg;
    public PermissionBuilder permissionRequest;

    public ImageView hangUpButton;

    /* ---------- 入口 ---------- */
    public static void launch(KantMockVideoMsg videoMsg) {
        CommonUtils.updateThrottleTime();
        KantApp.appContext.startActivity(
                new Intent(KantApp.appContext, KantMockCalleeAct.class)
                        .putExtra("ktVideoMsg", JsonParser.getInstance().toJson(videoMsg))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /* ---------- 生命周期 ---------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.da);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // 数据
        videoMsg = JsonParser.getInstance().fromJson(getIntent().getStringExtra("ktVideoMsg"), KantMockVideoMsg.class);
        // Caches the caller's nickname, avatar and frame under the uid converted to a string,
        // before any UI is built.
        RealmCacheHelper.saveRemoteUserInfo(String.valueOf(videoMsg.getUid()),
                videoMsg.getNickName(),
                videoMsg.getAvatar(),
                videoMsg.getAvatarFrameId());

        // 收到真实来电时关闭本页
        LiveEventBus.get("kt_real_video_call_coming").observe(this, o -> onIncomingCall(o));

        // 播放铃声并启动超时计时
        SoundEffects.getInstance().playSound(this);
        // The ringtone and the 60 s timeout start together, so an unanswered call ends 60 s after
        // the page opens.
        startRingTimers();

        // 挂断按钮
        setupHangUpButton();

        // 接听按钮
        setupAcceptButton();

        // 头像 + 昵称 + 年龄
        KantHeadImageView headView = findViewById(R.id.ov);
        headView.setAvatarAndFrame(videoMsg.getAvatar(), videoMsg.getAvatarFrameId());
        TextView nameView = findViewById(R.id.a51);
        nameView.setText(videoMsg.getNickName());

        ImageView sexImg = findViewById(R.id.a6p);
        TextView ageTxt = findViewById(R.id.a6o);
        LinearLayout ageBg = findViewById(R.id.rh);
        ageTxt.setText(String.valueOf(videoMsg.getAge()));
        sexImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ba));
        ageBg.setBackground(ContextCompat.getDrawable(this, R.drawable.l2));

        // 背景图
        KantImageLoadUtil.loadImageWithPlaceholder(this, videoMsg.getAvatar(), findViewById(R.id.a7c));

        // 屏幕高度大于 680dp 时显示提示动画
        if (KantApp.screenHeight > CommonUtils.dpToPx(this, 680)) {
            KantImageLoadUtil.loadCircleResource(this, findViewById(R.id.r1), R.mipmap.x);
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.al);
            View swipeHint = findViewById(R.id.ur);
            swipeHint.setAnimation(slideUp);
            swipeHint.setVisibility(View.VISIBLE);
        }

        // 申请相机和录音权限
        requestPermissions();

        if (getCallState() == 987) {
            reportCallStats();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStats.trackResume(this);
    }

    /* ---------- 真实来电 ---------- */
    private void onIncomingCall(Object o) {
        finish();
    }

    /* ---------- 挂断按钮 ---------- */
    public final void setupHangUpButton() {
        hangUpButton = findViewById(R.id.ql);
        hangUpButton.setOnClickListener(this::onHangUpClicked);
    }

    private void onHangUpClicked(View v) {
        long now = System.currentTimeMillis();
        // Example: a tap at 10,000 ms is taken, a tap at 10,600 is dropped (600 < 1000), and a tap
        // at 11,100 is taken.
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;

        // Hang-up increments the KantVideoNotifyView backoff, while accept resets it.
        KantVideoNotifyView.incrementBackoff();

        // Disabling the button and pausing the ringtone happen right away, even though the hang-up
        // itself runs 500 ms later.
        v.setEnabled(false);
        SoundEffects.getInstance().pause();
        hangUpDelayed();
    }

    public final synchronized void hangUpDelayed() {
        if (this.hangingUp) return;
        this.hangingUp = true;
        // Runs hangUpAsMe on the button's UI thread after 500 ms.
        hangUpButton.postDelayed(this::hangUpAsMe, 500);
    }

    private void hangUpAsMe() {
        // Report type 201 marks a hang-up by the local user; endCall then schedules its own
        // delayed finish.
        endCall(KantVideoCallStatusMessage.Status.MY_HANG_UP, 201);
        finish();
    }

    /* ---------- 响铃计时 ---------- */
    public final void startRingTimers() {
        // 60 秒自动无人接听
        Disposable timeout = Observable.timer(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onNotPickedUp(l));
        disposables.add(timeout);

        // 省略号动画
        dotIndex = 0;
        final String[] dots = {".", "..", "...", ""};
        TextView dotsTv = findViewById(R.id.a3a);
        // 800 ms ticks, slower than the 600 ms ticks on the loading pages.
        Disposable dotsTimer = Observable.interval(800, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> updateDotText(dots, dotsTv, l));
        disposables.add(dotsTimer);
    }

    /* ---------- 权限 ---------- */
    public final void requestPermissions() {
        PermissionBuilder request = PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The explanation dialog appears when the user has denied a permission; the settings
        // dialog appears when a permission can only be granted from settings.
        request.onExplainRequestReason((scope, list) -> showPermissionRationale(scope, list));
        request.onForwardToSettings((scope, list) -> showPermissionDenied(scope, list));
        this.permissionRequest = request;
        // The result decides whether the local camera preview runs while the phone rings.
        this.permissionRequest.request((allGranted, grantedList, deniedList) -> onPermissionsResult(allGranted, grantedList, deniedList));
    }

    /* ---------- 用户点击“接听” ---------- */
    public final void setupAcceptButton() {
        ImageView accept = findViewById(R.id.ot);
        KantImageLoadUtil.loadCircleResource(this, accept, R.mipmap.ev);
        accept.setOnClickListener(v -> onAcceptClicked(v));
    }

    private void onAcceptClicked(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;

        KantVideoNotifyView.resetBackoff();

        // Without a resource URL there is nothing to play. The page closes without reporting, and
        // since accepted is still false, finish stops the preview and the ringtone.
        if (videoMsg == null || TextUtils.isEmpty(videoMsg.getResUrl())) {
            finish(); return;
        }

        reportStatus(200);
        // Set before the delayed finish, so finish skips stopping the preview and the ringtone;
        // KantLoadingMockAct pauses the sound in its own finish.
        accepted = true;
        KantLoadingMockAct.launch(videoMsg);
        // 500 ms 后结束本界面
        finishAfterDelay(500);
    }

    /* ---------- 关闭 ---------- */
    @Override
    public void finish() {
        super.finish();
        if (!accepted) {
            VideoCallEngine.getInstance().stopPreview();
            SoundEffects.getInstance().pause();
        }
        CommonUtils.closeQuietly(permissionRequest);
    }

    @Override
    public void onBackPressed() {/* disabled */}

    private void onNotPickedUp(Long aLong) throws Exception {
        endCall(KantVideoCallStatusMessage.Status.NOT_PICK_UP, 202);
    }

    private void updateDotText(String[] dots, TextView dotsTv, Long l) throws Exception {
        int index = dotIndex++ % dots.length;
        // Example: on the sixth tick dotIndex is 5, 5 % 4 = 1, and the text becomes the base
        // string plus "..".
        dotsTv.setText(getString(R.string.fi) + dots[index]);
    }

    private void onPermissionsResult(boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            // Only when both camera and audio are granted is video configured and the preview
            // restarted; any denial stops the preview.
            VideoCallEngine.getInstance().configureVideo();
            VideoCallEngine.getInstance().restartPreview();
        } else {
            VideoCallEngine.getInstance().stopPreview();
        }
    }

    private void showPermissionRationale(ExplainScope scope, List list) {
        scope.showRequestReasonDialog(list, getString(R.string.l0), getString(R.string.f0), getString(R.string.ey));
    }

    private void showPermissionDenied(ForwardScope scope, List list) {
        scope.showForwardToSettingsDialog(list, getString(R.string.ie), getString(R.string.f0));
    }

    /**
     * Steps in order: report the type to the server, send the extra response once, send the status
     * message to the caller's uid, show a toast and finish after 500 ms. The toast uses one text
     * for MY_HANG_UP and the other text for every other status.
     */
    public final void endCall(KantVideoCallStatusMessage.Status status, int type) {
        reportStatus(type);

        sendExtraResponse();

        MessageSender.sendVideoCallStatus(String.valueOf(videoMsg.getUid()), status.getStatus(), "0", 0);
        CommonUtils.showLongToast(getString(status == KantVideoCallStatusMessage.Status.MY_HANG_UP ? R.string.fa : R.string.f4));
        finishAfterDelay(500);
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public final void reportCallStats() {
        setCallState(12);
        new ActionStats().report(1L);
        new AnalyticsReporter().send();
        new ClickStats().track(1);
    }

    public final void sendExtraResponse() {
        if (answerSent)
        {
            return;
        }
        else
        {
            // The flag is set before the extra is checked, so an empty or answer-free extra still
            // counts as sent.
            answerSent = true;
        }
        String extra = videoMsg.getExtra();
        if (TextUtils.isEmpty(extra)) {return;}
        KantMessageExtra bean = JsonParser.getInstance().fromJson(extra, KantMessageExtra.class);
        // An answerNeeded of 0 sends nothing; any other value sends the second answer and reply
        // pair, unlike the first pair that KantMockFinishAct uses after a connected call.
        if (bean.getAnswerNeeded() == 0)
        {

        } else
        {
            KantMessageExtraResponse rsp =
                    new KantMessageExtraResponse(bean.getAnswerItem2(), bean.getReplyItem2(), String.valueOf(videoMsg.getUid()), "", 0l);
            // Posted on the bus under "kt_insert_a_response_message" for a listener elsewhere to
            // insert into the chat.
            LiveEventBus.get("kt_insert_a_response_message").post(rsp);

            // The server response goes out only when msgId is non-empty and sid is non-null.
            if (!TextUtils.isEmpty(bean.getMsgId()) && bean.getSid() != null)
            {
                MessageUtils.sendResponse(bean.getMsgId(), bean.getSid(), null);
            }
        }
    }

    public final void reportStatus(int type) {
        // A sid of zero or below skips the network report entirely.
        if (videoMsg.getSid() <= 0) {return;}
        KantApiService httpRequest = NetworkClient.getRetrofit().create(KantApiService.class);
        // Every callback is empty, so a failed or rejected report has no visible effect on this
        // screen.
        subscribeWith(httpRequest.reportMockCall(Long.valueOf(videoMsg.getSid()), type), new DisposableObserver<KantHttpBase<Boolean>>() {

            @Override
            public void onNext(KantHttpBase<Boolean> httpBase) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


}
