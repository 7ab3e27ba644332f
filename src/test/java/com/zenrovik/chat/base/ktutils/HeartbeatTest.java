package com.zenrovik.chat.base.ktutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chat.mask.kantik.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    private static final String BEAT = "/mask/kantik/report/heartbeat";

    /** The heartbeat service the home shell asked for, started as the system would. */
    private static KantHeartService runRequestedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(KantHeartService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(KantHeartService.class, intent).create().startCommand(0, 1).get();
    }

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
        KantBackend backend = TestSupport.backend();
        TestSupport.signIn();
        int before = backend.requestCount(BEAT);
        KantHeartService service = runRequestedService();
        TestSupport.idleUntil(() -> backend.requestCount(BEAT) == before + 1);
        JsonObject beat = backend.lastRequest(BEAT);
        assertEquals(0, beat.get("online").getAsInt());
        assertEquals(1, beat.get("role").getAsInt());
        assertEquals(3, beat.get("appInfo").getAsString().split("#").length);
        assertEquals("1.0.0", beat.get("appInfo").getAsString().split("#")[2]);
        service.onStartCommand(null, 0, 2);
        settle();
        assertEquals(before + 1, backend.requestCount(BEAT));
    }
}
