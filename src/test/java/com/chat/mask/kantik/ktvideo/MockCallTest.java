package com.chat.mask.kantik.ktvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.google.gson.JsonObject;
import com.zenrovik.chat.base.ktbean.message.KantCallVideoMessage;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.call.RongChatManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class MockCallTest {
    static final String REPORT = "/mask/kantik/robot/mock-call/report";
    static final String ANSWERED = "/mask/kantik/robot/chat-msg/answered";
    static final String DND = "/mask/kantik/call/change-dontdisturb";
    static final String EXTRA = "{\"msgId\":\"m-1\",\"sid\":77,\"answerNeeded\":1,\"answerItem1\":\"Hi\",\"replyItem1\":\"Nice talking!\",\"answerItem2\":\"Busy?\",\"replyItem2\":\"Maybe next time!\"}";

    /** Signed in, camera granted and on home long enough for pop-ups; the anchor's recorded video lasts 30 s. */
    static void homeReady() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("amelia_video.mp4"), new ShadowMediaPlayer.MediaInfo(30_000, 100));
        TestSupport.signIn();
        AibCallTest.onHomeFor20s();
    }

    /** J21: the official account's type-2239 message rings; accepted, the recorded video plays; hanging up shows the summary and the robot's answer. */
    @Test
    public void officialTriggerPlaysMockCall() {
        homeReady();
        KantBackend backend = TestSupport.backend();
        deliverOfficialMock();
        KantMockCalleeAct ringing = AibCallTest.launch(KantMockCalleeAct.class);
        assertEquals("Amelia", ((TextView) ringing.findViewById(R.id.a51)).getText().toString());
        int reports = backend.requestCount(REPORT);
        int dnd = backend.requestCount(DND);
        TestSupport.click(ringing, R.id.ot);
        TestSupport.idleUntil(() -> backend.requestCount(REPORT) > reports);
        assertEquals("200", backend.lastRequest(REPORT).get("type").getAsString());
        assertEquals("77", backend.lastRequest(REPORT).get("sid").getAsString());

        AibCallTest.launch(KantLoadingMockAct.class);
        KantMockViewAct call = AibCallTest.launch(KantMockViewAct.class);
        TestSupport.idleUntil(() -> backend.requestCount(DND) > dnd);
        assertEquals("0", backend.lastRequest(DND).get("status").getAsString());
        TestSupport.idle(2_000);
        int answers = backend.requestCount(ANSWERED);
        TestSupport.click(call, R.id.pn);

        KantMockFinishAct summary = AibCallTest.launch(KantMockFinishAct.class);
        assertTrue(summary.callTime >= 1 && summary.callTime < 10);
        assertEquals("00:0" + summary.callTime, summary.timerView.getText().toString());
        List<Message> chat = TestSupport.history(10006);
        assertEquals(KantVideoCallStatusMessage.Status.PICK_UP.getStatus(),
                ((KantVideoCallStatusMessage) chat.get(0).getContent()).getCallStatus());
        TestSupport.idleUntil(() -> backend.requestCount(ANSWERED) > answers);
        assertEquals("m-1", backend.lastRequest(ANSWERED).get("msgId").getAsString());
        TestSupport.idleUntil(() -> hasText(10006, "Nice talking!"));
    }

    /** Whether the chat with uid holds a text message with this content. */
    static boolean hasText(long uid, String text) {
        for (Message m : TestSupport.history(uid)) {
            if (m.getContent() instanceof TextMessage && text.equals(((TextMessage) m.getContent()).getContent())) return true;
        }
        return false;
    }

    /** J21 decline: hanging up the ringing mock call reports it declined (201), leaves a MY_HANG_UP message and the robot's answer. */
    @Test
    public void declineReportsAndAnswers() {
        homeReady();
        KantBackend backend = TestSupport.backend();
        deliverOfficialMock();
        KantMockCalleeAct ringing = AibCallTest.launch(KantMockCalleeAct.class);
        int reports = backend.requestCount(REPORT);
        int answers = backend.requestCount(ANSWERED);
        TestSupport.click(ringing, R.id.ql);
        TestSupport.idle(600);
        TestSupport.idleUntil(() -> backend.requestCount(REPORT) > reports && backend.requestCount(ANSWERED) > answers);
        assertEquals("201", backend.lastRequest(REPORT).get("type").getAsString());
        assertEquals("m-1", backend.lastRequest(ANSWERED).get("msgId").getAsString());
        assertEquals(KantVideoCallStatusMessage.Status.MY_HANG_UP.getStatus(),
                ((KantVideoCallStatusMessage) TestSupport.history(10006).get(0).getContent()).getCallStatus());
        TestSupport.idleUntil(() -> hasText(10006, "Maybe next time!"));
    }

    /** J21 trigger: an anchor's call-video chat message rings the mock call and is not kept in the chat. */
    @Test
    public void callVideoMessageRings() {
        homeReady();
        Message delivered = RongIMClient.deliverIncoming(RongChatManager.buildTargetId("10007"), callVideo("{\"msgId\":\"m-2\",\"sid\":78}"));
        KantMockCalleeAct ringing = AibCallTest.launch(KantMockCalleeAct.class);
        assertEquals(10007L, (long) ringing.videoMsg.getUid());
        assertEquals("Grace", ((TextView) ringing.findViewById(R.id.a51)).getText().toString());
        assertTrue(TestSupport.history(10007).isEmpty());
        assertTrue(delivered.getMessageId() > 0);
    }

    /** J21 rule: a call-video message outside its time window is dropped unplayed, and its answer still reported. */
    @Test
    public void messageOutsideTimeWindowIsDropped() {
        homeReady();
        KantBackend backend = TestSupport.backend();
        int before = backend.requestCount(ANSWERED);
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("10007"),
                callVideo("{\"msgId\":\"m-3\",\"sid\":79,\"answerNeeded\":1,\"timeLimit\":1,\"timeRange\":\"00:00:00#00:00:00\"}"));
        TestSupport.idleUntil(() -> backend.requestCount(ANSWERED) > before);
        assertEquals("m-3", backend.lastRequest(ANSWERED).get("msgId").getAsString());
        assertTrue(TestSupport.history(10007).isEmpty());
        for (android.content.Intent i; (i = TestSupport.nextStarted()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(KantMockCalleeAct.class.getName()));
        }
    }

    /** The official account's type-2239 message: Amelia's recorded call, with a robot answer owed. */
    public static void deliverOfficialMock() {
        JsonObject mock = new JsonObject();
        mock.addProperty("uid", 10006);
        mock.addProperty("nickName", "Amelia");
        mock.addProperty("avatar", "amelia.jpg");
        mock.addProperty("age", 32);
        mock.addProperty("resUrl", "amelia_video.mp4");
        mock.addProperty("playVoice", 1);
        mock.addProperty("sid", 77);
        mock.addProperty("extra", EXTRA);
        JsonObject official = new JsonObject();
        official.addProperty("type", 2239);
        official.addProperty("content", mock.toString());
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("100001"), TextMessage.obtain(official.toString()));
    }

    static KantCallVideoMessage callVideo(String extra) {
        JsonObject user = new JsonObject();
        user.addProperty("id", "10007");
        user.addProperty("name", "Grace");
        user.addProperty("portrait", "grace.jpg");
        JsonObject body = new JsonObject();
        body.addProperty("resUrl", "amelia_video.mp4");
        body.addProperty("extra", extra);
        body.add("user", user);
        return new KantCallVideoMessage(body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
