/*
 * Initializes process-wide state when the application starts. It caches the application context,
 * screen size and a top inset in static fields, runs the library setup, then tracks activity
 * visibility. A shared counter of started activities goes up in onActivityStarted and down in
 * onActivityStopped. Moving from 0 to 1 marks the app as foregrounded and moving back to 0 as
 * backgrounded, and each change posts a boolean on the "kt_notification_state_change" bus channel.
 * The heartbeat service polls the same counter to decide what status to report.
 */
package com.zenrovik.chat.base.ktutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.adjust.sdk.Adjust;
import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.multidex.MultiDexApplication;

import app.call.SdkInitializer;
import app.call.CommonUtils;
import app.core.call.screen.ScreenUtils;
import app.call.UserDataCache;

import java.util.concurrent.atomic.AtomicInteger;

public class KantApp extends MultiDexApplication {
    /**
     * Read by the heartbeat service when it builds its app-info string; this class never assigns
     * it beyond the default.
     */
    public static volatile String defaultActivityName = "unknown";
    // 记录app最近一次切换到前台的时间
    public volatile static long foregroundStartTime;
    // 记录当前所在页面的页面名称
    public volatile static String currentActivityName = "";
    /**
     * Read once in onCreate from the display metrics; this class does not update them afterwards.
     */
    public static int screenWidth, screenHeight;
    public static Context appContext;
    /**
     * Holds the same object as appContext.
     */
    public static Context instance;
    /**
     * Status bar height plus 44 dp converted to pixels, computed once at startup.
     */
    public static int topInset;

    /**
     * Counts activities between onStart and onStop, not created ones, so an activity that is alive
     * but hidden does not count as foreground.
     */
    public static AtomicInteger activeActivityCount = new AtomicInteger(0); // 线程安全的计数器

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = appContext;

        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        UserDataCache.getInstance().loadVersionName(appContext);
        topInset = ScreenUtils.getStatusBarHeight(appContext) + CommonUtils.dpToPx(appContext, 44);

        initLibraries();

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 当有 Activity 可见时，原子计数器递增
                activeActivityCount.incrementAndGet();

                // 如果这是第一个可见的 Activity，则 App 从后台切换到前台
                if (activeActivityCount.get() == 1) {
                    // Runs only on the 0-to-1 change. When one activity opens another, the new one
                    // starts before the old one stops, so the count never touches zero in between.
                    foregroundStartTime = System.currentTimeMillis();
                    LiveEventBus.get("kt_notification_state_change").post(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Adjust is told about every activity resume and pause. currentActivityName
                // becomes the resumed activity's class name relative to the package.
                Adjust.onResume();
                currentActivityName = activity.getLocalClassName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 当有 Activity 不可见时，原子计数器递减
                activeActivityCount.decrementAndGet();

                // 如果所有 Activity 都已经不可见，则 App 切换到后台
                if (activeActivityCount.get() == 0) {
                    // Reached when the last visible activity stops, for example on pressing Home;
                    // listeners receive false.
                    LiveEventBus.get("kt_notification_state_change").post(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Called from onCreate before the lifecycle callbacks are registered. Adjust and the router
     * receive the Application itself, the rest the application context.
     */
    public final void initLibraries() {
        SdkInitializer.initMmkv(appContext);
        SdkInitializer.initRealm(appContext);
        SdkInitializer.initAdjust(this);
        SdkInitializer.initRouter(this);
        SdkInitializer.initLiveEventBus(appContext);
        SdkInitializer.initThirdParty(appContext);
    }

}
