package com.chat.mask.kantik.tabmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmine.KantDiamondCenterAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.call.RongChatManager;
import app.call.UserDataCache;
import app.core.IdRes;
import app.dialog.FeedbackDialog;
import app.gift.dialog.OfficialMessageDialog;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class OfficialMessageTest {
    @After
    public void tearDown() {
        ChatTest.closeChats();
    }


    /** J26: a payment confirmation refreshes the profile, shows the bonus and reports the trade. */
    @Test
    public void paymentConfirmationRefreshesProfile() throws IOException {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = ChatTest.signInAs("official-1");
        TestSupport.payOnWeb("d300");
        ChatTest.confirmPayment(0, "d300", 30, 4242);

        TestSupport.idleUntil(() -> UserDataCache.getInstance().getUserInfo().getBalance() == backend.balance());
        assertTrue(UserDataCache.getInstance().getUserInfo().getTotalCost() > 0);
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus instanceof OfficialMessageDialog);
        assertEquals(home.getString(R.string.gz, "30"), ((TextView) bonus.findViewById(R.id.a6_)).getText().toString());
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/report/trade") > 0);
        assertEquals("4242", backend.lastRequest("/mask/kantik/report/trade").get("tradeId").getAsString());
    }

    /** J26: the official chat shows the system's notices and its Q&A dialog, whose diamonds option opens the diamond centre. */
    @Test
    public void officialChatShowsNoticesAndQa() {
        KantFirstActivity home = ChatTest.signInAs("official-2");
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("100001"),
                TextMessage.obtain("{\"type\":200,\"content\":\"Welcome to the app!\"}"));
        KantMessageChatAct chat = ChatTest.openChat(home, 0);
        TestSupport.idleUntil(() -> ChatTest.shows(chat, "Welcome to the app!"));

        Dialog qa = ShadowDialog.getLatestDialog();
        assertTrue(qa instanceof FeedbackDialog);
        qa.findViewById(IdRes.optionOne).performClick();
        assertTrue(chat.isFinishing());
        TestSupport.idle(300);
        ChatTest.started(KantDiamondCenterAct.class);
        assertEquals(R.id.b8, home.bottomNav.getSelectedItemId());
    }
}
