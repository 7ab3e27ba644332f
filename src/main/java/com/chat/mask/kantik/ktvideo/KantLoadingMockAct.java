/*
 * Shows a waiting screen before a mock video call. It decodes a KantMockVideoMsg from the JSON
 * extra, prepares a muted, non-looping player on the message's resource URL, shows both avatars
 * and animates trailing dots. After three seconds it hands the same message to KantMockViewAct and
 * finishes. Both Rx timers live in the base class's disposables, which finish clears, so neither
 * fires once the page has closed. A "kt_real_video_call_coming" event also closes the page, and
 * finish releases the player and pauses the sound effects.
 */
package com.chat.mask.kantik.ktvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.message.KantMockVideoMsg;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.video.AliyunRenderView;

import app.call.UserDataCache;
import app.call.JsonParser;
import app.call.SoundEffects;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class KantLoadingMockAct extends KantBaseActivity {

    /**
     * Counter shared with updateLoadingText; it is reset in startLoadingAnimation and grows by one
     * per tick, and modulo 4 picks the suffix.
     */
    public int dotIndex = 0;
    /**
     * Must be decoded before setupVideoPlayer runs, because that method reads getResUrl from it;
     * openMockAndFinish re-serialises it later.
     */
    public KantMockVideoMsg videoMsg;
    /**
     * Stays null until setupVideoPlayer assigns it, which is why finish null-checks it before
     * release.
     */
    public AliyunRenderView renderView;

    /* ---------- 入口 ---------- */
    public static void launch(KantMockVideoMsg videoMsg) {
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK. The message travels as JSON and onCreate decodes it with the
        // same JsonParser.
        KantApp.appContext.startActivity(
                new Intent(KantApp.appContext, KantLoadingMockAct.class)
                        .putExtra("videoMsg", JsonParser.getInstance().toJson(videoMsg))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        videoMsg = JsonParser.getInstance().fromJson(getIntent().getStringExtra("videoMsg"), KantMockVideoMsg.class);

        setupVideoPlayer();

        // 头像
        KantImageLoadUtil.loadImageWithPlaceholder(this, videoMsg.getAvatar(), findViewById(R.id.fn));
        // The other party's avatar goes into fn, and the local user's cached avatar goes into fo.
        KantImageLoadUtil.loadImageWithPlaceholder(this, UserDataCache.getInstance().getUserInfo().getAvatar(), findViewById(R.id.fo));


        // 加载动画
        startLoadingAnimation();

        // 监听来电以关闭页面
        LiveEventBus.get("kt_real_video_call_coming").observe(this, o -> onIncomingCall(o));
    }

    /* ---------- 动画 ---------- */
    public final void startLoadingAnimation() {
        String base = getString(R.string.li);
        TextView dotsView = findViewById(R.id.a3m);

        dotIndex = 0;
        final String[] dots = {".", "..", "...", ""};
        // The first tick comes after 600 ms and is observed on the main thread because it writes
        // to the TextView. By 2.4 s the suffixes shown are ".", "..", "..." and "".
        Disposable d = Observable.interval(600, 600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> updateLoadingText(dots, dotsView, base, l));
        disposables.add(d);

        // 3 s 后进入视频页面
        Disposable d2 = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> openMockAndFinish(l));
        disposables.add(d2);
    }

    private void openMockAndFinish(Long l) throws Exception {
        KantMockViewAct.launch(JsonParser.getInstance().toJson(videoMsg));
        finish();
    }

    private void updateLoadingText(String[] dots, TextView dotsView, String base, Long l) throws Exception {
        // Example: with dotIndex at 5, 5 % 4 = 1 gives "..", and dotIndex becomes 6.
        dotsView.setText(base + dots[dotIndex++ % dots.length]);
    }

    /* ---------- 视频播放 ---------- */
    public final void setupVideoPlayer() {
        renderView = findViewById(R.id.f3);
        // init player
        renderView.setLoop(false);
        // With auto-play off, nothing plays until startPlayback calls play().
        renderView.setAutoPlay(false);
        renderView.setLoop(false);
        renderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        renderView.setCacheEnabled(true);
        UrlSource source = new UrlSource();
        source.setUri(videoMsg.getResUrl());
        renderView.setDataSource(source);
        renderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        renderView.setMute(true);
        // post queues play() on the UI thread to run after the current setup work has finished,
        // rather than inside onCreate.
        renderView.post(this::startPlayback);
    }

    private void startPlayback() {
        renderView.play();
    }
    /* ---------- 生命周期 ---------- */

    private void onIncomingCall(Object o) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing after super.finish stops the pending three-second timer, so it cannot launch
        // KantMockViewAct again.
        disposables.clear();
        SoundEffects.getInstance().pause();
        if (renderView != null) {
            renderView.release();
        }
    }

    @Override
    public void onBackPressed() {/* disabled */}
}
