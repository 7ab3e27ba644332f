/*
 * Plays a video from the URL in a JSON-encoded message and presents it as a video call screen. The
 * screen has a call timer, a local camera preview from the shared call engine, and follow, report
 * and gift controls. When the player is prepared, onPlayStarted hides the avatar, starts the timer
 * and fades in a random tip, which hides itself five seconds after the fade-in ends. Player error,
 * completion, the hang-up button and an incoming real call all go through finishAfterDelay2, which
 * opens the summary screen with the elapsed time. finish then releases the player, gift views and
 * preview. Pausing and resuming post opposite do-not-disturb updates on the event bus.
 */
package com.chat.mask.kantik.ktvideo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantMockVideoMsg;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.message.video.KantUpdateDisturb;
import com.zenrovik.chat.base.ktbean.mine.enums.KantFollowEnum;
import com.zenrovik.chat.base.ktbean.other.KantFollowState;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantChronometerText;
import com.zenrovik.chat.base.ktview.KantGiftContainerItem;
import com.zenrovik.chat.base.ktview.video.AliyunRenderView;

import app.dialog.ReportUserDialog;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.call.CommonUtils;
import app.call.JsonParser;
import app.call.RealmCacheHelper;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.gift.dialog.GiftSendDialog;
import app.dialog.TipDialog;
import app.analytics.FeedPreloader;
import app.analytics.StatsReporter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * 视频通话Demo界面
 */
public class KantMockViewAct extends KantBaseActivity implements View.OnClickListener, GiftSendDialog.GiftListener
{
    /**
     * Parsed in onCreate from the "ktVideoMsg" extra and read by setupPlayer, showRandomTip,
     * loadFollowState and the gift callbacks, so onCreate must parse it before calling any of
     * them.
     */
    private KantMockVideoMsg videoMsg;

    /**
     * Holds whatever GiftSendDialog.show returned; it is dismissed on overlay taps, back press and
     * release, and onGiftSent casts it back to GiftSendDialog.
     */
    private Dialog giftDialog;

    private ImageView avatarView;

    /**
     * Starts at 1; onCreate runs startStatsReporting only when it equals 965, and
     * startStatsReporting sets it to 45.
     */
    private int mode = 1;

    private View messageButton;

    private LinearLayout followButton;

    private ImageView followIcon;

    /**
     * Both identity values are read once, when the activity object is constructed, so later
     * profile changes are not picked up; onGiftSent passes them to the gift animation as the
     * sender.
     */
    private final String selfAvatarFrameId = UserDataCache.getInstance().getUserInfo().getAvatarFrameId();

    private final String selfAvatar = UserDataCache.getInstance().getUserInfo().getAvatar();

    private KantGiftContainerItem giftContainer;

    private KantApiService relationService;

    private ConstraintLayout controlLayout;

    private KantChronometerText callTimer;

    private AliyunRenderView videoView;

    /**
     * The tappable root view (id j4); toggleControls switches its system UI flags between
     * full-screen and layout-full-screen.
     */
    private View uiToggleView;

    /**
     * Set once and never cleared, so at most one delayed finishWithStats is ever scheduled per
     * instance, whichever path asks first.
     */
    private volatile boolean finishScheduled = false;

    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is required; the string must be the JSON form of the message that onCreate parses back.
     */
    public static void launch(String videoMsg) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantMockViewAct.class)
                .putExtra("ktVideoMsg", videoMsg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // === 视频播放事件回调 ===
    private void onPlayStarted() {
        // The tip is shown before playback starts so its fade-in and the countdown run alongside
        // the video; the timer starts here, not at launch, so the reported duration excludes
        // loading time.
        showRandomTip();
        avatarView.setVisibility(View.INVISIBLE);
        callTimer.startCounting();
        videoView.start();
    }

    private void onPrepared() {
        // View.post runs onPlayStarted on the main thread in a later message, after the player's
        // prepared callback has returned.
        videoView.post(this::onPlayStarted);
    }

    private void onPlayError(ErrorInfo errorInfo) {
        // The 1.5 s delay leaves the toast shown by finishAfterDelay2 on screen before the summary
        // screen opens; playback is stopped immediately.
        finishAfterDelay2(1500);
        videoView.stop();
    }

    private void onPlayCompleted() {
        // The timer is stopped before the delay, so the duration sent to the summary screen does
        // not include the extra 1.5 s.
        callTimer.stopCounting();
        finishAfterDelay2(1500);
        videoView.stop();
    }

    private void startPlayback() {
        videoView.prepare();
    }

    // === 真实通话来电 ===
    private void onRealCallComing(Object o) {
        // A real incoming call closes this screen after only 200 ms, unless an earlier finish is
        // already pending, in which case the guard keeps that earlier one.
        finishAfterDelay2(200);
    }

     // === 免打扰模式 ===
    private void enableDoNotDisturb() {
        // Called from onPause; the matching disable posts the same event with 0 instead of 1 as
        // the second argument.
        KantUpdateDisturb msg = new KantUpdateDisturb(0, 1);
        LiveEventBus.get("kt_change_disturb_mode").post(msg);
    }

    private void disableDoNotDisturb() {
        KantUpdateDisturb msg = new KantUpdateDisturb(0, 0);
        LiveEventBus.get("kt_change_disturb_mode").post(msg);
    }

    // === UI 控制 ===
    private void toggleControls() {
        // Any open gift dialog is closed on every overlay tap, whichever way the controls then
        // switch.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }

        // isShown is true only if the layout and all its ancestors are visible; one animation
        // instance is attached to all three views so they fade together.
        if (controlLayout.isShown()) {
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.an);
            controlLayout.setAnimation(fadeOut);
            messageButton.setAnimation(fadeOut);
            followButton.setAnimation(fadeOut);

            controlLayout.setVisibility(View.INVISIBLE);
            messageButton.setVisibility(View.INVISIBLE);
            followButton.setVisibility(View.INVISIBLE);
            // Hiding also hides the status bar; showing sets only the layout flag, which brings
            // the status bar back while the content stays laid out under it.
            uiToggleView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.aj);
            controlLayout.setAnimation(fadeIn);
            messageButton.setAnimation(fadeIn);
            followButton.setAnimation(fadeIn);

            controlLayout.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            uiToggleView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void finishWithStats() {
        // Passes the message re-serialized to JSON, the timer's count and the message extra;
        // finish() then runs releaseResources.
        KantMockFinishAct.launch(JsonParser.getInstance().toJson(videoMsg), callTimer.getTimeCount(), videoMsg.getExtra());
        finish();
    }
    /**
     * synchronized makes the check-and-set atomic, so the first caller's delay wins: an error
     * asking for 1500 ms followed by hang-up asking for 500 ms still finishes 1500 ms after the
     * error. Posting through messageButton runs finishWithStats on the main thread.
     */
    private synchronized void finishAfterDelay2(long delayMs) {
        if (finishScheduled) return; // 已经调度过，不再执行
        finishScheduled = true;

        CommonUtils.showLongToast(getString(R.string.fa));
        messageButton.postDelayed(this::finishWithStats, delayMs);
    }

    private void startHideCountdown() {
        // Started from the tip's onAnimationEnd; the timer result is observed on the main thread
        // and the subscription is kept in the inherited disposables.
        Disposable d = Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHideDelayed);
        disposables.add(d);
    }

    private void onHideDelayed(Long aLong) throws Exception {
        hideLoadingView();
    }

    // === Getter/Setter ===
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void hideLoadingView() {
        // The countdown can fire after the user has left, so view work is skipped on a finishing
        // or destroyed activity.
        if (isDestroyed() || isFinishing()) return;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.an);
        View container = findViewById(R.id.a23);
        container.setAnimation(animation);
        container.setVisibility(View.INVISIBLE);
    }

    private void setupPlayer() {
        // Scaling, hardware decoding, listeners, source, surface type and mute are all set before
        // prepare; prepare itself is posted so it runs after onCreate has returned.
        videoView = findViewById(R.id.f3);

        videoView.setLoop(false);
        videoView.setAutoPlay(true);
        videoView.setLoop(false);
        videoView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        videoView.enableHardwareDecoder(true);

        videoView.setOnErrorListener(this::onPlayError);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(this::onPlayCompleted);

        UrlSource source = new UrlSource();
        source.setUri(videoMsg.getResUrl());

        videoView.setDataSource(source);
        videoView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        // playVoice 0 mutes the video, and showRandomTip uses the same flag to choose tip array c
        // rather than d.
        videoView.setMute(videoMsg.getPlayVoice() == 0);
        videoView.post(this::startPlayback);
    }

    private void showRandomTip() {
        if (isFinishing() || isDestroyed()) return;

        Random random = new Random();
        // The tip index is uniform in [0, length): with 4 tips it is 0 to 3.
        String[] tips = getResources().getStringArray(videoMsg.getPlayVoice() == 0
                ? R.array.c
                : R.array.d);
        TextView textView = findViewById(R.id.a21);
        textView.setText(tips[random.nextInt(tips.length)]);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.aj);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide countdown starts only when the fade-in ends, so the tip stays up for
                // the animation time plus 5 s.
                startHideCountdown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        View container = findViewById(R.id.a23);
        container.setAnimation(animation);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * super is never called, so the back key cannot leave this screen; it only closes an open gift
     * dialog, and leaving goes through hang-up.
     */
    @Override
    public void onBackPressed() {
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }

    private void toggleFollow() {
        // Always sends the FOLLOW value. On success it passes 1 to refreshFollowButton and removes
        // the cached UNFOLLOW entry for this uid; a failed response shows its message, and network
        // errors are ignored.
        subscribeWith(relationService.followUser(videoMsg.getUid(), KantFollowEnum.FOLLOW.getValue()), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> response) {
                if (response.kantRespOk()) {
                    refreshFollowButton(1);
                    CommonUtils.showShortToast(getString(R.string.ip));
                    RealmCacheHelper.removeFollowState(videoMsg.getUid(),KantFollowEnum.UNFOLLOW.getValue());
                } else {
                    CommonUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.pn:
                // Hang-up uses a shorter 500 ms delay, but an already scheduled finish keeps its
                // own delay.
                finishAfterDelay2(500);
                break;
            case R.id.j4:
                toggleControls();
                break;
            case R.id.gx:
                // R.id.gx is the view stored as messageButton; tapping it opens the report dialog
                // for the peer.
                ReportUserDialog.showReport(this, videoMsg.getUid(), null);
                break;
            case R.id.gw:
                giftDialog = GiftSendDialog.show(this,this);
                break;
            case R.id.nr:
                toggleFollow();
                break;
            case R.id.qj:
                TipDialog.createSimple(this,R.string.jx);
                break;
            case R.id.qu:
                //切换摄像头
                VideoCallEngine.getInstance().switchCamera();
                break;
            default:
                break;
        }
    }

    /**
     * Only the FOLLOW state shows the icon and attaches the click listener, so followButton
     * becomes clickable only after such a state is loaded; any other value hides the icon and
     * attaches no listener.
     */
    private void refreshFollowButton(int state) {
        if (state == KantFollowEnum.FOLLOW.getValue()) {
            followIcon.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(this);
        } else {
            followIcon.setVisibility(View.GONE);
        }
    }

    private void loadFollowState() {

        // A cached state avoids the network call; otherwise checkFollow's result is cached first
        // and then applied, so the next screen for this uid reads it from the cache.
        KantFollowState followState = RealmCacheHelper.getFollowState(videoMsg.getUid());
        if(followState != null) {
            refreshFollowButton(followState.getState());
            return;
        }

        subscribeWith(relationService.checkFollow(videoMsg.getUid()), new DisposableObserver<KantHttpBase<Integer>>() {
            @Override
            public void onNext(KantHttpBase<Integer> response) {
                if (response.kantRespOk()) {
                    RealmCacheHelper.saveFollowState(videoMsg.getUid(),response.getData());
                    refreshFollowButton(response.getData());
                } else {
                    CommonUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void startStatsReporting() {
        setMode(45);
        new FeedPreloader().preload();
        new StatsReporter().report(11);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.dc);
        // FLAG_SECURE blocks screenshots and display on non-secure outputs; KEEP_SCREEN_ON keeps
        // the display awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        relationService = NetworkClient.getRetrofit().create(KantApiService.class);
        // Must come before setupPlayer and loadFollowState, which both read videoMsg.
        videoMsg = JsonParser.getInstance().fromJson(getIntent().getStringExtra("ktVideoMsg"), KantMockVideoMsg.class);

        avatarView = findViewById(R.id.q3);
        KantImageLoadUtil.loadCircleResource(this, avatarView,R.mipmap.cd);
        followButton = findViewById(R.id.nr);
        followIcon = findViewById(R.id.gv);


        TextView nameTextView = findViewById(R.id.a51);
        nameTextView.setText(videoMsg.getNickName());

        callTimer = findViewById(R.id.a3_);
        uiToggleView = findViewById(R.id.j4);
        controlLayout = findViewById(R.id.rc);

        ImageView hangupButton = findViewById(R.id.pn);
        giftContainer = findViewById(R.id.n8);

        messageButton = findViewById(R.id.gx);
        messageButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);

        findViewById(R.id.gw).setOnClickListener(this);
        findViewById(R.id.qu).setOnClickListener(this);
        findViewById(R.id.qj).setOnClickListener(this);

        findViewById(R.id.j4).setOnClickListener(this);
        setupPlayer();

        // The engine renders the local camera into container j6; releaseResources stops this
        // preview and clears the engine listener.
        VideoCallEngine.getInstance().configureVideo();
        VideoCallEngine.getInstance().setupLocalView(this,(FrameLayout) findViewById(R.id.j6));
        VideoCallEngine.getInstance().restartPreview();
        // 设置关注按钮
        loadFollowState();

        // The observer is bound to this activity's lifecycle, so real-call events only reach it
        // while the activity is active.
        LiveEventBus.get("kt_real_video_call_coming").observe(this, this::onRealCallComing);

        if (getMode() == 965) {
            startStatsReporting();
        }
    }



    private void dismissGiftDialogSafely() {
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }

    /**
     * Runs from finish after super.finish; giftContainer is dereferenced without a check, so
     * finish is expected only after onCreate has set it up. The empty "kt_gift_dialog_dismiss"
     * post notifies other listeners.
     */
    private void releaseResources() {
        if (videoView != null) videoView.release();
        dismissGiftDialogSafely();
        giftContainer.release();
        VideoCallEngine.getInstance().stopPreview();
        VideoCallEngine.getInstance().setListener(null);
        LiveEventBus.get("kt_gift_dialog_dismiss").post("");
    }
    @Override
    public void finish() {
        super.finish();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause posts the do-not-disturb update with 1, and onResume posts it with 0, so the
        // posted value follows whether this screen is in front.
        enableDoNotDisturb();
    }

    @Override
    public void onResume() {
        super.onResume();
        disableDoNotDisturb();
    }

    @Override
    public void onGiftConfirmed(KantGiftResource gift) {
        // Sends the chosen gift to the peer uid as a string, with this as the listener and the
        // currently cached balance; success comes back through onGiftSent.
        GiftSendDialog.sendGift(this,String.valueOf(videoMsg.getUid()),gift,this,0L,UserDataCache.getInstance().getUserInfo().getBalance());
    }

    @Override
    public void onGiftSent(KantGiftResource gift) {
        // The dialog's balance display is refreshed first.
        if (giftDialog != null) {
            ((GiftSendDialog) giftDialog).updateBalance();
        }

        long balance = UserDataCache.getInstance().getUserInfo().getBalance();
        // The animation is skipped when the gift costs more than the cached balance read after
        // sending: a cost of 100 against a balance of 80 shows nothing.
        if(gift.getDiamond() > balance) return;

        giftContainer.showGift(gift,gift.getName(),videoMsg.getNickName(),selfAvatar,selfAvatarFrameId);
    }

    @Override
    public int getReservedBalance() {
        return 0;
    }
}
