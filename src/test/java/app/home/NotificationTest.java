package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import app.call.RongChatManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @After
    public void restoreSchedulers() {
        RxJavaPlugins.reset();
    }

    /** Signs in and sends every screen to the background (the user leaves the app). */
    @SuppressWarnings("unchecked")
    private static ActivityController<KantFirstActivity> signInAndLeave() {
        NotificationHelper.notifier = null;
        TestSupport.signIn();
        for (ActivityController<?> screen : TestSupport.OPEN) {
            screen.pause().stop();
        }
        TestSupport.idle(100);
        return (ActivityController<KantFirstActivity>) TestSupport.OPEN.get(TestSupport.OPEN.size() - 1);
    }

    private static Notification posted(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    /** J7: chat messages that arrive while the app is in the background are notified; tapping each opens its chat. */
    @Test
    public void backgroundMessageIsNotified() throws IOException {
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lucia.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(PNG);
        }
        signInAndLeave();
        TextMessage text = TextMessage.obtain("hello");
        text.setUserInfo(new UserInfo("10001", "Lucia", Uri.fromFile(avatar)));
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("10001"), text);
        TextMessage second = TextMessage.obtain("hi");
        second.setUserInfo(new UserInfo("10002", "Marta", Uri.fromFile(avatar)));
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("10002"), second);
        TestSupport.idleUntil(() -> posted(10001) != null && posted(10002) != null);
        Notification n = posted(10001);
        assertEquals("Lucia", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(KantMessageChatAct.class.getName(), tap.getComponent().getClassName());
        assertEquals("10001", tap.getStringExtra("ktRemoteUid"));
        assertEquals("10002", shadowOf(posted(10002).contentIntent).getSavedIntent().getStringExtra("ktRemoteUid"));
    }

    /** J7: after leaving the app, recharge and guide reminders follow; the recharge one reopens home with the offer. */
    @Test
    public void backgroundRemindersFollow() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        KantBackend backend = TestSupport.backend();
        ActivityController<KantFirstActivity> home = signInAndLeave();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        TestSupport.idle(100);
        Notification recharge = posted(888);
        assertNotNull(recharge);
        Intent tap = shadowOf(recharge.contentIntent).getSavedIntent();
        assertEquals(KantFirstActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(true, tap.getBooleanExtra("isNeedShowRechargeDialog", false));
        assertNotNull(posted(999));
        int offers = backend.requestCount("/mask/kantik/strong/diamond-first-buying");
        home.newIntent(tap).restart().resume();
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/strong/diamond-first-buying") > offers);
    }
}
