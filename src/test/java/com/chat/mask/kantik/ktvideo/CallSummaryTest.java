package com.chat.mask.kantik.ktvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.google.gson.JsonObject;
import com.zenrovik.chat.base.ktbean.message.KantVideoCallStatusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.TipDialog;
import app.gift.dialog.RatingDialog;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;
import io.rong.imlib.model.Message;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class CallSummaryTest {

    /** J19: hanging up a call placed from an invitation shows the settled summary, tells the anchor, follows her, lists anchors to call next and asks for a rating. */
    @Test
    public void hangUpShowsSummary() {
        KantBackend backend = TestSupport.backend();
        KantVideoCalleeAibAct ringing = AibCallTest.ringingInvitation();
        long anchor = ringing.callInfo.getUid();
        AibCallTest.accept(ringing);
        RtmClient.peerAcceptsInvitation(String.valueOf(anchor), "");
        KantVideoViewAct call = AibCallTest.launch(KantVideoViewAct.class);
        assertTrue(RtcEngine.remoteUserJoined((int) anchor));
        TestSupport.idle(1000);
        TestSupport.click(call, R.id.pn);
        ((TipDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();

        KantVideoFinishAct summary = AibCallTest.launch(KantVideoFinishAct.class);
        JsonObject settled = backend.lastRequest("/mask/kantik/call/complete");
        assertEquals(String.valueOf(call.channelId), settled.get("channelId").getAsString());
        assertTrue(summary.callDetail.getDuration() < 10);
        assertEquals("00:0" + summary.callDetail.getDuration(), text(summary, R.id.a6d));
        assertEquals(String.valueOf(60 - backend.balance()), text(summary, R.id.a3t));
        assertEquals(String.valueOf(backend.balance()), text(summary, R.id.a30));
        List<Message> sent = TestSupport.history(anchor);
        assertEquals(KantVideoCallStatusMessage.Status.PICK_UP.getStatus(),
                ((KantVideoCallStatusMessage) sent.get(0).getContent()).getCallStatus());

        TestSupport.click(summary, R.id.pi);
        TestSupport.idleUntil(() -> summary.followButton.getVisibility() == View.GONE);
        assertEquals(String.valueOf(anchor), backend.lastRequest("/mask/kantik/user-show/detail/follow").get("followUid").getAsString());

        TestSupport.idleUntil(() -> summary.recommendLayout.getVisibility() == View.VISIBLE);
        RecyclerView grid = summary.findViewById(R.id.a7m);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);

        TestSupport.waitReal(1100);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertTrue(first.itemView.findViewById(R.id.q5).performClick());
        Intent profile;
        do {
            profile = TestSupport.nextStarted();
        } while (profile != null && !profile.getComponent().getClassName().endsWith("KantUserSelfAct"));
        assertTrue(profile != null);
        assertTrue(summary.isFinishing());
    }

    /** J19 rule: the rating prompt shows on the first summary of the day and not on a second one. */
    @Test
    public void ratingAskedOncePerDay() {
        TestSupport.signIn();
        String detail = "{\"balance\":0,\"callDiamond\":60,\"duration\":150,\"giftDiamond\":0}";
        KantVideoFinishAct.start(detail, 10006L, "amelia.jpg", "Amelia", "", 0, false, false);
        AibCallTest.launch(KantVideoFinishAct.class);
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();

        KantVideoFinishAct.start(detail, 10007L, "grace.jpg", "Grace", "", 0, false, false);
        KantVideoFinishAct second = AibCallTest.launch(KantVideoFinishAct.class);
        TestSupport.waitReal(2000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertEquals("Grace", text(second, R.id.a51));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
