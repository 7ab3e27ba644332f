/*
 * Wraps MMKV storage with typed getters and setters on the default store, plus the auth token
 * saved there as JSON. A per-day match counter lives in a separate store and is keyed by the
 * current local date, so each new day starts at 0 without a reset step. VIP users bypass the
 * counter entirely.
 */
package app.call;

import com.zenrovik.chat.base.ktbean.login.KantAuthToken;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LocalStore {

    public static void recordMatchCount() {
        if (UserDataCache.getInstance().isVip()) {
            return;
        }
        //记录当天匹配次数
        MMKV mmkv = MMKV.mmkvWithID("MatchCount");
        // Locale.US keeps the date key in the same digits whatever the device language, so writes
        // and reads use the same key.
        String key = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        int count = mmkv.getInt(key, 0);
        count = count + 1;
        mmkv.putInt(key, count);
    }

    public static boolean canMatchToday() {
        if (UserDataCache.getInstance().isVip()) {
            return true;
        }
        //判断今天是否到达匹配上限了
        MMKV mmkv = MMKV.mmkvWithID("MatchCount");
        String key = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        // A count of 20 or more under today's key returns false; the next date's key starts again
        // from 0.
        if (mmkv.getInt(key, 0) >= 20) {
            return false;
        }
        return true;
    }

    public static KantAuthToken getAuthToken() {
        return JsonParser.getInstance().fromJson(getString("kt-auth-token-key"), KantAuthToken.class);
    }

    public static int getInt(String key) {
        return MMKV.defaultMMKV().getInt(key, 0);
    }

    public static long getLong(String key) {
        return MMKV.defaultMMKV().getLong(key, 0);
    }

    public static String getString(String key) {
        return MMKV.defaultMMKV().getString(key, null);
    }

    public static void clearAuthToken() {
        MMKV.defaultMMKV().remove("kt-auth-token-key");
    }

    /**
     * Wipes every day's counter, but only while today's count is still 0, so once a match is
     * recorded today, older keys stay until a later call on a fresh day.
     */
    public static void clearStaleMatchCount() {
        MMKV mmkv = MMKV.mmkvWithID("MatchCount");
        String key = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        if (mmkv.getInt(key, 0) == 0) {
            mmkv.clearAll();
        }
    }

    public static void saveAuthToken(KantAuthToken authToken) {
        putString("kt-auth-token-key", JsonParser.getInstance().toJson(authToken));
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        MMKV.defaultMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
    }
}
