/*
 * Holds app-wide constants resolved once at class load: the base URL, taken from the kant.base.url
 * system property or else chosen by DEBUG_MODE, plus page URLs built from it.
 */
package app.net;

import com.zenrovik.chat.base.ktutils.KantApp;

import app.core.ColorRes;

public final class AppConfig {
    public static final Boolean DEBUG_MODE = false;
    public static final String BASE_URL = System.getProperty("kant.base.url", DEBUG_MODE ? "https://staging.service.example" : "https://prod.service.example");
    public static final String TERMS_URL = BASE_URL + "/chat/terms-conditions";
    public static final String PRIVACY_URL = BASE_URL + "/chat/privacy-policy";

    public static int getThemeColor() {
        return KantApp.appContext.getResources().getColor(ColorRes.themeColor);
    }

    public static String removeKantikSuffix(String value) {
        // replaceAll takes a regex, but this pattern has no special characters, so every literal
        // occurrence is removed; for example a_kantik_b_kantik becomes a_b.
        return value.replaceAll("_kantik", "");
    }
}
