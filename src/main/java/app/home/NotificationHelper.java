/*
 * Posts local Android notifications of four kinds while the app is in the background: chat
 * messages, recommended profiles, a guide back to the home screen, and a recharge prompt.
 * onAppStateChanged cancels all pending timers. When the app moves to the background outside
 * review mode, it starts scheduleNotifications, which fires the three promotional kinds once each
 * in shuffled order and reschedules itself every 1800 seconds. Each builder method first passes
 * shouldSuppress, which also lazily creates the shared notifier that getNotifier later returns.
 * The rotation indexes, checkCount and shownUids are static state shared by all calls.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabhome.KantUserSelfAct;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktbean.mine.KantRemoteUserInfo;
import com.zenrovik.chat.base.ktutils.KantApp;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.call.MessageTextUtils;
import app.call.RealmCacheHelper;
import app.call.CommonUtils;
import app.call.UserDataCache;
import app.call.RongChatManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;

public class NotificationHelper {
    /**
     * Uids already posted as recommendations; only the keys matter, since the value is always "1".
     * Nothing in this class removes entries, so once every cached user is present, findUnshownUser
     * yields null and recommendation notifications stop.
     */
    public static final Map<Long, String> shownUids = new HashMap<>();
    /**
     * Incremented by every shouldSuppress call, including suppressed ones, and used as the
     * PendingIntent request code. Distinct codes matter because extras do not make intents differ,
     * so a repeated code could hand back an earlier PendingIntent carrying old extras.
     */
    public static int checkCount = 0;
    /**
     * Rotation counters into the digest arrays, advanced only after a notification is actually
     * posted; with 3 digests, an index of 4 picks digests[4 % 3] = digests[1].
     */
    public static int guideIndex = 0;
    public static int rechargeIndex = 0;
    public static int reminderIndex = 0;
    @SuppressLint("StaticFieldLeak")
    public static NotificationManagerCompat notifier;
    /**
     * Holds every pending scheduling timer so onAppStateChanged can dispose them all at once.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    public static boolean isAppActive() {
        return isAppInForeground();
    }

    public static int getCheckCount() {
        return checkCount;
    }

    /**
     * Same as createNotificationChannel, but returns the id for use by the caller.
     */
    public static String ensureChannel(Context context, String channelId, String channelName, String description) {
        createNotificationChannel(context, channelId, channelName, description);
        return channelId;
    }

    public static NotificationCompat.Builder applyNotificationGroup(NotificationCompat.Builder builder) {
        setNotificationGroup(builder);
        return builder;
    }

    public static NotificationManagerCompat getNotifier() {
        return notifier;
    }

    public static Map getShownUids() {
        return shownUids;
    }

    /**
     * Post-increment: returns the value before advancing, e.g. 2 is returned and the field becomes
     * 3.
     */
    public static int nextReminderIndex() {
        return reminderIndex++;
    }

    public static boolean isNotifierEnabled(Context context) {
        // Uses the application context so the static field does not hold on to an Activity.
        if (notifier == null) {
            notifier = NotificationManagerCompat.from(context.getApplicationContext());
        }
        return notifier.areNotificationsEnabled();
    }

    /**
     * Does nothing if no check has created the notifier yet.
     */
    public static void cancelAll() {
        if (notifier != null) {
            notifier.cancelAll();
        }
    }

    /**
     * Channels only exist from Android O onward; on older versions this just returns the id.
     * Re-registering an existing id is allowed by the platform and keeps the user's importance
     * setting.
     */
    public static String createNotificationChannel(Context context, String channelId, String channelName, String description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(description);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        return channelId;
    }

    /**
     * Scans the cached recommendation list in order and returns the first user whose uid is not in
     * shownUids. Returns null if the cache is absent or empty, or if every listed user was already
     * shown.
     */
    public static KantUserShowBean findUnshownUser() {
        KantUserShowResult kantUserShowResult = UserDataCache.getInstance().getUserShowResult();
        if (kantUserShowResult == null || CommonUtils.isListEmpty(kantUserShowResult.getUserShows())) {
            return null;
        }

        for (KantUserShowBean user : kantUserShowResult.getUserShows()) {
            if (!shownUids.containsKey(user.getUid())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Returns true when nothing should be posted. The counter is bumped before any check, so
     * request codes keep advancing even when the result is suppression.
     */
    public static boolean shouldSuppress(Context context) {
        checkCount++;
        // 如果通知未启用，直接返回
        if (!isNotifierEnabled(context)) {
            return true;
        }

        // 只在应用在前台时抑制通知
        if (isAppInForeground()) {
            return true;
        }

        // In the background with notifications enabled, review mode alone decides suppression.
        return UserDataCache.getInstance().getBasicData().isAppReviewMode();
    }

    /**
     * Checks review mode directly with a null guard, then hands off to notifyChatMessage, which
     * runs the full shouldSuppress check.
     */
    public static void notifyNewMessage(Context context, Message latestMessage) {
        if (UserDataCache.getInstance().getBasicData() == null || UserDataCache.getInstance().getBasicData().isAppReviewMode()) {
            return;
        }
        notifyChatMessage(context, latestMessage);
    }

    /**
     * The app counts as foreground while KantApp's active-activity counter is above zero.
     */
    public static boolean isAppInForeground() {
        return KantApp.activeActivityCount.get() > 0;
    }

    public static NotificationCompat.Builder setNotificationGroup(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // "reminder" is the framework's reminder category string; it is applied only on
            // Android M and later.
            builder.setCategory("reminder");
        }

        return builder;
    }

    public static void notifyRecommendedUser(Context context) {
        if (shouldSuppress(context)) {
            return;
        }

        KantUserShowBean user = findUnshownUser();
        if (user == null) return;
        // Captured before the asynchronous image load so the callback uses the code from this call
        // even if checkCount moves on meanwhile.
        int requestCode = getCheckCount();

        String[] digests = context.getResources().getStringArray(R.array.e);
        String title = context.getString(R.string.fo);
        String channelName = context.getString(R.string.fk);
        // The digest is fixed at call time, but reminderIndex only advances inside the callback,
        // so two calls made before an avatar loads pick the same digest.
        String digest = digests[reminderIndex % digests.length];

        Glide.with(context).asBitmap()
                .load(user.getAvatar())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        // Checked again because the user may have reopened the app while the
                        // avatar was downloading.
                        if (isAppActive()) {
                            return;
                        }
                        NotificationCompat.BigTextStyle bigPictureStyle = new NotificationCompat.BigTextStyle();
                        bigPictureStyle.setBigContentTitle(title);
                        bigPictureStyle.bigText(digest);

                        // 创建点击Intent
                        Intent intent = new Intent(context, KantUserSelfAct.class);
                        intent.putExtra("user_viewedId", user.getUid())
                                .putExtra("user_nickName", user.getNickName())
                                .putExtra("user_avatar", user.getAvatar())
                                .putExtra("user_avatarFrameId", user.getAvatarFrameId())
                                .putExtra("user_onLine", user.getOnline());

                        // Android S and later require an explicit mutability flag, so
                        // FLAG_IMMUTABLE is used there; older versions get FLAG_UPDATE_CURRENT.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

                        // 构建通知
                        Context applicationContext = context.getApplicationContext();
                        ensureChannel(context.getApplicationContext(), "messageChannelId", title, channelName);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "messageChannelId");
                        builder.setAutoCancel(true);
                        builder.setStyle(bigPictureStyle);
                        builder.setContentTitle(title);
                        builder.setContentText(digest);
                        builder.setSmallIcon(R.mipmap.c5);
                        builder.setLargeIcon(resource);
                        builder.setContentIntent(pendingIntent);
                        // -1 is DEFAULT_ALL, turning on the default sound, vibration and lights.
                        builder.setDefaults(-1);
                        int contextColor = ContextCompat.getColor(context.getApplicationContext(), R.color.b4);
                        builder.setColor(contextColor);
                        // 0 is PRIORITY_DEFAULT, and visibility 1 is VISIBILITY_PUBLIC, showing
                        // full content on the lock screen.
                        builder.setPriority(0);
                        builder.setVisibility(1);
                        applyNotificationGroup(builder);

                        Notification notification = builder.build();
                        // The uid narrowed to int serves as the notification id, so a second
                        // recommendation for the same user replaces the first.
                        getNotifier().notify(user.getUid().intValue(), notification);
                        // Marked as shown only after posting, so a user whose avatar fails to load
                        // stays eligible next time.
                        getShownUids().put(user.getUid(), "1");
                        nextReminderIndex();
                    }
                });
    }

    public static void notifyGuide(Context context) {
        if (shouldSuppress(context)) {
            return;
        }

        String[] digests = context.getResources().getStringArray(R.array.f);
        String title = context.getString(R.string.fp);
        String channelName = context.getString(R.string.fl);
        String digest = digests[guideIndex % digests.length];

        NotificationCompat.BigTextStyle bigPictureStyle = new NotificationCompat.BigTextStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.bigText(digest);

        // 创建点击Intent
        Intent intent = new Intent(KantApp.appContext, KantFirstActivity.class);
        intent.putExtra("isNeedSelectedHomeFragment", true);
        // checkCount was already incremented by shouldSuppress above, so it serves directly as
        // this call's request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, checkCount, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // 构建通知
        Context applicationContext = context.getApplicationContext();
        createNotificationChannel(context.getApplicationContext(), "guideChannelId", title, channelName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "guideChannelId");
        builder.setAutoCancel(true);
        builder.setStyle(bigPictureStyle);
        builder.setContentTitle(title);
        builder.setContentText(digest);
        builder.setSmallIcon(R.mipmap.c5);
        // A bundled image replaces the avatar, so this path posts synchronously without Glide.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.d5);
        builder.setLargeIcon(largeIcon);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(-1);
        builder.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.b4));
        builder.setPriority(0);
        // Visibility 0 is VISIBILITY_PRIVATE, hiding the text on a secure lock screen, unlike the
        // other kinds.
        builder.setVisibility(0);
        setNotificationGroup(builder);

        Notification notification = builder.build();
        // The fixed id 999 means each new guide notification replaces the previous one.
        getNotifier().notify(999, notification);
        guideIndex++;
    }

    public static void notifyChatMessage(Context context, Message latestMessage) {
        if (shouldSuppress(context)) {
            return;
        }

        // The target id is reduced to the bare remote uid before the empty check and the check
        // against "100001"; either case ends without a notification.
        String remoteUid = RongChatManager.stripTargetPrefix(latestMessage.getTargetId());
        if (TextUtils.isEmpty(remoteUid) || "100001".equals(remoteUid)) {
            return;
        }

        String digest = MessageTextUtils.getDigest(latestMessage.getContent(), remoteUid);
        KantRemoteUserInfo remoteUserInfo = RealmCacheHelper.getRemoteUser(remoteUid);
        // No notification is posted without a cached profile that has an avatar URL, since the
        // large icon comes from that avatar.
        if (remoteUserInfo == null || TextUtils.isEmpty(remoteUserInfo.getAvatar())) {
            return;
        }

        String nickName = remoteUserInfo.getNickName();
        String avatar = remoteUserInfo.getAvatar();
        String avatarFrameId = remoteUserInfo.getAvatarFrameId();
        String channelName = context.getString(R.string.fq);
        String channelDesc = context.getString(R.string.fm);
        int requestCode = getCheckCount();
        Glide.with(context).asBitmap()
                .load(avatar)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Re-checks foreground state after the avatar loads, mirroring the
                        // recommendation path.
                        if (isAppActive()) {

                            return;
                        }
                        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                        style.setBigContentTitle(nickName);
                        style.bigText(digest);

                        Intent intent = new Intent(context, KantMessageChatAct.class);
                        // These extras carry the conversation partner's identity to the chat
                        // screen.
                        intent.putExtra("ktRemoteUid", remoteUid).putExtra("ktNikeName", nickName).putExtra("ktPortrait", avatar).putExtra("ktAvatarFrameId", avatarFrameId);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode,
                            intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

                        Context applicationContext = context.getApplicationContext();
                        ensureChannel(context.getApplicationContext(), "messageChannelId", channelName, channelDesc);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "messageChannelId");
                        builder.setAutoCancel(true);
                        builder.setStyle(style);
                        builder.setContentTitle(nickName);
                        builder.setContentText(digest);
                        builder.setSmallIcon(R.mipmap.c5);
                        builder.setLargeIcon(resource);
                        builder.setContentIntent(pendingIntent);
                        builder.setDefaults(-1);
                        builder.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.b4));
                        builder.setPriority(0);
                        builder.setVisibility(1);
                        applyNotificationGroup(builder);

                        Notification notification = builder.build();
                        // The remote uid parsed as an int is the notification id, so a new message
                        // from the same user replaces the earlier one. The uid must therefore be a
                        // decimal number within int range.
                        getNotifier().notify(Integer.parseInt(remoteUid), notification);
                    }
                });
    }

    /**
     * Maps the scheduled type codes: 0 is recharge, 1 is guide, and 2 is a recommended user. Any
     * other value does nothing. The application context is used because timers fire with no
     * Activity at hand.
     */
    public static void notifyByType(int type) {
        switch (type) {
            case 0:
                NotificationHelper.notifyRecharge(KantApp.appContext);
                break;
            case 1:
                NotificationHelper.notifyGuide(KantApp.appContext);
                break;
            case 2:
                NotificationHelper.notifyRecommendedUser(KantApp.appContext);
                break;
        }
    }

    public static void notifyRecharge(Context context) {
        if (shouldSuppress(context)) {
            return;
        }

        String[] digests = context.getResources().getStringArray(R.array.g);
        String title = context.getString(R.string.fr);
        String channelName = context.getString(R.string.fn);
        String digest = digests[rechargeIndex % digests.length];

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // Picture and digest rotate together on rechargeIndex; an index of 4 selects res[4 % 3],
        // which is d7.
        int[] res = {R.mipmap.d6, R.mipmap.d7, R.mipmap.d8};
        int id = rechargeIndex % res.length;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res[id]);
        bigPictureStyle.bigPicture(bitmap);
        bigPictureStyle.setBigContentTitle(title);
        Intent intent = new Intent(context, KantFirstActivity.class);
        intent.putExtra("isNeedSelectedHomeFragment", true);
        intent.putExtra("isNeedShowRechargeDialog", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, checkCount, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        Context applicationContext = context.getApplicationContext();
        createNotificationChannel(context.getApplicationContext(), "rechargeChannelId", title, channelName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "rechargeChannelId");
        builder.setAutoCancel(true);
        builder.setStyle(bigPictureStyle);
        builder.setContentTitle(title);
        builder.setContentText(digest);
        builder.setSmallIcon(R.mipmap.c5);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.d5);
        builder.setLargeIcon(largeIcon);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(-1);
        builder.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.b4));
        builder.setPriority(0);
        builder.setVisibility(1);
        setNotificationGroup(builder);

        Notification notification = builder.build();
        // The fixed id 888 keeps at most one recharge notification visible.
        getNotifier().notify(888, notification);
        rechargeIndex++;
    }

    public static void scheduleNotifications() {
        // 创建通知类型序列：3种通知类型，随机顺序
        List<Integer> indexes = new ArrayList<>();
        indexes.add(0);
        indexes.add(1);
        indexes.add(2);
        // The shuffle randomises which of the three kinds fires first.
        Collections.shuffle(indexes);

        // 生成随机间隔序列
        Random random = new Random();
        // The first notification fires 15 to 24 seconds after scheduling.
        int initialDelay = 15 + random.nextInt(10);

        // 安排每种通知各一次
        for (int k : indexes) {
            final int index = k;
            // The timer emits off the main thread, so results are moved to the main thread before
            // Glide and the notification code run.
            Disposable task = Observable.timer(initialDelay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
                notifyByType(index);
            });

            disposables.add(task);
            // Each later kind fires 10 to 14 seconds after the previous one; with a start of 20
            // and gaps of 12 and 10, they fire at 20, 32 and 42 seconds.
            initialDelay += 10 + random.nextInt(5);
        }

        // 30分钟后重新安排所有通知
        Disposable task = Observable.timer(1800L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
            scheduleNotifications();
        });

        disposables.add(task);
    }

    public static void onAppStateChanged(Boolean isForeground) {
        // Disposes every pending timer first, so returning to the foreground stops the cycle and a
        // new background period starts from a fresh schedule.
        disposables.clear();
        if (!isForeground && UserDataCache.getInstance().getBasicData() != null && !UserDataCache.getInstance().getBasicData().isAppReviewMode()) {
            scheduleNotifications();
        }
    }
}
