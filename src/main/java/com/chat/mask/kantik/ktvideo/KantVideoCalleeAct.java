/*
 * Shows an incoming video call using caller details from intent extras, with a ringing sound,
 * animated dots and a blurred avatar background. Both buttons start disabled and are enabled only
 * when camera and microphone are granted, which also starts the local preview; a denial finishes
 * the screen. Accept sends an RTM acceptance, and the remote listener's onAccepted then runs
 * acceptCall, which confirms with the server and opens the loading screen. Hang-up rejects on the
 * server, then refuses over RTM, and a remote cancel finishes the screen. finish stops the preview
 * and sound only when the call was not accepted, and it always clears the RTM listener.
 */
package com.chat.mask.kantik.ktvideo;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.video.KantCallChannelBean;
import com.zenrovik.chat.base.ktbean.mine.enums.KantGenderEnum;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.call.CommonUtils;
import app.call.RealmCacheHelper;
import app.call.RtmCallManager;
import app.call.SoundEffects;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.call.CommonUtils;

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
import androidx.appcompat.content.res.AppCompatResources;

/**
 * 接听方
 */
@Route(path = "/VideoCalleeAct/ActivityUrl")
public class KantVideoCalleeAct extends KantBaseActivity {

    /**
     * Set only after the server accepts and the loading screen is launched; finish then leaves the
     * preview and sound alone.
     */
    private boolean accepted = false;

    /**
     * Shared by accept and hang-up, so a tap on either one blocks the other for 1 s.
     */
    private long lastClickTime;

    private KantApiService callService;

    private Long channelId;

    private Long callerId;

    private String callerToken;

    private String callerNickName;

    private String callerAvatar;

    private String avatarFrameId;

    private ImageView callButton;

    private ImageView hangupButton;

    private int dotIndex = 0;

    private void updateDotsText(String[] dots, TextView v, Long aLong) throws Exception {
        // The index cycles through the four suffixes: tick 0 gives ".", tick 3 gives "", and tick
        // 5 gives "..".
        int index = dotIndex++ % dots.length;
        v.setText(getString(R.string.fi) + dots[index]);
    }

    /**
     * The empty body never calls super, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
        //电话接听界面，禁止返回键
    }

    /**
     * 初始化状态
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.ds);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Missing numeric extras become 0, a missing gender becomes FEMALE, and a missing age
        // becomes CommonUtils.randomAge().
        channelId = getIntent().getLongExtra("channelId", 0L);
        callerId = getIntent().getLongExtra("caller_Id", 0L);
        callerAvatar = getIntent().getStringExtra("caller_Avatar");
        callerNickName = getIntent().getStringExtra("caller_NickName");
        int callerGender = getIntent().getIntExtra("caller_Gender", KantGenderEnum.FEMALE.getValue());
        int callerAge = getIntent().getIntExtra("caller_Age", CommonUtils.randomAge());
        avatarFrameId = getIntent().getStringExtra("caller_avatarFrameId");
        callerToken = getIntent().getStringExtra("caller_Token");

        callService = NetworkClient.getRetrofit().create(KantApiService.class);

        SoundEffects.getInstance().playSound(this);

        // Stores the caller's name, avatar and frame under the uid string so other screens can
        // look them up.
        RealmCacheHelper.saveRemoteUserInfo(String.valueOf(callerId),callerNickName,callerAvatar,avatarFrameId);
        ImageView bgView = findViewById(R.id.q5);

        KantImageLoadUtil.loadBlurredImage(this, callerAvatar, bgView);

        View callActView = findViewById(R.id.a7o);
        callActView.setOnClickListener(v -> {
            // When the flags are neither layout-full-screen nor 0, the tap switches to
            // layout-full-screen; otherwise it switches to full-screen. The first tap, with flags
            // at 0, therefore goes full-screen.
            if (callActView.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    && callActView.getSystemUiVisibility() != 0) {
                callActView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                callActView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });

        KantHeadImageView avatarView = findViewById(R.id.ov);
        avatarView.setAvatarAndFrame(callerAvatar, avatarFrameId);
        TextView nameView = findViewById(R.id.a51);
        nameView.setText(callerNickName);

        // 性别和年龄
        LinearLayout ageContainer = findViewById(R.id.rh);
        ImageView icon = findViewById(R.id.a6p);
        TextView ageView = findViewById(R.id.a6o);
        ageView.setText(String.valueOf(callerAge));

        if (KantGenderEnum.valueOf(callerGender) == KantGenderEnum.FEMALE) {
            icon.setImageDrawable(AppCompatResources.getDrawable(this,R.mipmap.ba));
            ageContainer.setBackground(AppCompatResources.getDrawable(this,R.drawable.l2));
        } else {
            icon.setImageDrawable(AppCompatResources.getDrawable(this,R.mipmap.bb));
            ageContainer.setBackground(AppCompatResources.getDrawable(this,R.drawable.l3));
        }

        startCallingUi();

        //绑定控件
        setupHangupButton();
        setupAcceptButton();
        requestPermissions();

        // The extra animated decoration (container ur) is shown only when the screen is taller
        // than 680 dp converted to pixels; on shorter screens it stays as laid out.
        if(KantApp.screenHeight > CommonUtils.dpToPx(this,680)) {
            KantImageLoadUtil.loadCircleResource(this, (ImageView) findViewById(R.id.r1), R.mipmap.x);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.al);
            View container = findViewById(R.id.ur);
            container.setAnimation(animation);
            container.setVisibility(View.VISIBLE);
        }
    }

    private void startCallingUi() {

        // Both callbacks hop to the main thread with runOnUiThread, because they touch views and
        // start requests.
        RtmCallManager.getInstance().setRemoteListener(new RtmCallManager.RemoteCallListener() {
            @Override
            public void onAccepted() {
                runOnUiThread(() -> {
                    acceptCall(callerId);
                });
            }

            @Override
            public void onCanceled() {
                runOnUiThread(() -> {
                    CommonUtils.showLongToast(getString(R.string.fb));
                    finishAfterDelay(500);
                });
            }
        });

        // Reset so the dots always start at "." when this runs.
        dotIndex = 0;
        final String[] dots = {".", "..", "...", ""};
        TextView dotsTextView = findViewById(R.id.a3a);

        // The first tick arrives after 800 ms, then one every 800 ms, on the main thread.
        Disposable d = Observable.interval(800L, 800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> updateDotsText(dots, dotsTextView, l));
        disposables.add(d);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // 点击事件区域
    ///////////////////////////////////////////////////////////////////////////////////
    private void setupAcceptButton() {
        callButton = findViewById(R.id.ot);
        KantImageLoadUtil.loadCircleResource(this, callButton, R.mipmap.ev);

        // Stays disabled until onPermissionResult reports that every permission was granted.
        callButton.setEnabled(false);
        callButton.setOnClickListener(this::onAcceptClick);
    }

    private void onAcceptClick(View v){

        long clickTime = System.currentTimeMillis();
        // Taps less than 1000 ms after the last accept or hang-up tap are ignored.
        if (clickTime - lastClickTime < 1000) {
            return; // 防止过快点击
        }
        lastClickTime = clickTime;
        KantVideoNotifyView.resetBackoff();
        final long balance = UserDataCache.getInstance().getUserInfo().getBalance();
        // A balance under 60 shows a tip and leaves the button enabled: 59 is refused and 60 goes
        // ahead.
        if(balance <  60L) {
            TipDialog.createSimple(this, R.string.im);
            return;
        }
        // Stays disabled from here on: the success and error paths of acceptCall finish the
        // screen, and the invalid-token path shows the re-login dialog instead.
        callButton.setEnabled(false);
        RtmCallManager.getInstance().acceptIncomingCall(callerId,channelId);
    }

    private void acceptCall(Long callerUid) {
        // Success needs an OK response with non-null data; a null-data or failed response still
        // ends in finishAfterDelay, except an invalid token, which returns early after showing the
        // re-login dialog.
        subscribeWith(callService.acceptCall(channelId), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> response) {
                if (response.kantRespOk()) {
                    if (response.getData() == null) {
                        CommonUtils.showLongToast("Accept failed");
                    } else {
                        accepted = true;
                        KantLoadingVideoAct.launch(channelId, callerToken, callerUid, callerAvatar,
                                callerNickName, false,avatarFrameId);
                    }
                }else{
                    if(response.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(KantVideoCalleeAct.this);
                        return;
                    }
                    CommonUtils.showShortToast(response.getMsg());
                }
                finishAfterDelay(500);
            }

            @Override
            public void onError(Throwable t) {
                CommonUtils.showLongToast("Accept failed");
                finishAfterDelay(500);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /////////////////////////////////////////////////////////////////////////////////
    // 点击事件区域
    ///////////////////////////////////////////////////////////////////////////////////
    private void setupHangupButton() {
        hangupButton = findViewById(R.id.ql);
        hangupButton.setEnabled(false);
        hangupButton.setOnClickListener(this::onHangupClick);
    }

    private void onHangupClick(View v) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 1000) {
            return; // 防止过快点击
        }
        lastClickTime = clickTime;
        KantVideoNotifyView.incrementBackoff();

        hangupButton.setEnabled(false);
        cancelCall();
    }

    private void cancelCall() {
        // The server rejection comes first, and the RTM refusal is sent only if it succeeds. A
        // failed response or an error re-enables hang-up so the user can retry; onComplete also
        // re-enables it after a success while the delayed finish is pending.
        subscribeWith(callService.rejectCall(channelId), new DisposableObserver<KantHttpBase<KantCallChannelBean>>() {
            @Override
            public void onNext(KantHttpBase<KantCallChannelBean> response) {
                if (response.kantRespOk()) {
                    RtmCallManager.getInstance().refuseIncomingCall();
                    CommonUtils.showLongToast(getString(R.string.fa));
                    finishAfterDelay(500);
                } else {
                    if(response.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(KantVideoCalleeAct.this);
                        return;
                    }
                    hangupButton.setEnabled(true);
                    CommonUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                hangupButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                hangupButton.setEnabled(true);
            }
        });
    }

    /////////////////////////////////////////////////////////////////////////////
    // 权限管理设置
    ///////////////////////////////////////////////////////////////////////////////////

    private PermissionBuilder permissionRequest;

    private void showPermissionRationale(ExplainScope rationaleScope, List<String> deniedPermissions) {
        // PermissionX calls this when a permission needs a rationale; the dialog offers to request
        // the listed permissions again.
        rationaleScope.showRequestReasonDialog(deniedPermissions, getString(R.string.l0),getString(R.string.f0),getString(R.string.ey));
    }

    private void showPermissionDenied(ForwardScope deniedScope, List<String> deniedPermissions) {
        // Called for permissions that were denied permanently; the dialog sends the user to the
        // app's system settings.
        deniedScope.showForwardToSettingsDialog(deniedPermissions, getString(R.string.ie),getString(R.string.f0));
    }

    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // Preview starts only when everything is granted and renders into container j5; any denial
        // finishes immediately, with no delay.
        if (allGranted) {
            hangupButton.setEnabled(true);
            callButton.setEnabled(true);

            FrameLayout videoContainer = findViewById(R.id.j5);
            VideoCallEngine engine = VideoCallEngine.getInstance();

            engine.configureVideo();
            engine.setupLocalView(this, videoContainer);
            engine.restartPreview();
        } else {
            finish();
        }
    }

    private void requestPermissions() {
        PermissionBuilder request = PermissionX.init(this).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        );

        request.onExplainRequestReason(this::showPermissionRationale);

        request.onForwardToSettings(this::showPermissionDenied);

        // Kept so that finish can close it through closeQuietly.
        this.permissionRequest = request;

        request.request(this::onPermissionResult);
    }

    //////////////////////////////////////////////////////////////////////////
    // 释放资源设置
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void finish() {
        super.finish();

        // After acceptance the preview and ringing are left running and only the RTM listener and
        // permission request are released.
        if(!accepted) {
            VideoCallEngine.getInstance().stopPreview();
            SoundEffects.getInstance().pause();
        }
        RtmCallManager.getInstance().setRemoteListener(null);
        CommonUtils.closeQuietly(permissionRequest);
    }
}
