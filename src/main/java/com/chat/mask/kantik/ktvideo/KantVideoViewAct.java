/*
 * Runs a one-to-one video call screen, from joining the channel until the call is settled and the
 * result page opens. launch packs the call data into an Intent, and onCreate reads it back, binds
 * the views, sets the engine callbacks and a message-bus observer, joins the channel and loads the
 * follow state. When the other user joins, a token is requested at once and then every 60 seconds,
 * and the chronometer starts; a renewal with little time left can start an on-screen countdown.
 * Every ending path goes through endCallWithMessage, which leaves the channel, settles the call on
 * the server and opens the result page. The callEnded and countdownEnabled flags and the two
 * Disposable fields are shared across these callbacks.
 */
package com.chat.mask.kantik.ktvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.other.DrawView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.message.video.KantCallDetailBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallTokenBean;
import com.zenrovik.chat.base.ktbean.mine.enums.KantFollowEnum;
import com.zenrovik.chat.base.ktbean.other.KantFollowState;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantChronometerText;
import com.zenrovik.chat.base.ktview.KantGiftContainerItem;

import app.analytics.AnalyticsTracker;
import app.analytics.ContactRequest;
import app.analytics.PageTracker;
import app.call.UserDataCache;
import app.call.CommonUtils;
import app.call.JsonParser;
import app.call.RealmCacheHelper;
import app.call.RongChatManager;
import app.call.SoundEffects;
import app.call.TimedDialog;
import app.call.VideoCallEngine;
import app.dialog.ReportUserDialog;
import app.gift.dialog.AddTimeDialog;
import app.gift.dialog.GiftSendDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.concurrent.TimeUnit;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 视频通话界面。
 * 继承自 KantBaseActivity。
 */
public class KantVideoViewAct extends KantBaseActivity implements View.OnClickListener, GiftSendDialog.GiftListener {

    /**
     * Call timer: started when the other user joins and stopped on any end path; its count drives
     * the reserved-balance figure.
     */
    public KantChronometerText chronometer;
    public KantGiftContainerItem giftContainer;

    // ===== 通话相关 =====
    public Long channelId;        // 频道 ID
    /**
     * Read from the Intent in onCreate with a default of 0 when the extra is missing; used for
     * follow, report, gift and settlement requests.
     */
    public Long viewedId;         // 对方用户 ID

    // ===== 用户信息 =====
    public String avatar;         // 对方头像
    public String avatarFrameId;  // 头像框 ID
    public String nickName;       // 对方昵称

    // ===== 页面状态类型 =====
    public int pageType = 1;      // 页面类型

    /**
     * These three are read from the user cache when the activity object is constructed, before
     * onCreate runs, so the cache must already hold user info at launch.
     */
    public final Long uid = UserDataCache.getInstance().getUserInfo().getUid();
    public final String selfAvatar = UserDataCache.getInstance().getUserInfo().getAvatar();
    public final String selfAvatarFrameId = UserDataCache.getInstance().getUserInfo().getAvatarFrameId();
    public FrameLayout remoteVideoContainer;
    public FrameLayout localVideoContainer;
    public ConstraintLayout controlLayout;
    public ImageView addTimeButton;
    public ImageView chatButton;
    public ImageView cameraButton;
    public LinearLayout bottomBar;
    public ImageView hangupButton;
    public ImageView muteButton;
    /**
     * Last follow status passed to updateFollowState; it is forwarded to the result page when the
     * call ends.
     */
    public int followState;

    /** Token 刷新定时器与倒计时的订阅，finish 时释放。 */
    public Disposable tokenRefreshDisposable;
    /**
     * Replaced on each startCountdown subscription; disposed when the countdown passes zero, when
     * a type 0 official message arrives, and in finish.
     */
    public Disposable countdownDisposable;

    public ImageView followIcon;
    public TextView countdownText;
    public LinearLayout followLayout;
    public GiftSendDialog giftDialog;

    // ===== 状态标志 =====
    public KantApiService apiService;
    /**
     * Seconds value currently shown by the countdown; it goes negative for one tick before the
     * countdown disposes itself.
     */
    public int remainingSeconds;
    public boolean fromAib = false;       // 是否来自 Aib
    /**
     * Lets a token renewal start the countdown only once, until a type 0 official message sets it
     * back to true.
     */
    public boolean countdownEnabled = true; // 是否启用倒计时显示
    public boolean callEnded = false;     // 通话是否已结束（防止重复操作）
    public boolean caller = false;        // 当前用户是否为呼叫方

    /**
     * 启动视频通话界面。
     *
     * @param channelId     频道 ID
     * @param token         通话 Token
     * @param viewedId      对方用户 ID
     * @param avatar        对方头像 URL
     * @param nickName      对方昵称
     * @param isCaller      是否为呼叫方
     * @param avatarFrameId 头像框 ID
     * @param isFromAib     是否来自 Aib
     */
    public static void launch(Long channelId, String token, Long viewedId, String avatar, String nickName,
                              boolean isCaller, String avatarFrameId, boolean isFromAib) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity; a null or empty frame id is sent as an empty string.
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantVideoViewAct.class)
                .putExtra("channelId", channelId)
                .putExtra("token", token)
                .putExtra("viewedId", viewedId)
                .putExtra("avatar", avatar)
                .putExtra("nickName", nickName)
                .putExtra("isCaller", isCaller)
                .putExtra("isFromAib", isFromAib)
                .putExtra("avatarFrameId", TextUtils.isEmpty(avatarFrameId) ? "" : avatarFrameId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dx);
        // 暂停音效
        SoundEffects.getInstance().pause();
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // 保持屏幕常亮，防止通话过程中屏幕黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 从 Intent 获取通话信息
        avatar = getIntent().getStringExtra("avatar");
        nickName = getIntent().getStringExtra("nickName");
        caller = getIntent().getBooleanExtra("isCaller", false);
        fromAib = getIntent().getBooleanExtra("isFromAib", false);
        // Missing long extras fall back to 0, which would then be used as the channel and peer ids
        // in every later request.
        channelId = getIntent().getLongExtra("channelId", 0L);
        viewedId = getIntent().getLongExtra("viewedId", 0L);
        avatarFrameId = getIntent().getStringExtra("avatarFrameId");

        // 初始化 API 服务
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);

        // 绑定视图
        ImageView giftButton = findViewById(R.id.gw);
        chronometer = findViewById(R.id.a3_);
        localVideoContainer = findViewById(R.id.j6);
        remoteVideoContainer = findViewById(R.id.j4);
        controlLayout = findViewById(R.id.rc);
        addTimeButton = findViewById(R.id.pn);
        followIcon = findViewById(R.id.gv);
        followLayout = findViewById(R.id.nr);
        countdownText = findViewById(R.id.a5v);
        chatButton = findViewById(R.id.h9);
        giftContainer = findViewById(R.id.n8);
        bottomBar = findViewById(R.id.rt);
        hangupButton = findViewById(R.id.qu);
        cameraButton = findViewById(R.id.qz);
        muteButton = findViewById(R.id.qx);
        ImageView tipButton = findViewById(R.id.qj);
        // The view found here is only given the peer nickname.
        TextView developmentText = findViewById(R.id.a51);
        developmentText.setText(nickName);

        // 设置点击监听
        remoteVideoContainer.setOnClickListener(this);   // 点击屏幕切换控制UI显隐
        addTimeButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);              // 礼物
        hangupButton.setOnClickListener(this);
        tipButton.setOnClickListener(this);

        // 注册通话回调 + 初始化视图
        registerListeners();
        joinChannel();
        loadFollowState();

        // Page type starts at 1 and nothing in this class sets it to 998 before this check, so the
        // demo branch runs only if another class changes the field first.
        if (getPageType() == 998) {
            initDemoViews();
        }
    }

    /**
     * The body is empty and super is not called, so the back key does nothing; the screen closes
     * only through the ending paths that call finish.
     */
    @Override
    public void onBackPressed() {
        // 拦截返回键，不允许意外返回
    }

    /**
     * 页面类型为 998 时调用：将页面类型设为 12 并实例化若干对象。
     */
    public final void initDemoViews() {
        // Switches the page type to 12 and then calls the trackers and helpers below once each;
        // the DrawView made here is never added to the layout.
        setPageType(12);
        AnalyticsTracker analyticsTracker = new AnalyticsTracker();
        analyticsTracker.track();

        ContactRequest contactRequest = new ContactRequest();
        contactRequest.request(123L);

        DrawView drawView = new DrawView(this);
        drawView.setVisibility(View.VISIBLE);

        PageTracker pageTracker = new PageTracker();
        pageTracker.track();
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id: h9 opens the report dialog, gw opens the gift dialog, qu
        // switches the camera, qj shows a tip, nr follows the peer, j4 toggles the controls and pn
        // handles the add-time button.
        switch (view.getId()) {
            case R.id.h9:
                ReportUserDialog.showReport(this, viewedId, null);
                break;
            case R.id.gw:
                // The dialog is kept so that later token renewals and sent gifts can refresh its
                // balance.
                giftDialog = GiftSendDialog.show(this, this);
                break;
            case R.id.qu:
                VideoCallEngine.getInstance().switchCamera();
                break;
            case R.id.qj:
                CommonUtils.showShortToastRes(R.string.im);
                break;
            case R.id.nr:
                followUser();
                break;
            case R.id.j4:
                toggleControls();
                break;
            case R.id.pn:
                onAddTimeClicked();
                break;
        }
    }

    /**
     * 显隐控制UI（点击屏幕时切换）。
     */
    public final void toggleControls() {
        // The same animation object is set on all seven views, so they fade together; hiding also
        // asks for fullscreen system UI, and showing switches back to the layout-fullscreen flag.
        if (controlLayout.isShown()) {
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.an);
            controlLayout.setAnimation(fadeOut);
            followLayout.setAnimation(fadeOut);
            chatButton.setAnimation(fadeOut);
            bottomBar.setAnimation(fadeOut);
            hangupButton.setAnimation(fadeOut);
            cameraButton.setAnimation(fadeOut);
            muteButton.setAnimation(fadeOut);
            controlLayout.setVisibility(View.INVISIBLE);
            followLayout.setVisibility(View.INVISIBLE);
            chatButton.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            hangupButton.setVisibility(View.INVISIBLE);
            cameraButton.setVisibility(View.INVISIBLE);
            muteButton.setVisibility(View.INVISIBLE);
            remoteVideoContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.aj);
            controlLayout.setAnimation(fadeIn);
            followLayout.setAnimation(fadeIn);
            chatButton.setAnimation(fadeIn);
            bottomBar.setAnimation(fadeIn);
            hangupButton.setAnimation(fadeIn);
            cameraButton.setAnimation(fadeIn);
            muteButton.setAnimation(fadeIn);
            controlLayout.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            hangupButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.VISIBLE);
            remoteVideoContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /** 通话未结束时弹出确认框，确认后结束通话；已结束则延迟关闭页面。 */
    public final void onAddTimeClicked() {
        // The button is disabled first so repeated taps cannot open several dialogs; it is enabled
        // again on cancel, or when the settlement request ends.
        addTimeButton.setEnabled(false);
        // Confirming ends the call through the same path as a token end and credits it to the own
        // uid; once callEnded is set, the tap only closes the page after half a second.
        if (!callEnded) {
            AddTimeDialog.show(this, new AddTimeDialog.AddTimeListener() {
                @Override
                public void onConfirm() {
                    endCallWithMessage(getString(R.string.fa), uid);
                }

                @Override
                public void onCancel() {
                    addTimeButton.setEnabled(true);
                }
            });
        } else {
            finishAfterDelay(500L);
        }
    }

    /** 关注用户。 */
    public final void followUser() {
        // Sends a follow request for the peer; on success it shows the followed state and toast,
        // and removes the cached follow entry for the peer. Failures are ignored.
        subscribeWith(apiService.followUser(viewedId, KantFollowEnum.FOLLOW.getValue()),
                new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> followBaseHttp) {
                if (followBaseHttp.kantRespOk()) {
                    // The literal 1 is passed here; whether the icon is shown depends on it
                    // matching KantFollowEnum.FOLLOW's value.
                    updateFollowState(1);
                    CommonUtils.showShortToast(getString(R.string.ip));
                    RealmCacheHelper.removeFollowState(viewedId, KantFollowEnum.UNFOLLOW.getValue());
                } else {
                    CommonUtils.showShortToast(followBaseHttp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e2) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** 加载关注状态。先查本地缓存，缓存未命中再请求后端。 */
    public final void loadFollowState() {
        // A cache hit skips the network entirely; on a miss the server answer is cached before the
        // UI is updated, so the next screen for this peer reads the cache.
        KantFollowState followStateCache = RealmCacheHelper.getFollowState(viewedId);
        if (followStateCache != null) {
            updateFollowState(followStateCache.getState());
        } else {
            subscribeWith(apiService.checkFollow(viewedId), new DisposableObserver<KantHttpBase<Integer>>() {
                @Override
                public void onNext(KantHttpBase<Integer> followCheckBaseHttp) {
                    if (followCheckBaseHttp.kantRespOk()) {
                        RealmCacheHelper.saveFollowState(viewedId, followCheckBaseHttp.getData());
                        updateFollowState(followCheckBaseHttp.getData().intValue());
                    } else {
                        // A non-OK answer only shows the server message, and request errors are
                        // ignored, so the follow UI keeps its layout defaults.
                        CommonUtils.showShortToast(followCheckBaseHttp.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e2) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    public final void updateFollowState(int status) {
        followState = status;
        // The click listener is only added here and never removed, so after a follow value has
        // been seen once, the follow layout stays clickable even after later status changes.
        if (status == KantFollowEnum.FOLLOW.getValue()) {
            followIcon.setVisibility(View.VISIBLE);
            followLayout.setOnClickListener(this);
        } else {
            followIcon.setVisibility(View.GONE);
        }
    }

    /** 已计费秒数：按通话时长向上取整到整分钟。 */
    @Override
    public int getReservedBalance() {
        // Assuming the count is whole seconds held in an integer type, 125 becomes 125/60=2, plus
        // 1 is 3, times 60 is 180; a count of 0 already reserves 60, and exactly 60 reserves 120.
        return (int) ((chronometer.getTimeCount() / 60 + 1) * 60);
    }

    /** 礼物弹窗确认回调：提交赠送礼物请求。 */
    @Override
    public void onGiftConfirmed(KantGiftResource gift) {
        // Passes the peer id as a string, the channel, and the balance left after the reserved
        // call time, so gifts are checked against what the call has not yet used.
        GiftSendDialog.sendGift(this, String.valueOf(viewedId), gift, this, channelId, getAvailableBalance());
    }

    /** 可用余额 = 当前余额 - 本次通话已计费秒数，最小为 0。 */
    public final long getAvailableBalance() {
        // Example: a cached balance of 100 with 120 reserved gives -20, which is clamped to 0.
        long balance = UserDataCache.getInstance().getUserInfo().getBalance() - getReservedBalance();
        return balance < 0L ? 0L : balance;
    }

    /** 礼物发送成功后刷新余额显示，并显示礼物特效。 */
    @Override
    public void onGiftSent(KantGiftResource gift) {
        // The dialog balance is refreshed first, even when the effect below is skipped.
        if (giftDialog != null) {
            giftDialog.updateBalance();
        }
        // Example: balance 500 and a count of 130 reserve 180, which leaves 320; a 400-diamond
        // gift then shows no effect.
        if (gift.getDiamond().intValue() > getAvailableBalance()) {
            return;
        }
        giftContainer.showGift(gift, gift.getName(), nickName, selfAvatar, selfAvatarFrameId);
    }

    /** 注册通话事件回调监听。 */
    public final void registerListeners() {
        // Engine callbacks may arrive off the main thread, so each one that touches views hops
        // through runOnUiThread; onTokenExpiring only schedules an Rx timer that already observes
        // on the main thread.
        VideoCallEngine.getInstance().setListener(new VideoCallEngine.CallListener() {
            @Override
            public void onJoined() {
                // 空实现
            }

            @Override
            public void onTokenExpiring() {
                // 启动 25 秒定时器，到时请求新 Token
                startTimeoutTimer();
            }

            @Override
            public void onTokenRequested() {
                // 结束通话
                runOnUiThread(() -> endOnTokenRequested());
            }

            /** 结束通话，结算计费。 */
            private void endOnTokenRequested() {
                endCallWithMessage(getString(R.string.fa), uid);
            }

            @Override
            public void onRemoteVideoReady(int remoteUid) {
                // 显示对方画面
                runOnUiThread(() -> showRemoteVideo(remoteUid));
            }

            /** 对方加入后：显示提示框、振动、请求 Token、启动 Token 刷新定时器并开始计时。 */
            private void showCallTimeout() {
                // The 3 passed to TimedDialog is its display duration argument; the first token
                // request is sent right away, and the refresh timer's first tick comes 60 seconds
                // later.
                new TimedDialog(KantVideoViewAct.this, R.layout.gt, 3).show();
                vibrate();
                requestCallToken();
                startTokenRefreshTimer();
                chronometer.start();
            }

            /** 将对方远程视频渲染到远程容器中（单次设置，防止重复渲染）。 */
            private void showRemoteVideo(int remoteUid) {
                // Locking on the activity and checking for an existing child means repeated
                // video-ready callbacks add the remote view only once.
                synchronized (KantVideoViewAct.this) {
                    if (remoteVideoContainer.getChildCount() > 0) {
                        return;
                    }
                    VideoCallEngine.getInstance().setupRemoteView(
                            KantVideoViewAct.this, remoteVideoContainer, (long) remoteUid);
                }
            }

            @Override
            public void onUserJoined() {
                // 对方用户加入视频通话
                runOnUiThread(() -> showCallTimeout());
            }

            @Override
            public void onUserOffline() {
                // 对方用户掉线 → 振动并结束通话
                runOnUiThread(() -> endOnUserOffline());
            }

            /** 对方掉线时振动提示并结束通话。 */
            private void endOnUserOffline() {
                vibrate();
                // A peer drop is settled with the peer's id, while the other ending paths pass the
                // own uid.
                endCallWithMessage(getString(R.string.fb), viewedId);
            }

            @Override
            public void onConnectionLost() {
                // 网络连接断开 → 结束通话
                runOnUiThread(() -> endOnConnectionLost());
            }

            /** 网络连接断开时结束通话，结算计费。 */
            private void endOnConnectionLost() {
                endCallWithMessage(getString(R.string.f_), uid);
            }
        });

        // 监听官方消息事件
        LiveEventBus.get("kt_message_receive", Message.class)
                .observe(this, message -> handleOfficialMessage(message));
    }

    /** 设置本地画面并加入通话频道。 */
    public final void joinChannel() {
        // Video is configured and the local preview attached before joining, so the local picture
        // exists when the channel connects; the token comes straight from the launch Intent.
        VideoCallEngine.getInstance().configureVideo();
        VideoCallEngine.getInstance().setupLocalView(this, localVideoContainer);
        VideoCallEngine.getInstance().joinChannel(
                getIntent().getStringExtra("token"),
                channelId, uid);
    }

    /**
     * 25 秒后请求新的通话 Token。
     */
    public final void startTimeoutTimer() {
        // One-shot timer: 25 seconds after the engine warns that the token is expiring, a renewal
        // is requested. It is kept in the inherited disposables collection rather than in a field
        // here.
        Disposable disposable = Observable.timer(25L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next -> onTokenTimeout(next));
        disposables.add(disposable);
    }

    /** 定时器到时：请求新 Token。 */
    private void onTokenTimeout(Long ignored) throws Exception {
        requestCallToken();
    }

    /** 显示倒计时并每秒更新剩余秒数。 */
    public final void startCountdown(final int seconds) {
        // The controls are shown again if they were hidden, so the countdown is not started while
        // the controls are out of view.
        if (!controlLayout.isShown()) {
            toggleControls();
        }
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(String.valueOf(seconds));
        // interval emits 0 after the first second, so the start value stays on screen for two
        // seconds; with seconds=120, tick 90 gives 30 and shows the tip toast, tick 120 shows 0,
        // and tick 121 gives -1 and disposes the countdown.
        Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d2) {
                countdownDisposable = d2;
            }

            @Override
            public void onNext(Long tick) {
                remainingSeconds = seconds - tick.intValue();
                if (remainingSeconds == 30) {
                    CommonUtils.showShortToastRes(R.string.im);
                }
                if (remainingSeconds >= 0) {
                    countdownText.setText(String.valueOf(remainingSeconds));
                } else if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e2) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** 每 60 秒请求一次新的通话 Token。 */
    public final void startTokenRefreshTimer() {
        // The first tick arrives 60 seconds after subscription and then every 60 seconds; the
        // Disposable is saved so that ending the call can stop the renewals.
        Observable.interval(60L, 60L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d2) {
                tokenRefreshDisposable = d2;
            }

            @Override
            public void onNext(Long tick) {
                requestCallToken();
            }

            @Override
            public void onError(Throwable e2) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** 向后端请求续费通话 Token */
    public final void requestCallToken() {
        // Called on user join, on each 60-second tick and 25 seconds after an expiry warning.
        // Non-OK answers, null data and errors are all ignored, so the engine keeps its old token.
        subscribeWith(apiService.renewCallToken(channelId), new DisposableObserver<KantHttpBase<KantCallTokenBean>>() {
            @Override
            public void onNext(KantHttpBase<KantCallTokenBean> tokenBaseHttp) {
                if (tokenBaseHttp.kantRespOk()) {
                    KantCallTokenBean tokenResp = tokenBaseHttp.getData();
                    if (tokenResp != null) {
                        // 剩余不超过 120 秒时显示倒计时
                        if (tokenResp.getExpireTs() <= 120 && countdownEnabled) {
                            startCountdown(tokenResp.getExpireTs());
                            countdownEnabled = false;
                        }
                        // The engine token is renewed on every successful answer, whether or not a
                        // countdown was started.
                        VideoCallEngine.getInstance().renewToken(tokenResp.getToken());
                        if (giftDialog != null) {
                            giftDialog.updateBalance();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e2) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** 调用 completeCall 结算计费，跳转到通话结束页。 */
    public final void endCallWithMessage(String endMessage, Long timestamp) {
        // The order matters: the gift dialog is closed, the timer is frozen, and the channel is
        // left and renewals stopped before settlement, so no renewal runs while the server settles
        // the call.
        LiveEventBus.get("kt_gift_dialog_dismiss").post("");
        chronometer.stop();
        CommonUtils.showLongToast(endMessage);
        VideoCallEngine.getInstance().leaveChannel();
        if (tokenRefreshDisposable != null) {
            tokenRefreshDisposable.dispose();
            tokenRefreshDisposable = null;
        }
        // Callers pass either the own uid or the peer's viewedId as the second argument, depending
        // on which side the ending is credited to.
        subscribeWith(apiService.completeCall(channelId, timestamp),
                new DisposableObserver<KantHttpBase<KantCallDetailBean>>() {
            @Override
            public void onNext(KantHttpBase<KantCallDetailBean> callEndBaseHttp) {
                // Several ending paths can fire for one call, for example a peer drop followed by
                // a lost connection; only the first OK response acts, and later ones return here.
                if (callEnded) {
                    return;
                }
                if (callEndBaseHttp.kantRespOk()) {
                    callEnded = true;
                    KantCallDetailBean callDetail = callEndBaseHttp.getData();
                    // With null data, callEnded is still set but the page stays open; the add-time
                    // button is re-enabled in onComplete, and a tap then closes the page after 500
                    // ms.
                    if (callDetail == null) {
                        CommonUtils.showShortToast(getString(R.string.data_load_error));
                    } else {
                        KantVideoFinishAct.start(
                                JsonParser.getInstance().toJson(callDetail),
                                viewedId, avatar, nickName,
                                avatarFrameId, followState, caller, fromAib);
                        finish();
                    }
                } else {
                    CommonUtils.showShortToast(callEndBaseHttp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e2) {
                // Re-enabling the button on error lets the user try to end the call again.
                addTimeButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                addTimeButton.setEnabled(true);
            }
        });
    }

    /** 处理官方消息（type 0 时取消倒计时）。 */
    private void handleOfficialMessage(Message rongMessage) {
        // Messages without a target id are skipped; only the one fixed official target id is
        // handled, and its content is cast to TextMessage and parsed as JSON.
        if (rongMessage == null || rongMessage.getTargetId() == null) {
            return;
        }
        String targetId = RongChatManager.stripTargetPrefix(rongMessage.getTargetId());
        if (targetId.equals("100001")) {
            String jsonContent = ((TextMessage) rongMessage.getContent()).getContent();
            KantOfficialMessage officialMessage = JsonParser.getInstance().fromJson(jsonContent, KantOfficialMessage.class);
            // Type 0 stops the running countdown, hides and clears its text, and sets
            // countdownEnabled back to true, so a later renewal at 120 seconds or less can start a
            // new countdown.
            if (officialMessage.getType().intValue() == 0) {
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                }
                countdownEnabled = true;
                countdownText.setVisibility(View.INVISIBLE);
                countdownText.setText("");
            }
        }
    }

    /** 清理所有定时器 + 停止视频 + 释放礼物容器，防止内存泄漏。 */
    @Override
    public void finish() {
        // Cleanup runs after super.finish; the engine listener is cleared so callbacks cannot
        // reach this finished screen, and both Rx subscriptions are disposed.
        super.finish();
        VideoCallEngine.getInstance().stopPreview();
        VideoCallEngine.getInstance().setListener(null);
        if (tokenRefreshDisposable != null) {
            tokenRefreshDisposable.dispose();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        giftContainer.release();
    }

    /** 振动提示。 */
    public final void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern waits 200 ms, vibrates 200 ms, pauses 200 ms and vibrates 200 ms again; -1
        // means it does not repeat.
        v.vibrate(new long[]{200, 200, 200, 200}, -1);
    }
}
