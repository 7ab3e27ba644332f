/*
 * Wraps the AIHelp customer-support SDK behind a single instance that is created on first use.
 * init splits a three-part key and starts the SDK. The SDK's callback later sets the initialized
 * flag that isInitialized reads. showConversation opens the support chat. updateUserInfo sends the
 * cached user's id, name, region tag and device details as custom JSON.
 */
package app.call;

import android.os.Build;
import android.text.TextUtils;

import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.core.StringRes;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.core.net.mqtt.config.MqttConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;

/**
 * AI帮助管理器，singleton，延迟初始化
 */
public final class AiHelpManager {

    /**
     * Set only by the SDK's initialization callback, so it stays false until the SDK reports it is
     * ready, and also when init returned early.
     */
    public boolean initialized = false;

    /**
     * The holder class is loaded on the first get call, so the instance is created at that point,
     * exactly once, by class initialization.
     */
    public static class SingletonHolder {
        public static final AiHelpManager instance = new AiHelpManager();
        public static AiHelpManager get() {
            return instance;
        }
    }
    public static AiHelpManager getInstance() {
        return SingletonHolder.get();
    }

    private void onInitialized() {
        this.initialized = true;
    }

    // appKey格式: 三段以"#"分隔
    public void init(final String appKey) {
        if (TextUtils.isEmpty(appKey)) return;

        // split drops trailing empty strings, so "a#b#" gives two parts and returns without
        // starting the SDK, while "a#b#c#d" passes a, b and c and ignores d.
        String[] keys = appKey.split("#");
        if (keys.length < 3) return;

        AIHelpSupport.init(KantApp.appContext, keys[0], keys[1], keys[2]);
        // The callback is only registered after a valid key has been passed to init, so a bad key
        // leaves the flag false.
        AIHelpSupport.setOnAIHelpInitializedCallback(this::onInitialized);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void showConversation() {
        MqttConfig.getInstance().setConnected(false);
        ConversationConfig.Builder config = new ConversationConfig.Builder();
        config.setAlwaysShowHumanSupportButtonInBotPage(true); // 一直显示handoff按钮
        AIHelpSupport.showConversation(config.build());
    }

    public void resetUser() {
        AIHelpSupport.resetUserInfo();
    }

    public void updateUserInfo() {
        KantUserInfo userInfo = UserDataCache.getInstance().getUserInfo();
        JSONObject customData = new JSONObject();
        // A failing put is swallowed, and the fields added before it are still sent.
        try {
            customData.put("Version", CommonUtils.getAppVersionName(KantApp.appContext));
            customData.put("VIP", userInfo.getVipMember());
            customData.put("Brand", Build.MODEL);
            customData.put("SystemModel", Build.BRAND);
            customData.put("SystemVersion", Build.VERSION.RELEASE);
        }catch (Exception ignored) {}
        // Requires UserDataCache to hold a user. The tag is the localized region name string
        // resource.
        AIHelpSupport.updateUserInfo(new UserConfig.Builder()
            .setUserId(userInfo.getUid().toString())
            .setUserName(userInfo.getNickName())
            .setUserTags(KantApp.appContext.getString(StringRes.kt_region_name))
            .setCustomData(customData.toString())
            .build());
    }

}
