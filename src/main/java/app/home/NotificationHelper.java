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

import e.h.e.k_2;
import e.h.e.n_2;

import g.d.a.c;
import g.d.a.u.l.h_2;
import g.d.a.u.m.d_2;
import app.call.MessageTextUtils;
import app.call.RealmCacheHelper;
import app.call.CommonUtils;
import app.call.UserDataCache;
import app.call.RongChatManager;

import h.a.g_2;
import h.a.o.a;
import h.a.o.b;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NotificationHelper {
    public static final Map<Long, String> shownUids = new HashMap<>();
    public static int checkCount = 0;
    public static int guideIndex = 0;
    public static int rechargeIndex = 0;
    public static int reminderIndex = 0;
    @SuppressLint("StaticFieldLeak")
    public static n_2 notifier;
    public static final a disposables = new a();

    public static boolean isAppActive() {
        return isAppInForeground();
    }

    public static int getCheckCount() {
        return checkCount;
    }

    public static String ensureChannel(Context context, String channelId, String channelName, String description) {
        createNotificationChannel2(context, channelId, channelName, description);
        return channelId;
    }

    public static k_2.e_2 applyNotificationGroup(k_2.e_2 builder) {
        setNotificationGroup(builder);
        return builder;
    }

    public static n_2 getNotifier() {
        return notifier;
    }

    public static Map getShownUids() {
        return shownUids;
    }

    public static int nextReminderIndex() {
        return reminderIndex++;
    }

    public static boolean isNotifierEnabled(Context context) {
        // The notifier is created lazily from the application context and kept in a static field
        // for the rest of the process.
        if (notifier == null) {
            notifier = n_2.c(context.getApplicationContext());
        }
        return notifier.a();
    }

    public static void cancelAll() {
        if (notifier != null) {
            notifier.b();
        }
    }

    public static String createNotificationChannel2(Context context, String channelId, String channelName, String description) {
        // Channels exist only on API 26+. Creating an existing channel id again leaves the user's
        // settings in place, so calling this before every post is harmless.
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

    public static KantUserShowBean findUnshownUser() {
        KantUserShowResult kantUserShowResult = UserDataCache.getInstance().getUserShowResult();
        if (kantUserShowResult == null || CommonUtils.isEmpty(kantUserShowResult.getUserShows())) {
            return null;
        }

        for (KantUserShowBean user : kantUserShowResult.getUserShows()) {
            // Returns the first user in list order not yet notified; returns null on a missing or
            // empty list, or when all users are shown.
            if (!shownUids.containsKey(user.getUid())) {
                return user;
            }
        }
        return null;
    }

    public static boolean shouldSuppress(Context context) {
        // Counts every check, including suppressed ones; the count also serves as the
        // PendingIntent request code, so each notification gets a distinct request code while the
        // count keeps growing.
        checkCount++;
        // 如果通知未启用，直接返回
        if (!isNotifierEnabled(context)) {
            return true;
        }

        // 只在应用在前台时抑制通知
        if (isAppInForeground()) {
            return true;
        }

        // This dereferences the config without a null check, unlike notifyNewMessage and
        // onAppStateChanged.
        return UserDataCache.getInstance().getAppConfig().isAppReviewMode();
    }

    public static void notifyNewMessage(Context context, Message latestMessage) {
        // Incoming messages are only forwarded when the config has loaded and review mode is off.
        if (UserDataCache.getInstance().getAppConfig() == null || UserDataCache.getInstance().getAppConfig().isAppReviewMode()) {
            return;
        }
        notifyChatMessage(context, latestMessage);
    }

    public static boolean isAppInForeground() {
        return KantApp.activeActivityCount.get() > 0;
    }

    public static k_2.e_2 setNotificationGroup(k_2.e_2 builder) {
        // The group key is only applied on API 23+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.g("reminder");
        }

        return builder;
    }

    public static void notifyRecommendedUser(Context context) {
        if (shouldSuppress(context)) {
            return;
        }

        KantUserShowBean user = findUnshownUser();
        if (user == null) return;

        String[] digests = context.getResources().getStringArray(R.array.e);
        String title = context.getString(R.string.fo);
        String channelName = context.getString(R.string.fk);
        // Cycles through the digest strings; with 3 digests, index 4 selects digest 1.
        String digest = digests[reminderIndex % digests.length];

        c.t(context).f()
                .D0(user.getAvatar())
                .v0(new h_2<Bitmap>() {
                    @Override
                    public void b(Bitmap resource, d_2<? super Bitmap> transition) {

                        // The avatar loads asynchronously, so the app may have come to the
                        // foreground since shouldSuppress ran; this repeats the foreground check
                        // before posting.
                        if (isAppActive()) {
                            return;
                        }
                        k_2.c bigPictureStyle = new k_2.c();
                        bigPictureStyle.i(title);
                        bigPictureStyle.h(digest);

                        // 创建点击Intent
                        Intent intent = new Intent(context, KantUserSelfAct.class);
                        intent.putExtra("user_viewedId", user.getUid())
                                .putExtra("user_nickName", user.getNickName())
                                .putExtra("user_avatar", user.getAvatar())
                                .putExtra("user_avatarFrameId", user.getAvatarFrameId())
                                .putExtra("user_onLine", user.getOnline());

                        // FLAG_IMMUTABLE is chosen on API 31+, where a mutability flag is
                        // required; FLAG_UPDATE_CURRENT is only used below that.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, getCheckCount(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

                        // 构建通知
                        Context applicationContext = context.getApplicationContext();
                        ensureChannel(context.getApplicationContext(), "messageChannelId", title, channelName);
                        k_2.e_2 builder = new k_2.e_2(applicationContext, "messageChannelId");
                        builder.f(true);
                        builder.s(bigPictureStyle);
                        builder.l(title);
                        builder.k(digest);
                        builder.r(R.mipmap.c5);
                        builder.o(resource);
                        builder.j(pendingIntent);
                        builder.m(-1);
                        int contextColor = e.h.f.a.c(context.getApplicationContext(), R.color.b4);
                        builder.i(contextColor);
                        builder.q(0);
                        builder.u(1);
                        applyNotificationGroup(builder);

                        Notification notification = builder.b();
                        // The uid is the notification id, so a later reminder for the same user
                        // replaces the earlier one instead of stacking.
                        getNotifier().e(user.getUid().intValue(), notification);
                        // Marks the user as shown so findUnshownUser skips them; the map is never
                        // cleared here, so once every listed user is shown, reminders stop.
                        getShownUids().put(user.getUid(), "1");
                        // The digest index only advances when a notification is actually posted,
                        // not when the image load is abandoned.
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

        k_2.c bigPictureStyle = new k_2.c();
        bigPictureStyle.i(title);
        bigPictureStyle.h(digest);

        // 创建点击Intent
        Intent intent = new Intent(KantApp.appContext, KantFirstActivity.class);
        intent.putExtra("isNeedSelectedHomeFragment", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, checkCount, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // 构建通知
        Context applicationContext = context.getApplicationContext();
        createNotificationChannel2(context.getApplicationContext(), "guideChannelId", title, channelName);
        k_2.e_2 builder = new k_2.e_2(applicationContext, "guideChannelId");
        builder.f(true);
        builder.s(bigPictureStyle);
        builder.l(title);
        builder.k(digest);
        builder.r(R.mipmap.c5);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.d5);
        builder.o(largeIcon);
        builder.j(pendingIntent);
        builder.m(-1);
        builder.i(e.h.f.a.c(context.getApplicationContext(), R.color.b4));
        builder.q(0);
        builder.u(0);
        setNotificationGroup(builder);

        Notification notification = builder.b();
        // Fixed id 999, so each guide notification replaces the previous one.
        getNotifier().e(999, notification);
        guideIndex++;
    }

    public static void notifyChatMessage(Context context, Message latestMessage) {
        if (shouldSuppress(context)) {
            return;
        }

        String remoteUid = RongChatManager.getUidFromTargetId(latestMessage.getTargetId());
        // Messages with no resolvable uid, or from uid 100001, never produce a notification.
        if (TextUtils.isEmpty(remoteUid) || "100001".equals(remoteUid)) {
            return;
        }

        String digest = MessageTextUtils.getMessageDigest(latestMessage.getContent(), remoteUid);
        KantRemoteUserInfo remoteUserInfo = RealmCacheHelper.getRemoteUserInfo(remoteUid);
        // Without a cached avatar there is nothing to load for the large icon, so the message is
        // dropped rather than shown without one.
        if (remoteUserInfo == null || TextUtils.isEmpty(remoteUserInfo.getAvatar())) {
            return;
        }

        String nickName = remoteUserInfo.getNickName();
        String avatar = remoteUserInfo.getAvatar();
        String avatarFrameId = remoteUserInfo.getAvatarFrameId();
        String channelName = context.getString(R.string.fq);
        String channelDesc = context.getString(R.string.fm);
        c.t(context).f()
                .D0(avatar)
                .v0(new h_2<Bitmap>() {
                    @Override
                    public void b(Bitmap resource, d_2<? super Bitmap> transition) {
                        if (isAppActive()) {

                            return;
                        }
                        k_2.c style = new k_2.c();
                        style.i(nickName);
                        style.h(digest);

                        Intent intent = new Intent(context, KantMessageChatAct.class);
                        intent.putExtra("ktRemoteUid", remoteUid).putExtra("ktNikeName", nickName).putExtra("ktPortrait", avatar).putExtra("ktAvatarFrameId", avatarFrameId);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, getCheckCount(),
                            intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

                        Context applicationContext = context.getApplicationContext();
                        ensureChannel(context.getApplicationContext(), "messageChannelId", channelName, channelDesc);
                        k_2.e_2 builder = new k_2.e_2(applicationContext, "messageChannelId");
                        builder.f(true);
                        builder.s(style);
                        builder.l(nickName);
                        builder.k(digest);
                        builder.r(R.mipmap.c5);
                        builder.o(resource);
                        builder.j(pendingIntent);
                        builder.m(-1);
                        builder.i(e.h.f.a.c(context.getApplicationContext(), R.color.b4));
                        builder.q(0);
                        builder.u(1);
                        applyNotificationGroup(builder);

                        Notification notification = builder.b();
                        // The remote uid doubles as the notification id, so a new message from the
                        // same sender replaces the earlier notification. parseInt throws if the
                        // uid is not a plain int.
                        getNotifier().e(Integer.parseInt(remoteUid), notification);
                    }
                });
    }

    /**
     * Types 0 to 2 map to recharge, guide and recommended user; any other value does nothing.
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

        k_2.b bigPictureStyle = new k_2.b();
        int[] res = {R.mipmap.d6, R.mipmap.d7, R.mipmap.d8};
        // The image and the digest share one index, so they rotate together; with 3 images, index
        // 5 uses image 2.
        int id = rechargeIndex % res.length;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res[id]);
        bigPictureStyle.h(bitmap);
        bigPictureStyle.i(title);
        Intent intent = new Intent(context, KantFirstActivity.class);
        intent.putExtra("isNeedSelectedHomeFragment", true);
        intent.putExtra("isNeedShowRechargeDialog", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, checkCount, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        Context applicationContext = context.getApplicationContext();
        createNotificationChannel2(context.getApplicationContext(), "rechargeChannelId", title, channelName);
        k_2.e_2 builder = new k_2.e_2(applicationContext, "rechargeChannelId");
        builder.f(true);
        builder.s(bigPictureStyle);
        builder.l(title);
        builder.k(digest);
        builder.r(R.mipmap.c5);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.d5);
        builder.o(largeIcon);
        builder.j(pendingIntent);
        builder.m(-1);
        builder.i(e.h.f.a.c(context.getApplicationContext(), R.color.b4));
        builder.q(0);
        builder.u(1);
        setNotificationGroup(builder);

        Notification notification = builder.b();
        // Fixed id 888, so each recharge notification replaces the previous one.
        getNotifier().e(888, notification);
        rechargeIndex++;
    }

    public static void scheduleNotifications() {
        // 创建通知类型序列：3种通知类型，随机顺序
        List<Integer> indexes = new ArrayList<>();
        indexes.add(0);
        indexes.add(1);
        indexes.add(2);
        // Shuffling changes which of the three types fires first in each round; each type still
        // fires exactly once per round.
        Collections.shuffle(indexes);

        // 生成随机间隔序列
        Random random = new Random();
        // The first notification fires 15 to 24 seconds after scheduling; each later one adds
        // another 10 to 14 seconds, e.g. delays of 20, 32 and 43 seconds.
        int initialDelay = 15 + random.nextInt(10);

        // 安排每种通知各一次
        for (int k : indexes) {
            final int index = k;
            b task = g_2.v(initialDelay, TimeUnit.SECONDS).i(h.a.n.b.a.c()).o(tick -> {
                notifyByType(index);
            });

            disposables.b(task);
            initialDelay += 10 + random.nextInt(5);
        }

        // 30分钟后重新安排所有通知
        b task = g_2.v(1800L, TimeUnit.SECONDS).i(h.a.n.b.a.c()).o(tick -> {
            scheduleNotifications();
        });

        disposables.b(task);
    }

    public static void onAppStateChanged(Boolean isForeground) {
        // Clears every pending timer first, so a return to the foreground stops the rounds and a
        // new background entry never stacks a second schedule on the first.
        disposables.e();
        // Rounds are only scheduled in the background, once the config has loaded and review mode
        // is off.
        if (!isForeground && UserDataCache.getInstance().getAppConfig() != null && !UserDataCache.getInstance().getAppConfig().isAppReviewMode()) {
            scheduleNotifications();
        }
    }
}
