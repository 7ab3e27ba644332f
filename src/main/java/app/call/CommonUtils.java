/*
 * Static helpers used across the call and chat screens: formatting of durations, prices, versions
 * and gift text, device and app lookups, content URI path resolution, toasts, and checks before a
 * call or popup. Two timestamps throttle repeated actions. lastThrottleTime is shared by canCall,
 * throttle1000 and updateThrottleTime, while throttle800 keeps its own lastTapTime, so the two
 * windows never block each other. Many helpers read global state from KantApp and UserDataCache
 * rather than taking it as parameters.
 */
package app.call;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.other.KantDownloadService;

import app.core.StringRes;
import app.dialog.LoadingDialog;
import app.dialog.RechargeDialog;
import app.dialog.RechargeVideoDialog;
import app.dialog.TipDialog;
import app.dialog.VipPurchaseDialog;
import app.net.AppConfig;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class CommonUtils {

    /**
     * Shared by canCall, throttle1000 and updateThrottleTime; a stamp from any of them starts a
     * one-second block for the others.
     */
    public static long lastThrottleTime = 0L;
    public static volatile long lastTapTime = 0L;

    /**
     * Splits seconds into zero-padded minutes and seconds without wrapping at an hour, then fills
     * the localized format string with both. For example, 125 gives 02 and 05, and 3725 gives 62
     * and 05.
     */
    public static String formatDuration(long durationSeconds) {
        long minutes = durationSeconds / 60;
        long seconds = durationSeconds % 60;
        String minuteText = minutes < 10L ? "0" + minutes : String.valueOf(minutes);
        String secondText = seconds < 10L ? "0" + seconds : String.valueOf(seconds);
        return String.format(KantApp.appContext.getString(StringRes.call_duration_format), minuteText, secondText);
    }

    /**
     * Returns true only when every check passes, in this order: the one-second throttle, not
     * calling yourself, the callee not offline, and call signalling and the video engine both
     * ready. The throttle is stamped before the later checks, so a rejected attempt still blocks
     * another for a second. An offline callee also gets a text message and a hang-up call status
     * with duration 00:00.
     */
    public static boolean canCall(Context context, Long userId, int status) {
        long now = System.currentTimeMillis();
        if (now - lastThrottleTime < 1000L) {
            return false;
        }
        lastThrottleTime = now;
        if (UserDataCache.getInstance().getUserInfo().getUid().equals(userId)) {
            showShortToast(context.getString(StringRes.call_self_tip));
            return false;
        }
        if (status == KantOnlineEnum.OFFLINE.getValue()) {
            showShortToast(context.getString(StringRes.user_offline_tip));
            MessageSender.sendTextWithFlag(String.valueOf(userId), context.getString(StringRes.offline_call_message), true);
            MessageSender.sendCallStatusWithFlag(String.valueOf(userId), "00:00", KantVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(), false);
            return false;
        }
        // Because of the short-circuit ||, ensureEngine runs only when call signalling reports
        // ready.
        if (!RtmCallManager.getInstance().isCallReady() || !VideoCallEngine.getInstance().ensureEngine()) {
            TipDialog.createSimple(context, StringRes.call_not_ready);
            return false;
        }
        return true;
    }

    /**
     * A null context, a missing service or no active network all count as disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void dismissDialog(LoadingDialog loadingDialog) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Stamps the shared time and returns true at most once per second. Calls within 1000 ms return
     * false without moving the stamp.
     */
    public static boolean throttle1000() {
        long now = System.currentTimeMillis();
        if (now - lastThrottleTime < 1000L) {
            return false;
        }
        lastThrottleTime = now;
        return true;
    }

    /**
     * Same pattern as throttle1000, with an 800 ms window and its own volatile timestamp.
     */
    public static boolean throttle800() {
        long now = System.currentTimeMillis();
        if (now - lastTapTime < 800L) {
            return false;
        }
        lastTapTime = now;
        return true;
    }

    /**
     * Finds the first process named like this package and reports foreground only for importance
     * 100 or 200. A null list or no matching process gives false, and later entries with the same
     * name are never examined.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        do {
            boolean isForeground = false;
            if (!iterator.hasNext()) {
                return false;
            }
            runningAppProcessInfo = iterator.next();
            if (!runningAppProcessInfo.processName.equals(context.getPackageName())) {
                continue;
            }
            if (runningAppProcessInfo.importance == 100 || runningAppProcessInfo.importance == 200) {
                isForeground = true;
            }
            return isForeground;
        } while (true);
    }

    /**
     * Falls back to "0" when the package lookup throws.
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Non-Russian locales use the localized format string. Russian picks one of three noun forms
     * from the last digit alone: 21 takes the first, 23 the second, and 25 or 30 the third.
     */
    public static String formatDiamondGift(Context context, int diamond) {
        int num = diamond % 10;
        if (!getLanguage().equals("ru")) {
            return context.getString(StringRes.diamond_gift_format, String.valueOf(diamond));
        }
        if (num == 1) {
            return diamond + " алмаз в подарок";
        }
        if (num == 2 || num == 3 || num == 4) {
            return diamond + " алмаза в подарок";
        }
        return diamond + " алмазов в подарок";
    }

    /**
     * File or scheme-less URIs return their path directly. Content URIs query the media DATA
     * column and fall back to getDataColumnPath when that yields nothing. Any other scheme returns
     * an empty string.
     */
    public static String getFilePath(Context context, Uri uri) {
        String path = "";
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (TextUtils.isEmpty(path)) {
                path = getDataColumnPath(context, uri);
            }
        }
        return path;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(brand) ? "unknown" : brand;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String joinWithUnderscore(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append("_");
        sb.append(second);
        return sb.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(KantApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "unknown" : androidId;
    }

    public static String getPromptText(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(StringRes.prompt_header));
        sb.append("\n");
        sb.append(context.getString(StringRes.prompt_body));
        return sb.toString();
    }

    /**
     * nextInt(25) gives 0 to 24, modulo 7 folds that to 0 to 6, and adding 19 gives an age from 19
     * to 25.
     */
    public static int randomAge() {
        Random random = new Random();
        return (random.nextInt(25) % (25 - 18)) + 19;
    }

    /**
     * Hashes the bytes in the default charset and writes each digest byte as two lowercase hex
     * digits, giving 32 characters. For example, byte 0x0a masks to 10, prints as a and is padded
     * to 0a. Returns an empty string if MD5 is unavailable.
     */
    public static String md5(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            for (byte b : digest.digest()) {
                String s = Integer.toHexString(b & 255);
                if (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Ends the permission request through the builder's endRequest method; a null builder is
     * ignored and any exception is swallowed.
     */
    public static void closeQuietly(PermissionBuilder builder) {
        if (builder == null) return;
        try {
            builder.endRequest$permissionx_release();
        } catch (Exception e) {
        }
    }

    /**
     * Fallback for getFilePath: queries all columns and reads DATA only when the provider returns
     * that column, otherwise it keeps the empty string.
     */
    public static String getDataColumnPath(Context context, Uri uri) {
        String path = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Treats the price as hundredths and prints at most two decimals, dropping trailing zeros:
     * 1999 gives 19.99, 1950 gives 19.5 and 1900 gives 19. The default locale is US while the
     * formatter is built and used, so the separator is a dot, and the previous default is restored
     * afterwards.
     */
    public static String formatPrice(Long price) {
        if (price == null) return "";
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        DecimalFormat format = new DecimalFormat("#.##");
        String result = format.format(price / 100.0);
        Locale.setDefault(locale);
        return result;
    }

    /**
     * Tries the store app first with a market URI bound to its package, then the web page. If
     * neither resolves, nothing happens.
     */
    public static void openGooglePlay(Context context, String packageName) {
        try {
            Intent intentApp = new Intent(Intent.ACTION_VIEW);
            intentApp.setData(Uri.parse("market://details?id=" + packageName));
            intentApp.setPackage("com.android.vending");
            if (intentApp.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intentApp);
                return;
            }
            Intent intentWeb = new Intent(Intent.ACTION_VIEW);
            intentWeb.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intentWeb.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intentWeb);
            }
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * IDR and MYR get fixed prefixes. Other codes go through Currency, which throws
     * IllegalArgumentException for codes it does not know.
     */
    public static String getCurrencySymbol(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return "";
        }
        if (TextUtils.equals(currency,"IDR")) {
            return "Rp.";
        }
        if (TextUtils.equals(currency,"MYR")) {
            return "RM.";
        }
        return Currency.getInstance(currency).getSymbol();
    }

    /**
     * Compares numeric dot-separated parts up to the shorter length and returns a weighted
     * difference at the first mismatch: 100 for the first part, 10 for the second, 1 after that.
     * For example, 1.2.3 against 1.3.0 gives 10 * (2 - 3) = -10. Extra parts are ignored, so 1.2
     * equals 1.2.5, and empty input compares equal.
     */
    public static int compareVersions(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return 0;
        }
        String[] v2 = version2.split("\\.");
        String[] v1 = version1.split("\\.");
        int minLength = Math.min(v2.length, v1.length);
        for (int i = 0; i < minLength; i++) {
            if (Integer.parseInt(v1[i]) != Integer.parseInt(v2[i])) {
                int weight = 1;
                if (i == 0) {
                    weight = 100;
                } else if (i == 1) {
                    weight = 10;
                }
                return weight * (Integer.parseInt(v1[i]) - Integer.parseInt(v2[i]));
            }
        }
        return 0;
    }

    /**
     * Joins the current user's id and the other id with #; for example, 7 and 42 give 7#42.
     */
    public static String buildUserKey(long otherUserId) {
        Long myId = UserDataCache.getInstance().getUserInfo().getUid();
        return myId + "#" + otherUserId;
    }

    /**
     * Scales by display density and truncates, so 3 dp at density 2.625 is 7.875 and becomes 7.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Allows a popup only when no VIP or recharge dialog is showing, do-not-disturb is not opened,
     * and at least one activity is active. The app must also have been in the foreground for over
     * 20 seconds, and the current activity name must contain none of the listed fragments.
     */
    public static boolean shouldShowPopup() {
        return !VipPurchaseDialog.sShowing
                && !TextUtils.equals(UserDataCache.getInstance().getBasicData().getDontDisturbMode(), "opened")
                && KantApp.activeActivityCount.get() > 0
                && System.currentTimeMillis() - KantApp.foregroundStartTime > 20000L
                && !RechargeDialog.showing
                && !RechargeVideoDialog.isShowing
                && !KantApp.currentActivityName.contains("Mock")
                && !KantApp.currentActivityName.contains("tVideo")
                && !KantApp.currentActivityName.contains("Web")
                && !KantApp.currentActivityName.contains("Aib")
                && !KantApp.currentActivityName.contains("Splash")
                && !KantApp.currentActivityName.contains("Login")
                && !KantApp.currentActivityName.contains("VipCenter")
                && !KantApp.currentActivityName.contains("DiamondCenter");
    }

    /**
     * Prompts only when the server version is strictly newer, and the dialog's confirm opens this
     * package's store page. An empty current version compares equal, so it never prompts.
     */
    public static void checkAppUpdate(Context context, boolean showUpToDateToast) {
        String currentVersion = UserDataCache.getInstance().getVersionName();
        String latestVersion = UserDataCache.getInstance().getBasicData().getVersionName();
        if (latestVersion != null && compareVersions(latestVersion, currentVersion) > 0) {
            TipDialog.createWithButtons(context, StringRes.update_title, StringRes.update_message, StringRes.update_confirm, () -> openGooglePlay(context, context.getPackageName()));
        } else if (showUpToDateToast) {
            showShortToast(context.getString(StringRes.latest_version_tip));
        }
    }

    /**
     * Strips every occurrence of the prefix that buildKey adds and parses the rest, so the two
     * round-trip. Any other leftover text throws NumberFormatException.
     */
    public static Long parseUserId(String text) {
        String idStr = text.replace(AppConfig.removeKantikSuffix("gl_kantik"), "");
        return Long.parseLong(idStr);
    }

    public static String buildKey(Long userId) {
        return AppConfig.removeKantikSuffix("gl_kantik") + userId;
    }

    public static String getDeviceModel() {
        String brand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String sysVersion = Build.VERSION.RELEASE;
        StringBuilder builder = new StringBuilder();
        builder.append(brand);
        builder.append("#");
        builder.append(deviceModel);
        builder.append("#");
        builder.append(sysVersion);
        return builder.toString();
    }

    /**
     * Stamps the shared throttle, blocking canCall and throttle1000 for the next second.
     */
    public static void updateThrottleTime() {
        lastThrottleTime = System.currentTimeMillis();
    }

    /**
     * Empty or unrecognized codes fall back to English.
     */
    public static String getLanguageName(String lang) {
        if (TextUtils.isEmpty(lang)) return "English";
        String languageName;
        switch (lang) {
            case "ar":
                languageName = "العربية";
                break;
            case "tr":
                languageName = "Türkçe";
                break;
            case "in":
                languageName = "हिंदी";
                break;
            case "id":
                languageName = "Indonesia";
                break;
            case "pt":
                languageName = "Português";
                break;
            case "es":
                languageName = "Español";
                break;
            case "ru":
                languageName = "Русский";
                break;
            default:
                languageName = "English";
                break;
        }
        return languageName;
    }

    /**
     * Does nothing unless the app is in the foreground. The resource reaches the service as JSON
     * under the Service_Resource extra; a null resource starts the service with no extra.
     */
    public static void startDownloadService(Context context, KantGiftResource resource) {
        if (!isAppInForeground(context)) {
            return;
        }
        Intent intent = new Intent(context, KantDownloadService.class);
        if (null != resource) {
            JsonParser instance = JsonParser.getInstance();
            String json = instance.toJson(resource);
            intent.putExtra("Service_Resource", json);
        }
        context.startService(intent);
    }

    /**
     * All three toast helpers use the application context, so no activity is needed.
     */
    public static void showShortToastRes(int message) {
        Context context = KantApp.appContext;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(String message) {
        Context context = KantApp.appContext;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Context context = KantApp.appContext;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
