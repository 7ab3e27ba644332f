/*
 * Shows a waiting screen for a video call and then starts KantVideoViewAct. launch packs the
 * channel, token, ids, profile data and caller flag into extras. onCreate reads them back, shows
 * both avatars, starts the dot animation and schedules a three-second timer. The timer forwards
 * the same values unchanged and finishes. Both subscriptions go into the base class's disposables,
 * which finish clears; finish also pauses the sound effects.
 */
package com.chat.mask.kantik.ktvideo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.UserDataCache;
import app.call.SoundEffects;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class KantLoadingVideoAct extends KantBaseActivity {
    /**
     * These fields are copied from the extras in onCreate and passed unchanged to KantVideoViewAct
     * in openVideoCall.
     */
    public Long channelId;
    public Long viewedId;
    public String token;
    public String avatar;
    public String nickName;
    public String avatarFrameId;

    public boolean isCaller = false;
    public int dotIndex = 0;

    /**
     * channelId and viewedId are boxed Longs, and getLongExtra turns a null one into its default
     * of 0. An empty or null avatarFrameId is stored as "", so the receiving side never reads null
     * for it.
     */
    public static void launch(Long channelId, String token, Long viewedId, String avatar, String nickName, boolean isCaller, String avatarFrameId) {
        KantApp.appContext.startActivity(
                new Intent(KantApp.appContext, KantLoadingVideoAct.class)
                        .putExtra("channelId", channelId)
                        .putExtra("token", token)
                        .putExtra("viewedId", viewedId)
                        .putExtra("avatar", avatar)
                        .putExtra("nickName", nickName)
                        .putExtra("isCaller", isCaller)
                        .putExtra("avatarFrameId", TextUtils.isEmpty(avatarFrameId) ? "" : avatarFrameId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // get data
        token = getIntent().getStringExtra("token");
        avatar = getIntent().getStringExtra("avatar");
        nickName = getIntent().getStringExtra("nickName");
        // A missing isCaller extra reads as false, which matches the field's default.
        isCaller = getIntent().getBooleanExtra("isCaller", false);
        channelId = getIntent().getLongExtra("channelId", 0L);
        viewedId = getIntent().getLongExtra("viewedId", 0L);
        avatarFrameId = getIntent().getStringExtra("avatarFrameId");
        // init UI
        KantImageLoadUtil.loadImageWithPlaceholder(this, avatar, findViewById(R.id.fn));
        KantImageLoadUtil.loadImageWithPlaceholder(this, UserDataCache.getInstance().getUserInfo().getAvatar(), findViewById(R.id.fo));
        startLoadingAnimation();
        scheduleVideoCall();
    }

    /* ---------- Animation / Timer ---------- */
    public final void scheduleVideoCall() {
        // One-shot timer observed on the main thread; it fires openVideoCall once after 3 s unless
        // finish clears it first.
        Disposable disposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> openVideoCall(l));
        disposables.add(disposable);
    }

    public final void startLoadingAnimation() {
        String base = getString(R.string.li);
        TextView dotsView = findViewById(R.id.a3m);

        dotIndex = 0;
        final String[] dots = {".", "..", "...", ""};
        // 600 ms interval with a 600 ms first delay, so the first "." appears at 0.6 s.
        Disposable disposable = Observable.interval(600, 600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> updateLoadingText(dots, dotsView, base, l));
        disposables.add(disposable);
    }

    private void updateLoadingText(String[] dots, TextView dotsView, String base, Long aLong) throws Exception {
        // The index cycles 0..3 over {".", "..", "...", ""}; for example, the fourth tick uses
        // index 3 and shows the base text alone.
        dotsView.setText(base + dots[dotIndex++ % dots.length]);
    }

    private void openVideoCall(Long aLong) throws Exception {
        // Every value comes straight from the extras. The trailing false is passed as is.
        KantVideoViewAct.launch(channelId, token, viewedId, avatar, nickName, isCaller, avatarFrameId, false);
        finish();
    }


    /* ---------- Lifecycle ---------- */
    @Override
    public void finish() {
        super.finish();
        // Clears both timers so that a pending openVideoCall cannot run after the page has closed.
        disposables.clear();
        SoundEffects.getInstance().pause();
    }

    @Override
    public void onBackPressed() {/* disabled */}
}
