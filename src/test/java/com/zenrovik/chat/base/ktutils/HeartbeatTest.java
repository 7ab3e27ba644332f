package com.zenrovik.chat.base.ktutils;

import static org.junit.Assert.assertEquals;

import com.chat.mask.kantik.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    private static final String BEAT = "/mask/kantik/report/heartbeat";

    /** J5: the visible home shell reports the user online, once per 30 s window. */
    @Test
    public void visibleHomeReportsOnline() {
        KantBackend backend = TestSupport.backend();
        int before = backend.requestCount(BEAT);
        TestSupport.signIn();
        TestSupport.idleUntil(() -> backend.requestCount(BEAT) == before + 1);
        JsonObject beat = backend.lastRequest(BEAT);
        assertEquals(0, beat.get("online").getAsInt());
        assertEquals(1, beat.get("role").getAsInt());
        assertEquals(3, beat.get("appInfo").getAsString().split("#").length);
        assertEquals("1.0.0", beat.get("appInfo").getAsString().split("#")[2]);
        TestSupport.signIn(); // a new home shell starts the running heartbeat service again
        TestSupport.waitReal(1000);
        assertEquals(before + 1, backend.requestCount(BEAT));
    }
}
