package com.chat.mask.kantik.ktvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.call.JsonParser;
import app.core.IdRes;
import app.gift.dialog.GiftSendDialog;
import app.call.RongChatManager;
import app.call.UserDataCache;
import app.call.VideoCallEngine;
import app.dialog.TipDialog;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;
import io.reactivex.plugins.RxJavaPlugins;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;
import server.KantBackend;

/** J18: holding a paid video call, from the peer joining to the settlement. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private static final String RENEW = "/mask/kantik/call/renew-token";
    private static final String COMPLETE = "/mask/kantik/call/complete";

    private KantBackend backend;

    /** The user calls an anchor (60 a minute) from her profile and she accepts. */
    private KantVideoViewAct inCall(long anchor, String nickName) {
        backend = VideoCallerTest.signInFresh();
        VideoCallerTest.callFromProfile(anchor, 0, nickName);
        VideoCallerTest.ringing(backend, anchor);
        RtmClient.peerAcceptsInvitation(String.valueOf(anchor), "");
        TestSupport.idle(100);
        KantVideoViewAct call = TestSupport.launchNext(KantVideoViewAct.class);
        TestSupport.idle(100);
        return call;
    }

    /** The anchor joins the channel; the first token renewal is answered. */
    private KantVideoViewAct peerJoined(long anchor, String nickName) {
        KantVideoViewAct call = inCall(anchor, nickName);
        assertTrue(RtcEngine.remoteUserJoined((int) anchor));
        TestSupport.idleUntil(() -> call.countdownText.getVisibility() == View.VISIBLE);
        return call;
    }

    /** The summary screen the settlement opened. */
    private Intent summary(KantVideoViewAct call) {
        TestSupport.idleUntil(call::isFinishing);
        Intent next = TestSupport.nextStarted();
        assertEquals(KantVideoFinishAct.class.getName(), next.getComponent().getClassName());
        return next;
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
    public void paidCallRunsFromPeerJoinToSettlement() {
        KantVideoViewAct call = inCall(10002, "Valentina");
        int renewed = backend.requestCount(RENEW);
        assertEquals(0, call.chronometer.getTimeCount());
        TestSupport.idle(2000);
        assertEquals(0, call.chronometer.getTimeCount()); // nothing is billed before she joins

        assertTrue(RtcEngine.remoteUserJoined(10002));
        TestSupport.idleUntil(() -> backend.requestCount(RENEW) == renewed + 1 && call.countdownText.getVisibility() == View.VISIBLE);
        assertEquals(1, call.remoteVideoContainer.getChildCount()); // her video
        assertEquals("60", call.countdownText.getText().toString()); // 60 diamonds buy 60 s
        assertNotEquals(call.getIntent().getStringExtra("token"), VideoCallEngine.getInstance().engine.getToken());
        String firstToken = VideoCallEngine.getInstance().engine.getToken();
        long talked = call.chronometer.getTimeCount();
        TestSupport.idle(2000);
        assertEquals(talked + 2, call.chronometer.getTimeCount()); // billed time runs from her joining

        VideoCallerTest.advance(60); // the token is renewed every minute
        TestSupport.idleUntil(() -> backend.requestCount(RENEW) == renewed + 2
                && !firstToken.equals(VideoCallEngine.getInstance().engine.getToken()));

        TestSupport.click(call, R.id.qu); // switch camera
        assertFalse(VideoCallEngine.getInstance().engine.isFrontCamera());

        TestSupport.click(call, R.id.pn); // end: asks first
        ((TipDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        Intent summary = summary(call);
        assertNull(VideoCallEngine.getInstance().engine.getChannelName());
        assertEquals(String.valueOf(UserDataCache.getInstance().getUserInfo().getUid()),
                backend.lastRequest(COMPLETE).get("hangUpId").getAsString());
        assertEquals(10002L, summary.getLongExtra("viewedId", 0));
    }

    @Test
    public void peerLeavingEndsTheCallAsHers() {
        KantVideoViewAct call = peerJoined(10015, "Putri");
        assertTrue(RtcEngine.remoteUserOffline(10015, Constants.USER_OFFLINE_QUIT));
        summary(call);
        assertEquals("10015", backend.lastRequest(COMPLETE).get("hangUpId").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fb), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostConnectionEndsTheCall() {
        KantVideoViewAct call = peerJoined(10016, "Siti");
        assertTrue(RtcEngine.connectionLost());
        summary(call);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.f_), ShadowToast.getTextOfLatestToast());
        assertEquals(call.channelId.toString(), backend.lastRequest(COMPLETE).get("channelId").getAsString());
    }

    @Test
    public void expiredTokenEndsTheCall() {
        KantVideoViewAct call = peerJoined(10018, "Beatriz");
        assertTrue(RtcEngine.tokenExpired());
        summary(call);
        assertEquals(String.valueOf(UserDataCache.getInstance().getUserInfo().getUid()),
                backend.lastRequest(COMPLETE).get("hangUpId").getAsString());
    }

    @Test
    public void rechargeMessageCancelsTheCountdown() {
        KantVideoViewAct call = peerJoined(10020, "Ines");
        KantOfficialMessage recharged = JsonParser.getInstance().fromJson(
                "{\"type\":0,\"productId\":\"d300\",\"tradeId\":1,\"channelName\":\"google\",\"currency\":\"USD\",\"amount\":499,\"fbAmount\":499}",
                KantOfficialMessage.class);
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("100001"),
                TextMessage.obtain(JsonParser.getInstance().toJson(recharged)));
        TestSupport.idleUntil(() -> call.countdownText.getVisibility() == View.INVISIBLE);
        assertTrue(call.countdownEnabled);
        assertTrue(call.countdownDisposable.isDisposed());
    }

    @Test
    public void giftsCannotSpendTheRunningMinute() {
        KantVideoViewAct call = peerJoined(10024, "Naree"); // 60 diamonds: all held by the first minute
        int sends = backend.requestCount("/mask/kantik/gift/send");
        TestSupport.click(call, R.id.gw);
        GiftSendDialog gifts = (GiftSendDialog) ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) gifts.findViewById(R.id.fs)).getText().toString());

        ViewPager2 pager = gifts.findViewById(R.id.a2f);
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        ((GridView) ((ViewGroup) page).getChildAt(0)).getChildAt(0).findViewById(IdRes.grid_item_root).performClick();
        gifts.findViewById(R.id.xl).performClick(); // a rose, 10 diamonds
        TestSupport.idle(300);
        assertEquals(call.getString(R.string.jx), ((TipDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        assertEquals(sends, backend.requestCount("/mask/kantik/gift/send"));
    }

    @Test
    public void followFromTheCall() {
        KantVideoViewAct call = inCall(10023, "Malee");
        TestSupport.idleUntil(() -> call.followIcon.getVisibility() == View.VISIBLE);
        TestSupport.click(call, R.id.nr);
        TestSupport.idleUntil(() -> call.followIcon.getVisibility() == View.GONE);
        assertEquals("10023", backend.lastRequest("/mask/kantik/user-show/detail/follow").get("followUid").getAsString());
    }
}
