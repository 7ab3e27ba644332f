package com.chat.mask.kantik.ktvideo;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.permissionx.guolindev.PermissionX;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.video.KantCallChannelBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallInvitationBean;
import com.zenrovik.chat.base.ktbean.message.video.KantCallParams;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.JsonParser;
import app.call.MessageSender;
import app.call.RealmCacheHelper;
import app.call.RtmCallManager;
import app.call.SoundEffects;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * Outgoing call to a chosen user (route "/VideoCallerAct/ActivityUrl", extras callee_*): the
 * same waiting screen and steps as the match call, KantLoadingMatchAct. It creates the call,
 * sends the RTM invitation and waits up to 15 s; the user can cancel. Accepted opens the video
 * screen; refused, timed out or cancelled by the other side shows the ended layout; a cancel by
 * the user closes the screen. Each leaves a MY_HANG_UP message in the chat.
 */
@Route(path = "/VideoCallerAct/ActivityUrl")
public class KantVideoCallerAct extends KantBaseActivity {

    public final KantUserInfo selfUserInfo = UserDataCache.getInstance().getUserInfo();
    public KantApiService apiService;
    public long calleeId;
    public String calleeAvatar;
    public String calleeNickName;
    public String calleeAvatarFrameId;

    public ConstraintLayout ringingLayout;
    public ConstraintLayout callEndLayout;
    public ImageView calleeAvatarView;
    public TextView dotsText;
    public TextView actionButton;

    public volatile Long channelId;
    public String callerToken;
    /**
     * 0 waiting, 1 the user hung up, 2 no answer within 15 s.
     */
    public int hangUpState = 0;
    public boolean navigatedToVideo = false;
    public int dotIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw);
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        calleeId = getIntent().getLongExtra("callee_Id", 0L);
        calleeAvatar = getIntent().getStringExtra("callee_Avatar");
        calleeNickName = getIntent().getStringExtra("callee_NickName");
        calleeAvatarFrameId = getIntent().getStringExtra("callee_avatarFrameId");
        RealmCacheHelper.saveRemoteUserInfo(String.valueOf(calleeId), calleeNickName, calleeAvatar, calleeAvatarFrameId);
        LiveEventBus.get("kt_real_video_call_coming").observe(this, o -> finish());

        actionButton = findViewById(R.id.gp);
        callEndLayout = findViewById(R.id.la);
        ringingLayout = findViewById(R.id.w9);
        calleeAvatarView = findViewById(R.id.fn);
        dotsText = findViewById(R.id.a3m);
        findViewById(R.id.a0u).setOnClickListener(v -> {
        });
        findViewById(R.id.h3).setOnClickListener(v -> finishAfterDelay(500L));
        calleeAvatarView.postDelayed(() -> actionButton.setVisibility(View.VISIBLE), 4500);
        actionButton.setOnClickListener(this::onActionButtonClicked);

        SoundEffects.getInstance().playSound(this);
        KantImageLoadUtil.loadImageWithPlaceholder(this, calleeAvatar, calleeAvatarView);
        KantImageLoadUtil.loadImageWithPlaceholder(this, selfUserInfo.getAvatar(), findViewById(R.id.fo));
        disposables.add(Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onRingTimeout()));
        String dotsPrefix = getString(R.string.li);
        String[] dots = {".", "..", "...", ""};
        disposables.add(Observable.interval(600, 600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> dotsText.setText(dotsPrefix + dots[dotIndex++ % dots.length])));
        registerCallListener();
        requestPermissions();
    }

    public final void requestPermissions() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList,
                        getString(R.string.l0), getString(R.string.f0), getString(R.string.ey)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        getString(R.string.ie), getString(R.string.f0)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted && hangUpState == 0) {
                        requestCall();
                    } else if (!allGranted) {
                        finish();
                    }
                });
    }

    private void onRingTimeout() {
        disposables.clear();
        if (hangUpState == 0) {
            hangUpState = 2;
        }
        if (channelId == null) {
            onHangUpStateChecked();
            return;
        }
        RtmCallManager.getInstance().cancelOutgoingCall();
    }

    private void onActionButtonClicked(View v) {
        actionButton.setClickable(false);
        hangUpState = 1;
        if (channelId == null) {
            finishAfterDelay(502L);
            return;
        }
        RtmCallManager.getInstance().cancelOutgoingCall();
    }

    public final void showHangUpState() {
        SoundEffects.getInstance().pause();
        disposables.clear();
        KantImageLoadUtil.loadImageWithPlaceholder(this, calleeAvatar, findViewById(R.id.fp));
        ringingLayout.setVisibility(View.INVISIBLE);
        callEndLayout.setVisibility(View.VISIBLE);
        MessageSender.sendVideoCallStatus(String.valueOf(calleeId),
                KantVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(), "0", 0);
    }

    /**
     * A hang-up by the user closes the screen at once; otherwise the ended layout shows. Either
     * way the call leaves its MY_HANG_UP entry in the chat.
     */
    public final void onHangUpStateChecked() {
        if (hangUpState == 1) {
            MessageSender.sendVideoCallStatus(String.valueOf(calleeId),
                    KantVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(), "0", 0);
            finishAfterDelay(502L);
        } else {
            showHangUpState();
        }
    }

    public final void registerCallListener() {
        RtmCallManager.getInstance().setLocalListener(new RtmCallManager.LocalCallListener() {
            @Override
            public void onAccepted() {
                runOnUiThread(() -> {
                    navigatedToVideo = true;
                    KantVideoViewAct.launch(channelId, callerToken, calleeId, calleeAvatar, calleeNickName,
                            true, calleeAvatarFrameId, false);
                    finish();
                });
            }

            @Override
            public void onRefused() {
                runOnUiThread(() -> {
                    channelId = null;
                    calleeAvatarView.postDelayed(KantVideoCallerAct.this::showHangUpState, 3000);
                });
            }

            @Override
            public void onCanceled() {
                runOnUiThread(() -> {
                    if (channelId != null) {
                        cancelChannel();
                    }
                });
            }
        });
    }

    public final void cancelChannel() {
        subscribeWith(apiService.cancelCall(channelId), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> result) {
                if (result.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantVideoCallerAct.this);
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

    public final void requestCall() {
        KantCallParams callParams = new KantCallParams();
        callParams.setCalleeId(calleeId);
        callParams.setCallerRole(selfUserInfo.getRole());
        callParams.setCallType(0);
        subscribeWith(apiService.createCall(callParams), new DisposableObserver<KantHttpBase<KantCallChannelBean>>() {
            @Override
            public void onNext(KantHttpBase<KantCallChannelBean> resp) {
                if (resp.kantRespOk()) {
                    KantCallChannelBean channelBean = resp.getData();
                    if (channelBean != null && channelBean.getErrorCode() == 0) {
                        channelId = channelBean.getChannelId();
                        callerToken = channelBean.getCallerToken();
                        KantCallInvitationBean invitation = new KantCallInvitationBean();
                        invitation.setAvatar(selfUserInfo.getAvatar());
                        invitation.setAge(selfUserInfo.getAge());
                        invitation.setNickName(selfUserInfo.getNickName());
                        invitation.setCalleeToken(channelBean.getCalleeToken());
                        invitation.setGender(selfUserInfo.getGender());
                        RtmCallManager.getInstance().sendCallInvitation(String.valueOf(calleeId), channelId,
                                JsonParser.getInstance().toJson(invitation));
                        return;
                    }
                } else if (resp.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantVideoCallerAct.this);
                    return;
                }
                calleeAvatarView.postDelayed(KantVideoCallerAct.this::showHangUpState, 3000);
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

    /**
     * Back is ignored so the call can only end through the hang-up flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        SoundEffects.getInstance().pause();
        if (!navigatedToVideo) {
            VideoCallEngine.getInstance().stopPreview();
        }
        RtmCallManager.getInstance().setLocalListener(null);
    }
}
