/*
 * Static helpers that each start one SDK from an application or context: routing, Adjust
 * attribution, file downloads, the event bus, MMKV storage, the default Realm database and, when a
 * token is present, the chat connection. The only shared state they touch is
 * KantApp.defaultActivityName, which the Adjust attribution listener writes.
 */
package app.call;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.tencent.mmkv.MMKV;

import com.liulishuo.filedownloader.FileDownloader;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public final class SdkInitializer {
    public static void initRouter(Application application) {
        ARouter.init(application);
    }

    public static void initAdjust(Context context) {
        String envirment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        // The SDK is started in the production environment.
        AdjustConfig config = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", envirment);
        // change the log level
        config.setLogLevel(LogLevel.SUPRESS);
        // set attribution delegate
        config.setOnAttributionChangedListener(attribution -> {
            // A null attribution or an empty network name returns early, leaving the previous
            // defaultActivityName in place.
            if (attribution == null || TextUtils.isEmpty(attribution.network)) return;
            // Network names longer than 12 characters are cut to their first 12, so a 15-character
            // name keeps only its first 12 characters.
            KantApp.defaultActivityName = attribution.network.length() > 12 ? attribution.network.substring(0, 12) : attribution.network;
        });
        Adjust.onCreate(config);
    }

    public static void initThirdParty(Context context) {
        FileDownloader.setup(context);
    }

    public static void initLiveEventBus(Context context) {
        LiveEventBus.config().autoClear(true).setContext(context);
    }

    public static void initMmkv(Context context) {
        MMKV.initialize(context);
    }

    public static void initRealm(Context context) {
        // Realm.init must run before the RealmConfiguration.Builder is created, because the
        // builder needs the initialized context.
        Realm.init(context);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("kantikRealm.realm");//数据库名字
        builder.schemaVersion(0L);//数据库版本
        // Lets writes run on the main thread, which Realm rejects unless this flag is set.
        builder.allowWritesOnUiThread(true);
        Realm.setDefaultConfiguration(builder.build());
    }

    public static void openIfNotEmpty(Context context, String rongToken) {
        // TextUtils.isEmpty treats null the same as an empty string, so neither case starts the
        // chat manager.
        if (!TextUtils.isEmpty(rongToken)) RongChatManager.init(context, rongToken);
    }
}
