package com.chat.mask.kantik.tabmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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


    /** J26: a payment confirmation refreshes the profile, shows the bonus, reports the trade and reads as the purchase in Messages and the official chat. */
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

        String tip = home.getString(R.string.pay_success_tip, home.getString(R.string.diamond_product_title, "300"));
        bonus.dismiss();
        TestSupport.click(home, R.id.b7);
        RecyclerView list = home.discoverFragment.getView().findViewById(R.id.xs);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && tip.equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a3n)).getText().toString()));
        KantMessageChatAct chat = ChatTest.openChat(home, 0);
        TestSupport.idleUntil(() -> ChatTest.shows(chat, tip));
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
        assertEquals(chat.getString(R.string.qa_option_diamonds), ((TextView) qa.findViewById(IdRes.optionOneText)).getText().toString());
        assertEquals(chat.getString(R.string.qa_option_vip), ((TextView) qa.findViewById(IdRes.optionTwoText)).getText().toString());
        assertEquals(chat.getString(R.string.qa_option_home), ((TextView) qa.findViewById(IdRes.optionThreeText)).getText().toString());
        qa.findViewById(IdRes.optionOne).performClick();
        assertTrue(chat.isFinishing());
        TestSupport.idle(300);
        ChatTest.started(KantDiamondCenterAct.class);
        assertEquals(R.id.b8, home.bottomNav.getSelectedItemId());
    }
}
