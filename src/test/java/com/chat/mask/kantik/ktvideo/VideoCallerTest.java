package com.chat.mask.kantik.ktvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.view.View;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabhome.KantUserSelfAct;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.call.CallNotifier;
import app.call.RtmCallManager;
import app.call.VideoCallEngine;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.model.Message;
import server.KantBackend;

/** J16: an outgoing call to a chosen user, from the profile's call button. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallerTest {
    /** The clock of the app's Rx timers (ring timeout, loading screens, token renewal). */
    static TestScheduler clock;
    /** The home shell of the last sign-in. */
    public static KantFirstActivity home;

    /**
     * A fresh server (no calls from earlier tests keep anchors busy) and a fresh account (new
     * device id), signed in, with the call permissions granted and RTM ready.
     */
    public static KantBackend signInFresh() {
        TestSupport.backend().stop();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "calls-" + UUID.randomUUID());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoCallEngine.getInstance().destroyEngine();
        home = TestSupport.signIn();
        TestSupport.idleUntil(() -> RtmCallManager.getInstance().isCallReady());
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return TestSupport.backend();
    }

    static void advance(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        TestSupport.idle(100);
    }

    /** Once it shows (4.5 s into the ringing), taps the screen's hang-up button; returns when the call is cancelled on the server and the screen closes. */
    public static void hangUpWhileRinging(KantBackend backend, android.app.Activity screen) {
        int canceled = backend.requestCount("/mask/kantik/call/cancel");
        TestSupport.idle(4500);
        assertTrue(screen.findViewById(R.id.gp).isShown());
        TestSupport.click(screen, R.id.gp);
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/call/cancel") > canceled);
        TestSupport.idleUntil(screen::isFinishing);
    }

    /** The user grants camera and microphone to the screen's open permission request. */
    static void grantPendingRequest(android.app.Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
    }

    /** The chat with uid holds one entry, the call's MY_HANG_UP status. */
    static void assertHangUpEntry(long uid) {
        List<Message> kept = TestSupport.history(uid);
        assertEquals(1, kept.size());
        assertEquals(KantVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(),
                ((KantVideoCallStatusMessage) kept.get(0).getContent()).getCallStatus());
    }

    /** Call buttons drop taps within a second (of wall time) of the last one. */
    public static void waitOutTapThrottle() {
        TestSupport.waitReal(1100);
    }

    /** Opens the profile of uid and taps its call button. */
    static void callFromProfile(long uid, int online, String nickName) {
        waitOutTapThrottle();
        CallNotifier.INSTANCE.openUserSelf(uid, online, nickName + ".jpg", nickName, "");
        KantUserSelfAct profile = TestSupport.launchNext(KantUserSelfAct.class);
        waitOutTapThrottle();
        TestSupport.click(profile, R.id.kant_user_self_call);
    }

    /** The caller screen the call button opened, once its invitation to uid is out. */
    static KantVideoCallerAct ringing(KantBackend backend, long uid) {
        KantVideoCallerAct caller = TestSupport.launchNext(KantVideoCallerAct.class);
        TestSupport.idleUntil(() -> caller.channelId != null);
        TestSupport.idleUntil(() -> RtmClient.invitationSentTo(String.valueOf(uid)) != null);
        return caller;
    }

    @Before
    public void setUp() {
        RtcEngine.destroy();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void callAcceptedOpensTheVideoCall() {
        KantBackend backend = signInFresh();
        callFromProfile(10006, 0, "Amelia");
        KantVideoCallerAct caller = ringing(backend, 10006);
        assertEquals(10006, backend.lastRequest("/mask/kantik/call/create").get("calleeId").getAsLong());

        assertTrue(RtmClient.peerAcceptsInvitation("10006", ""));
        TestSupport.idle(100);
        assertTrue(caller.isFinishing());
        KantVideoViewAct call = TestSupport.launchNext(KantVideoViewAct.class);
        TestSupport.idle(100);
        assertEquals(caller.channelId, call.channelId);
        assertNotNull(VideoCallEngine.getInstance().engine.getChannelName());
        assertEquals(caller.callerToken, VideoCallEngine.getInstance().engine.getToken());
    }

    @Test
    public void offlineTargetGetsTheOfflineMessageInstead() {
        signInFresh();
        callFromProfile(10004, 2, "Sofia");

        assertNull(TestSupport.nextStarted());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_offline_tip), ShadowToast.getTextOfLatestToast());
        assertHangUpEntry(10004);
    }

    @Test
    public void tooFewDiamondsEndsTheCallUnanswered() {
        KantBackend backend = signInFresh();
        callFromProfile(10001, 0, "Lucia"); // 120 a minute, the new account holds 60
        int created = backend.requestCount("/mask/kantik/call/create");
        KantVideoCallerAct caller = TestSupport.launchNext(KantVideoCallerAct.class);
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/call/create") > created);
        TestSupport.idle(3100);

        assertNull(caller.channelId);
        assertNull(RtmClient.invitationSentTo("10001"));
        assertEquals(View.VISIBLE, caller.callEndLayout.getVisibility());
    }

    @Test
    public void noAnswerIn15SecondsCancelsTheCall() {
        KantBackend backend = signInFresh();
        callFromProfile(10003, 0, "Camila");
        KantVideoCallerAct caller = ringing(backend, 10003);

        int canceled = backend.requestCount("/mask/kantik/call/cancel");
        advance(15);
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/call/cancel") > canceled && caller.callEndLayout.getVisibility() == View.VISIBLE);
        assertNull(RtmClient.invitationSentTo("10003"));
        assertEquals(caller.channelId.longValue(), backend.lastRequest("/mask/kantik/call/cancel").get("channelId").getAsLong());
        assertEquals(View.INVISIBLE, caller.ringingLayout.getVisibility());
        assertHangUpEntry(10003);

        assertTrue(caller.findViewById(R.id.h3).isShown());
        TestSupport.click(caller, R.id.h3);
        TestSupport.idle(500);
        assertTrue(caller.isFinishing());
    }

    /** J16 rule: permissions granted only after the ring timed out place no call. */
    @Test
    public void lateGrantPlacesNoCall() {
        KantBackend backend = signInFresh();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        int created = backend.requestCount("/mask/kantik/call/create");
        callFromProfile(10003, 0, "Camila");
        KantVideoCallerAct caller = TestSupport.launchNext(KantVideoCallerAct.class);
        TestSupport.idleUntil(() -> shadowOf(caller).getLastRequestedPermission() != null);
        advance(15);
        assertEquals(View.VISIBLE, caller.callEndLayout.getVisibility());

        grantPendingRequest(caller);
        TestSupport.idle(3100);
        assertEquals(created, backend.requestCount("/mask/kantik/call/create"));
        assertNull(RtmClient.invitationSentTo("10003"));
    }

    /** J16 hang-up: once it shows, the hang-up button cancels the ringing call on the server and at the peer; the next call rings. */
    @Test
    public void hangingUpWhileRingingCancelsTheCall() {
        KantBackend backend = signInFresh();
        callFromProfile(10002, 0, "Valentina");
        KantVideoCallerAct caller = ringing(backend, 10002);
        hangUpWhileRinging(backend, caller);
        assertNull(RtmClient.invitationSentTo("10002"));
        assertEquals(caller.channelId.longValue(), backend.lastRequest("/mask/kantik/call/cancel").get("channelId").getAsLong());
        assertHangUpEntry(10002);

        callFromProfile(10007, 0, "Grace"); // the server no longer holds a call of this user
        ringing(backend, 10007);
    }
}
