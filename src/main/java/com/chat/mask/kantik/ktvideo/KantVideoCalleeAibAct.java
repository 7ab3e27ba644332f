/*
 * Shows an incoming video call and lets the callee accept or decline it. launch serializes the
 * call info to JSON in the intent; onCreate parses it back, starts the ringtone, caches the
 * caller's profile, fills the caller card, and starts a 15-second ring timeout and a repeating
 * "dots" text animation. Both buttons stay disabled until camera and microphone permissions are
 * granted, which also starts the local camera preview. Declining or timing out sends MY_HANG_UP
 * through sendCallStatus and closes after a delay. Accepting hands the call info to
 * KantLoadingAibAct, and the accepted flag tells finish to leave the preview and sound running.
 */
package com.chat.mask.kantik.ktvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.video.KantVideoNotifyInfo;
import com.zenrovik.chat.base.ktbean.mine.enums.KantGenderEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import app.call.MessageSender;
import app.call.RealmCacheHelper;
import app.call.VideoCallEngine;
import app.call.SoundEffects;
import app.call.CommonUtils;
import app.call.JsonParser;
import app.call.CommonUtils;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import androidx.appcompat.content.res.AppCompatResources;

public class KantVideoCalleeAibAct extends KantBaseActivity {
    public ImageView acceptButton;
    public KantVideoNotifyInfo callInfo;
    /**
     * Shared by both buttons, so a tap on either within 1000 ms of the last handled tap is
     * ignored, even if that tap was on the other button.
     */
    public long lastClickTime;
    /**
     * Grows by one on each animation tick and is used modulo the dots array length, so it only
     * picks a frame.
     */
    public int dotCount = 0;
    public PermissionBuilder permissionRequest;
    /**
     * Set only by onAcceptClick. finish reads it to decide whether to stop the preview and the
     * ringtone.
     */
    public boolean accepted = false;
    public ImageView hangUpButton;

    public static void launch( KantVideoNotifyInfo videoNotifyInfo) {
        CommonUtils.updateThrottleTime();
        Intent intent = new Intent(KantApp.appContext, KantVideoCalleeAibAct.class);
        intent.putExtra("videoNotifyInfo", JsonParser.getInstance().toJson(videoNotifyInfo));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required because the activity is
        // started from the application context rather than from an activity.
        intent.addFlags(268435456);
        KantApp.appContext.startActivity(intent);
    }

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ds);
        // Block screenshots of this screen
        getWindow().addFlags(8192);
        // The extra key must match the one written in launch. Every later step reads callInfo, so
        // a missing extra leaves nothing to build the screen from.
        this.callInfo = JsonParser.getInstance().fromJson(getIntent().getStringExtra("videoNotifyInfo"), KantVideoNotifyInfo.class);
        SoundEffects.getInstance().playSound(this);
        RealmCacheHelper.saveRemoteUserInfo(String.valueOf(this.callInfo.getUid()), this.callInfo.getNickName(), this.callInfo.getAvatar(), this.callInfo.getAvatarFrameId());
        ImageView imageView = findViewById(R.id.q5);
        KantImageLoadUtil.loadBlurredImage(this, this.callInfo.getAvatar(), imageView);
        View findViewById = findViewById(R.id.a7o);
        // Tapping the background toggles the system UI visibility flags
        findViewById.setOnClickListener(view -> {
            if (findViewById.getSystemUiVisibility() == 1024 || findViewById.getSystemUiVisibility() == 0) {
                findViewById.setSystemUiVisibility(4);
            } else {
                findViewById.setSystemUiVisibility(1024);
            }
        });
        // Any post on this event closes the screen. The observer is bound to this activity's
        // lifecycle, so it stops after destruction.
        LiveEventBus.get("kt_real_video_call_coming").observe(this, this::onRemoteCallEvent);
        KantHeadImageView headImageView = findViewById(R.id.ov);
        headImageView.setAvatarAndFrame(this.callInfo.getAvatar(), this.callInfo.getAvatarFrameId());
        ((TextView) findViewById(R.id.a51)).setText(this.callInfo.getNickName());
        LinearLayout sexBar = findViewById(R.id.rh);
        ImageView sexIcon = findViewById(R.id.a6p);
        ((TextView) findViewById(R.id.a6o)).setText(String.valueOf(this.callInfo.getAge()));
        // Only FEMALE gets the ba/l2 icon and background pair. Every other gender value falls
        // through to bb/l3.
        if (KantGenderEnum.valueOf(this.callInfo.getGender()) == KantGenderEnum.FEMALE) {
            sexIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.ba));
            sexBar.setBackground(AppCompatResources.getDrawable(this, R.drawable.l2));
        } else {
            sexIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.mipmap.bb));
            sexBar.setBackground(AppCompatResources.getDrawable(this, R.drawable.l3));
        }
        this.hangUpButton = findViewById(R.id.ql);
        // Both buttons start disabled and are enabled only in onPermissionResult after a full
        // grant.
        this.hangUpButton.setEnabled(false);
        this.hangUpButton.setOnClickListener(this::onHangUpClick);
        this.acceptButton = findViewById(R.id.ot);
        KantImageLoadUtil.loadCircleResource(this, this.acceptButton, R.mipmap.ev);
        this.acceptButton.setEnabled(false);
        this.acceptButton.setOnClickListener(this::onAcceptClick);
        // If neither button is pressed within 15 seconds, the call is declined automatically. The
        // subscription is kept in the base activity's disposables collection.
        Disposable ringTimeout = Observable.timer(15L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRingTimeout);
        disposables.add(ringTimeout);
        this.dotCount = 0;
        String[] items = new String[]{".", "..", "...", ""};
        TextView textView = findViewById(R.id.a3a);
        // The first tick arrives after 800 ms, then one every 800 ms. With dotCount at 0, 1, 2, 3,
        // 4, the frames are ".", "..", "...", "", ".", each appended to string fi.
        disposables.add(Observable.interval(800L, 800L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> updateDots(items, textView, aLong)));
        requestPermissions();
        // The extra ring graphic and its animation appear only when the screen height exceeds 680
        // dp converted to pixels.
        if (KantApp.screenHeight > CommonUtils.dpToPx(this, 680)) {
            KantImageLoadUtil.loadCircleResource(this, (ImageView) findViewById(R.id.r1), R.mipmap.x);
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.al);
            View animatedView = findViewById(R.id.ur);
            animatedView.setAnimation(loadAnimation);
            animatedView.setVisibility(View.VISIBLE);
        }
    }

    private void onRemoteCallEvent( Object ignore) {
        finish();
    }

    private void onHangUpClick( View view) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = currentTimeMillis;
        // A decline calls incrementBackoff, while an accept calls resetBackoff on the same class.
        KantVideoNotifyView.incrementBackoff();
        this.hangUpButton.setEnabled(false);
        sendCallStatus(KantVideoCallStatusMessage.Status.MY_HANG_UP);
        SoundEffects.getInstance().pause();
    }

    private void onAcceptClick( View view) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = currentTimeMillis;
        KantVideoNotifyView.resetBackoff();
        this.accepted = true;
        this.acceptButton.setEnabled(false);
        // accepted is already true here, so the finish call below skips stopPreview and pause and
        // leaves both running for the next screen.
        KantLoadingAibAct.startActivity(this.callInfo);
        finish();
    }

    private void onRingTimeout( Long l) throws Exception {
        // A timeout sends the same status as a manual decline, but it bypasses the click debounce
        // and does not disable the hang-up button.
        sendCallStatus(KantVideoCallStatusMessage.Status.MY_HANG_UP);
    }

    private void updateDots( String[] dots, TextView textView, Long l) throws Exception {
        // Post-increment reads the current value first. For example, dotCount 5 gives index 5 % 4
        // = 1, which is "..", and dotCount then becomes 6.
        String dot = dots[this.dotCount++ % dots.length];
        textView.setText(getString(R.string.fi) + dot);
    }

    private void showRationale( ExplainScope scope,  List<String> permissions) {
        scope.showRequestReasonDialog(permissions, getString(R.string.l0), getString(R.string.f0), getString(R.string.ey));
    }

    private void showPermissionDenied( ForwardScope scope,  List<String> permissions) {
        scope.showForwardToSettingsDialog(permissions, getString(R.string.ie), getString(R.string.f0));
    }

    /**
     * Only a full grant enables the buttons and starts the local preview in frame j5. Any denial
     * closes the screen.
     */
    private void onPermissionResult(boolean allGranted,  List<String> granted,  List<String> denied) {
        if (allGranted) {
            this.hangUpButton.setEnabled(true);
            this.acceptButton.setEnabled(true);
            FrameLayout frameLayout = findViewById(R.id.j5);
            VideoCallEngine.getInstance().configureVideo();
            VideoCallEngine.getInstance().setupLocalView(this, frameLayout);
            VideoCallEngine.getInstance().restartPreview();
            return;
        }
        finish();
    }

    public final void requestPermissions() {
        PermissionBuilder request = PermissionX.init(this).permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        request.onExplainRequestReason(this::showRationale);
        request.onForwardToSettings(this::showPermissionDenied);
        this.permissionRequest = request;
        request.request(this::onPermissionResult);
    }

    public final void sendCallStatus( KantVideoCallStatusMessage.Status status) {
        // The remote user id comes from callInfo, and the status code comes from the enum. The "0"
        // and 0 arguments are passed unchanged.
        MessageSender.sendVideoCallStatus(String.valueOf(this.callInfo.getUid()), status.getStatus(), "0", 0);
        // MY_HANG_UP shows string fa. Any other status shows f4.
        CommonUtils.showLongToast(getString(status == KantVideoCallStatusMessage.Status.MY_HANG_UP ? R.string.fa : R.string.f4));
        SoundEffects.getInstance().pause();
        // The screen stays up for 500 ms, so the toast and status send happen before it closes.
        finishAfterDelay(500L);
    }

    /**
     * The empty body keeps the back key from dismissing the call. The screen closes only through
     * the buttons, the timeout, a denied permission or the remote event.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // This branch runs when the call was declined, timed out, denied permissions or was closed
        // by the remote event.
        if (!this.accepted) {
            VideoCallEngine.getInstance().stopPreview();
            SoundEffects.getInstance().pause();
        }
        // Releases the permission request built in requestPermissions on every exit path, whether
        // or not the call was accepted.
        CommonUtils.closeQuietly(this.permissionRequest);
    }
}
