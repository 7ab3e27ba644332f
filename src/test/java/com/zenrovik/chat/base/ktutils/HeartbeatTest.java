package com.zenrovik.chat.base.ktutils;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.provider.Settings;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.call.UserDataCache;
import app.core.IdRes;
import java.util.UUID;

import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    /** A device that never signed in before: the server makes a new account for it. */
    private static void newDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
    }
    private static final String BEAT = "/mask/kantik/report/heartbeat";

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            TestSupport.idle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** J5: the visible home shell reports the user online, once per 30 s window. */
    @Test
    public void visibleHomeReportsOnline() {
        newDevice();
        KantBackend backend = TestSupport.backend();
        int before = backend.requestCount(BEAT);
        TestSupport.signIn();
        TestSupport.idleUntil(() -> backend.requestCount(BEAT) == before + 1);
        JsonObject beat = backend.lastRequest(BEAT);
        assertEquals(0, beat.get("online").getAsInt());
        assertEquals(1, beat.get("role").getAsInt());
        assertEquals(3, beat.get("appInfo").getAsString().split("#").length);
        TestSupport.signIn(); // a new home shell starts the running heartbeat service again
        settle();
        assertEquals(before + 1, backend.requestCount(BEAT));
    }

    /** J5: with Do-Not-Disturb switched on in Mine, no heartbeat is sent. */
    @Test
    public void doNotDisturbSkipsHeartbeat() {
        newDevice();
        KantBackend backend = TestSupport.backend();
        int before = backend.requestCount(BEAT);
        KantFirstActivity home = TestSupport.signIn();
        TestSupport.idleUntil(() -> backend.requestCount(BEAT) == before + 1); // the sign-in's, before Do-Not-Disturb
        TestSupport.click(home, R.id.b8);
        TestSupport.idle(500);
        TestSupport.click(home, R.id.ih);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(IdRes.tv_cancel).performClick();
        TestSupport.idle(200);
        assertEquals("opened", UserDataCache.getInstance().getBasicData().getDontDisturbMode());
        home.finish(); // closing the home shell stops the heartbeat service; the next one starts anew
        home = TestSupport.signIn();
        settle();
        assertEquals(before + 1, backend.requestCount(BEAT));
        TestSupport.click(home, R.id.b8);
        TestSupport.idle(500);
        TestSupport.click(home, R.id.ih);
        TestSupport.idleUntil(() -> "closed".equals(backend.lastRequest("/mask/kantik/pref/save").get("value").getAsString()));
    }
}
