// Stand-in for the AIHelp customer-support SDK's net.aihelp.init.AIHelpSupport (its support server
// can't be reached here). init finishes on the main looper and then calls the initialized callback;
// the user info is kept; showConversation records the call and opens nothing.
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import java.util.ArrayList;
import java.util.List;

public class AIHelpSupport {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<ConversationConfig> shownConversations = new ArrayList<>();
    private static OnAIHelpInitializedCallback initializedCallback;
    private static boolean initialized;
    private static UserConfig userConfig;

    public static void init(Context context, String apiKey, String domainName, String appId) {
        mainHandler.post(() -> {
            initialized = true;
            if (initializedCallback != null) {
                initializedCallback.onAIHelpInitialized();
            }
        });
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (initialized && callback != null) {
            callback.onAIHelpInitialized();
        }
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void resetUserInfo() {
        userConfig = null;
    }

    public static void showConversation(ConversationConfig config) {
        shownConversations.add(config);
    }

    /** Test hook: every conversation config passed to showConversation, in order. */
    public static List<ConversationConfig> getShownConversations() {
        return shownConversations;
    }
}
