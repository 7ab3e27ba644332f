/*
 * Reports the user's online status to the server from a start-only service. A 60-second timer on
 * the main thread checks KantApp's started-activity counter. While any activity is visible it
 * reports online, and after the app goes to background it sends a single offline report, tracked
 * by wasOnline. Each start command also reports online. reportOnlineStatus throttles reports to
 * one per 30 seconds, posts two refresh events, skips the network call in do-not-disturb mode, and
 * sends the heartbeat on an IO thread; every subscription is held in one CompositeDisposable
 * cleared in onDestroy.
 */
package com.zenrovik.chat.base.ktutils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.enums.KantUserRoleEnum;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktbean.other.KantHeartbeatParams;

import app.core.StringRes;
import app.net.KantApiService;
import app.net.NetworkClient;
import app.call.CommonUtils;
import app.call.UserDataCache;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class KantHeartService extends Service {
    public KantApiService apiService;
    /**
     * Time in milliseconds of the last accepted report; 0 means none yet, so the first call passes
     * the throttle.
     */
    public long lastReportTime = 0L;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by the timer after an online report, so offline is sent once per
     * foreground-to-background change instead of on every tick.
     */
    public boolean wasOnline = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The first tick fires after 60 seconds, not immediately; onStartCommand covers the
        // initial report.
        Disposable disposable = Observable.interval(60L, 60L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHeartbeatTick);
        disposables.add(disposable);

        initApiService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        reportOnlineStatus(KantOnlineEnum.ONLINE.getValue());
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Example: with an activity visible, tick 1 reports online and sets wasOnline; with none
     * visible, tick 2 reports offline and clears it; tick 3 sends nothing. The flag changes even
     * when the throttle drops the report.
     */
    private void onHeartbeatTick(Long tick) throws Exception {
        if (KantApp.activeActivityCount.get() > 0) {
            reportOnlineStatus(KantOnlineEnum.ONLINE.getValue());
            wasOnline = true;
        } else {
            if (wasOnline) {
                reportOnlineStatus(KantOnlineEnum.OFFLINE.getValue());
                wasOnline = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the timer and any heartbeat request still in flight.
        disposables.clear();
    }

    /**
     * Joins app name, launcher name and version name with "#", for example "Name#unknown#1.0"
     * while defaultActivityName keeps its default.
     */
    public final String getAppInfo() {
        String launcher = KantApp.defaultActivityName;
        return getString(StringRes.appName)
                + "#"
                + launcher
                + "#"
                + CommonUtils.getAppVersionName(this);
    }

    public final void initApiService() {
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
    }

    public final void reportOnlineStatus(int online) {
        long millis = System.currentTimeMillis();
        // A call within 30 000 ms of the last accepted one returns here. lastReportTime is only
        // updated past this check, so rejected calls do not extend the window.
        if (millis - lastReportTime < 30000L)
            return;
        lastReportTime = millis;

        // These two events are posted on every accepted call, even when do-not-disturb then blocks
        // the request.
        LiveEventBus.get("kt_google_order_reported")
                .post("google order reporting");

        LiveEventBus.get("kt_update_active_anchor_list")
                .post("update");

        // In "opened" do-not-disturb mode no heartbeat is sent, but the throttle timestamp has
        // already moved.
        if (TextUtils.equals(UserDataCache.getInstance().getBasicData().getDontDisturbMode(), "opened"))
            return;

        KantHeartbeatParams params = new KantHeartbeatParams();
        params.setRole(KantUserRoleEnum.COMMON.getValue());
        params.setOnline(online);
        params.setAppInfo(getAppInfo());

        // retry(2) resubscribes up to twice on error, giving at most three attempts; both handlers
        // are empty, so the outcome is ignored.
        Disposable disposable = apiService.sendHeartbeat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribe(
                        (KantHttpBase base) -> {/*心跳包上报成功*/},
                        (Throwable e) -> {/*心跳包上报失败*/});
        disposables.add(disposable);
    }

}
