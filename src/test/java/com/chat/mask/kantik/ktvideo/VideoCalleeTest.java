package com.chat.mask.kantik.ktvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.google.gson.JsonObject;
import com.zenrovik.chat.base.ktbean.message.video.KantCallInvitationBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.call.CommonUtils;
import app.call.JsonParser;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.dialog.TipDialog;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmClient;
import io.reactivex.plugins.RxJavaPlugins;
import server.KantBackend;

/** J17: answering or declining a call an anchor makes to the user. */
@RunWith(RobolectricTestRunner.class)
public class VideoCalleeTest {
    static JsonObject channel;
    static RemoteInvitation invitation;

    /** The anchor calls the user: her RTM invitation arrives and the ringing screen opens. */
    static KantVideoCalleeAct ringingFrom(KantBackend backend, long anchorUid, String nickName) {
        channel = backend.incomingCall(anchorUid);
        KantCallInvitationBean content = new KantCallInvitationBean();
        content.setAvatar(nickName.toLowerCase() + ".jpg");
        content.setNickName(nickName);
        content.setAge(28);
        content.setGender(0);
        content.setCalleeToken(channel.get("calleeToken").getAsString());
        invitation = RtmClient.peerSendsInvitation(String.valueOf(anchorUid),
                String.valueOf(UserDataCache.getInstance().getUserInfo().getUid()),
                CommonUtils.buildKey(channel.get("channelId").getAsLong()), JsonParser.getInstance().toJson(content));
        TestSupport.idle(50);
        VideoCallerTest.clock.advanceTimeBy(400, TimeUnit.MILLISECONDS);
        TestSupport.idle(100);
        KantVideoCalleeAct callee = TestSupport.launchNext(KantVideoCalleeAct.class);
        TestSupport.idle(100);
        VideoCallerTest.waitOutTapThrottle();
        return callee;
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
    public void acceptOpensTheVideoCall() {
        KantBackend backend = VideoCallerTest.signInFresh();
        KantVideoCalleeAct callee = ringingFrom(backend, 10007, "Grace");
        long channelId = channel.get("channelId").getAsLong();

        TestSupport.click(callee, R.id.ot);
        TestSupport.idleUntil(callee::isFinishing);
        assertEquals("ACCEPTED", invitation.getState());
        assertEquals(channelId, backend.lastRequest("/mask/kantik/call/accept").get("channelId").getAsLong());

        TestSupport.launchNext(KantLoadingVideoAct.class);
        VideoCallerTest.advance(3);
        KantVideoViewAct call = TestSupport.launchNext(KantVideoViewAct.class);
        TestSupport.idle(100);
        assertEquals(10007L, call.viewedId.longValue());
        assertFalse(call.caller);
        RtcEngine engine = VideoCallEngine.getInstance().engine;
        assertEquals(CommonUtils.buildKey(channelId), engine.getChannelName());
        assertEquals(channel.get("calleeToken").getAsString(), engine.getToken());
    }

    @Test
    public void declineRefusesTheInvitation() {
        KantBackend backend = VideoCallerTest.signInFresh();
        KantVideoCalleeAct callee = ringingFrom(backend, 10003, "Camila");

        TestSupport.click(callee, R.id.ql);
        TestSupport.idleUntil(() -> "REFUSED".equals(invitation.getState()));
        assertEquals(channel.get("channelId").getAsString(), backend.lastRequest("/mask/kantik/call/reject").get("channelId").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fa), ShadowToast.getTextOfLatestToast());
        TestSupport.idle(600);
        assertTrue(callee.isFinishing());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void acceptNeedsSixtyDiamonds() {
        KantBackend backend = VideoCallerTest.signInFresh();
        UserDataCache.getInstance().deductBalance(20); // 40 left
        KantVideoCalleeAct callee = ringingFrom(backend, 10010, "Nour");
        int accepted = backend.requestCount("/mask/kantik/call/accept");

        TestSupport.click(callee, R.id.ot);
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.im), tip.titleView.getText().toString());
        assertEquals("RECEIVED", invitation.getState());
        assertEquals(accepted, backend.requestCount("/mask/kantik/call/accept"));
        assertFalse(callee.isFinishing());
    }

    @Test
    public void callerHangsUpWhileRinging() {
        KantBackend backend = VideoCallerTest.signInFresh();
        KantVideoCalleeAct callee = ringingFrom(backend, 10012, "Priya");

        assertTrue(RtmClient.peerCancelsInvitation("10012"));
        TestSupport.idle(600);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fb), ShadowToast.getTextOfLatestToast());
        assertTrue(callee.isFinishing());
    }
}
