package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.mine.information.KantUserInfoParams;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.call.CommonUtils;
import app.call.UserDataCache;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.observers.DisposableObserver;

/**
 * Edits the nickname; once the server accepts it the cached user is updated and
 * "kt_setting_nick_name_success" tells the profile and Mine screens.
 */
public class KantNicknameAct extends KantBaseActivity {

    public EditText input;

    public static void launch(String nickName) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantNicknameAct.class)
                .putExtra("nickName", nickName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_edit_text);
        KantTitleBar titleBar = findViewById(R.id.kant_edit_title_bar);
        titleBar.getTitle_bar_center_text().setText(R.string.kant_nickname_title);
        titleBar.setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });
        input = findViewById(R.id.kant_edit_input);
        input.setSingleLine(true);
        input.setText(getIntent().getStringExtra("nickName"));
        findViewById(R.id.kant_edit_save).setOnClickListener(v -> save(input.getText().toString().trim()));
    }

    public final void save(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            CommonUtils.showShortToastRes(R.string.kant_nickname_empty);
            return;
        }
        LoadingDialog loading = new LoadingDialog(this);
        loading.show();
        KantUserInfoParams params = new KantUserInfoParams();
        params.setNickName(nickName);
        subscribeWith(NetworkClient.getRetrofit().create(KantApiService.class).editUserInfo(params),
                new DisposableObserver<KantHttpBase<Boolean>>() {
                    @Override
                    public void onNext(KantHttpBase<Boolean> res) {
                        if (res.kantRespOk()) {
                            CommonUtils.showShortToastRes(R.string.ke);
                            KantUserInfo userInfo = UserDataCache.getInstance().getUserInfo();
                            userInfo.setNickName(nickName);
                            UserDataCache.getInstance().setUserInfo(userInfo);
                            LiveEventBus.get("kt_setting_nick_name_success").post(nickName);
                            finish();
                        } else if (res.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                            TipDialog.showReLoginDialog(KantNicknameAct.this);
                        } else {
                            CommonUtils.showShortToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.dismissDialog(loading);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.dismissDialog(loading);
                    }
                });
    }
}
