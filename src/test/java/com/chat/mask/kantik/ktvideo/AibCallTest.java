package com.chat.mask.kantik.ktvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.zenrovik.chat.base.ktutils.KantApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import io.agora.rtm.RtmClient;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class AibCallTest {
    static final String CREATE = "/mask/kantik/call/create";
    static final String MOCK_ANCHOR = "/mask/kantik/strong/mock-call/anchor";

    /** Starts (through TestSupport) the first activity of this class the app asked for, skipping the others. */
    public static <T extends Activity> T launch(Class<T> type) {
        TestSupport.idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null; TestSupport.nextStarted()) {
                if (i.getComponent().getClassName().equals(type.getName())) return true;
            }
            return false;
        });
        return TestSupport.launchNext(type);
    }

    /** Pop-ups wait for 20 s of wall time in the foreground (System.currentTimeMillis is not the looper's clock). */
    public static void onHomeFor20s() {
        KantApp.foregroundStartTime = System.currentTimeMillis() - 21_000;
    }

    /** Signs in with camera and microphone granted and waits, idle on the home shell, for the invitation screen. */
    static KantVideoCalleeAibAct ringingInvitation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TestSupport.signIn();
        onHomeFor20s();
        TestSupport.idle(60_000);
        return launch(KantVideoCalleeAibAct.class);
    }

    /** Accepts the ringing invitation; the screen that places the call, once its invitation to her is out. */
    static KantLoadingAibAct accept(KantVideoCalleeAibAct ringing) {
        TestSupport.click(ringing, R.id.ot);
        KantLoadingAibAct loading = launch(KantLoadingAibAct.class);
        TestSupport.idleUntil(() -> RtmClient.invitationSentTo(String.valueOf(ringing.callInfo.getUid())) != null);
        return loading;
    }

    /** J20: idle on home, an anchor's invitation rings; accepting creates the call, invites her and opens the call screen. */
    @Test
    public void acceptedInvitationPlacesCall() {
        KantBackend backend = TestSupport.backend();
        KantVideoCalleeAibAct ringing = ringingInvitation();
        long anchor = ringing.callInfo.getUid();
        KantLoadingAibAct loading = accept(ringing);
        assertEquals(anchor, backend.lastRequest(CREATE).get("calleeId").getAsLong());
        assertTrue(RtmClient.peerAcceptsInvitation(String.valueOf(anchor), ""));
        Intent call = launch(KantVideoViewAct.class).getIntent();
        assertEquals(anchor, call.getLongExtra("viewedId", 0));
        assertTrue(call.getBooleanExtra("isFromAib", false));
        assertTrue(call.getBooleanExtra("isCaller", false));
        assertTrue(loading.isFinishing());
    }

    /** J20 decline: hanging up the invitation inserts a local MY_HANG_UP call-status message and backs off the next one. */
    @Test
    public void declineInsertsHangUpMessage() {
        KantVideoNotifyView.resetBackoff();
        KantVideoCalleeAibAct ringing = ringingInvitation();
        long anchor = ringing.callInfo.getUid();
        TestSupport.click(ringing, R.id.ql);
        TestSupport.idle(600);
        VideoCallerTest.assertHangUpEntry(anchor);
        assertEquals(1, KantVideoNotifyView.backoffCount);
        assertTrue(ringing.isFinishing());
    }

    /** J20 refused: the anchor refuses the invitation; the screen shows the call ended and a MY_HANG_UP message is inserted. */
    @Test
    public void refusedInvitationShowsEnded() {
        KantVideoCalleeAibAct ringing = ringingInvitation();
        long anchor = ringing.callInfo.getUid();
        KantLoadingAibAct loading = accept(ringing);
        assertTrue(RtmClient.peerRefusesInvitation(String.valueOf(anchor), ""));
        TestSupport.idle(3100);
        assertEquals(android.view.View.VISIBLE, loading.callEndLayout.getVisibility());
        VideoCallerTest.assertHangUpEntry(anchor);
    }

    /** J20 hang-up: while the anchor's phone rings, the hang-up button cancels the call on the server and at the anchor. */
    @Test
    public void hangingUpWhileRingingCancelsTheCall() {
        KantBackend backend = TestSupport.backend();
        KantVideoCalleeAibAct ringing = ringingInvitation();
        long anchor = ringing.callInfo.getUid();
        KantLoadingAibAct loading = accept(ringing);
        VideoCallerTest.hangUpWhileRinging(backend, loading);
        assertEquals(null, RtmClient.invitationSentTo(String.valueOf(anchor)));
    }

    /** J20 rule: permissions granted only after the user hung up place no call. */
    @Test
    public void grantAfterHangUpPlacesNoCall() {
        KantBackend backend = TestSupport.backend();
        KantVideoCalleeAibAct ringing = ringingInvitation();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        int created = backend.requestCount(CREATE);
        TestSupport.click(ringing, R.id.ot);
        KantLoadingAibAct loading = launch(KantLoadingAibAct.class);
        TestSupport.idle(4500);
        TestSupport.click(loading, R.id.gp);
        VideoCallerTest.grantPendingRequest(loading);
        TestSupport.idle(600);
        assertEquals(created, backend.requestCount(CREATE));
        assertEquals(null, RtmClient.invitationSentTo(String.valueOf(ringing.callInfo.getUid())));
        assertTrue(loading.isFinishing());
    }

    /** J20 rule: below 60 diamonds no anchor is asked for and no invitation rings. */
    @Test
    public void noInvitationBelowSixtyDiamonds() {
        KantBackend backend = TestSupport.backend();
        TestSupport.signIn();
        onHomeFor20s();
        app.call.UserDataCache.getInstance().getUserInfo().setBalance(59L);
        int before = backend.requestCount(MOCK_ANCHOR);
        TestSupport.idle(60_000);
        assertEquals(before, backend.requestCount(MOCK_ANCHOR));
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(KantVideoCalleeAibAct.class.getName()));
        }
    }
}
