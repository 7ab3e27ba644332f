package com.chat.mask.kantik.ktstart;

import android.content.Intent;
import android.os.Bundle;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.login.KantAuthToken;
import com.zenrovik.chat.base.ktbean.login.KantBasicData;
import com.zenrovik.chat.base.ktbean.login.KantLoginParams;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.call.AiHelpManager;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.LocalStore;
import app.call.ProductUtils;
import app.call.RongChatManager;
import app.call.UserDataCache;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.observers.DisposableObserver;

/**
 * Launcher: signs the device in, loads the app settings and the user's profile into the session
 * cache, starts the chat and support SDKs and opens the home screen. Any failure shows the error
 * and closes.
 */
public class KantStartActivity extends KantBaseActivity {

    public KantApiService apiService;

    /**
     * Opens the start screen from anywhere (used for re-login), in a new task.
     */
    public static void launchFromNewTask() {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantStartActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_start);
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        login();
    }

    public final void login() {
        KantLoginParams params = new KantLoginParams();
        params.setDeviceId(CommonUtils.getAndroidId());
        subscribeWith(apiService.login(params), new StartObserver<KantAuthToken>() {
            @Override
            public void onNext(KantHttpBase<KantAuthToken> response) {
                if (!response.kantRespOk() || response.getData() == null) {
                    showError(response.getMsg());
                    return;
                }
                LocalStore.saveAuthToken(response.getData());
                loadBasicData();
            }
        });
    }

    public final void loadBasicData() {
        subscribeWith(apiService.getBasicData(CommonUtils.getLanguage()), new StartObserver<String>() {
            @Override
            public void onNext(KantHttpBase<String> response) {
                KantBasicData basicData = response.kantRespOk() ? CryptoUtils.decrypt(response.getData(), KantBasicData.class) : null;
                if (basicData == null) {
                    showError(response.getMsg());
                    return;
                }
                UserDataCache.getInstance().setBasicData(basicData);
                UserDataCache.getInstance().setProductInfoVo(basicData.getProductInfo());
                ProductUtils.localizeProducts();
                UserDataCache.getInstance().setCountryInfo(basicData.getCountryInfo());
                UserDataCache.getInstance().setGifts(basicData.getGifts());
                UserDataCache.getInstance().setBanners(basicData.getBanners());
                RongChatManager.init(KantApp.appContext, basicData.getRongAppKey());
                AiHelpManager.getInstance().init(basicData.getAiHelpInfo());
                loadUserInfo();
            }
        });
    }

    public final void loadUserInfo() {
        subscribeWith(apiService.getUserBasic(), new StartObserver<String>() {
            @Override
            public void onNext(KantHttpBase<String> response) {
                KantUserInfo userInfo = response.kantRespOk() ? CryptoUtils.decrypt(response.getData(), KantUserInfo.class) : null;
                if (userInfo == null) {
                    showError(response.getMsg());
                    return;
                }
                UserDataCache.getInstance().setUserInfo(userInfo);
                UserDataCache.getInstance().loadVersionName(KantStartActivity.this);
                startActivity(new Intent(KantStartActivity.this, KantFirstActivity.class));
                finish();
            }
        });
    }

    /**
     * The server's message when there is one, else the generic error; OK closes the app.
     */
    public final void showError(String msg) {
        if (msg == null || msg.isEmpty()) {
            TipDialog.createWithTitleRes(this, R.string.eq, this::finish);
        } else {
            TipDialog.createWithTitle(this, msg, this::finish);
        }
    }

    public abstract class StartObserver<T> extends DisposableObserver<KantHttpBase<T>> {
        @Override
        public void onError(Throwable e) {
            showError(null);
        }

        @Override
        public void onComplete() {
        }
    }
}
