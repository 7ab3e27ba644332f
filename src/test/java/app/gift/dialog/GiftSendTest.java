package app.gift.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmsg.ChatTest;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.call.UserDataCache;
import app.core.IdRes;
import app.dialog.GiftAnimDialog;
import io.rong.imlib.RongIMClient;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class GiftSendTest {
    @After
    public void tearDown() {
        ChatTest.closeChats();
    }

    private static final String SEND = "/mask/kantik/gift/send";

    static KantMessageChatAct openChat(KantFirstActivity home) {
        ChatTest.deliver("10001", "Lucia", "Hola", null);
        return ChatTest.openChat(home, 2);
    }

    static GiftSendDialog openGifts(KantMessageChatAct chat) {
        TestSupport.click(chat, R.id.uj);
        TestSupport.idle(300);
        return (GiftSendDialog) ShadowDialog.getLatestDialog();
    }

    /** The gift at the position of the first page. */
    static View gift(GiftSendDialog dialog, int position) {
        ViewPager2 pager = dialog.findViewById(R.id.a2f);
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        GridView grid = (GridView) ((android.view.ViewGroup) page).getChildAt(0);
        return grid.getChildAt(position);
    }

    /** Taps the gift at the position of the first page. */
    static void pick(GiftSendDialog dialog, int position) {
        gift(dialog, position).findViewById(IdRes.grid_item_root).performClick();
    }

    static String tipTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes.tv_content)).getText().toString();
    }

    /** J27: a paying user picks a gift in chat and confirms: diamonds go, the gift message is sent, the cached animation plays. */
    @Test
    public void sendsGiftFromChat() throws IOException {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = ChatTest.signInAs("gift-1");
        TestSupport.payOnWeb("d300");
        ChatTest.confirmPayment(0, "d300", 30, 11);
        TestSupport.idleUntil(() -> UserDataCache.getInstance().getUserInfo().getBalance() == backend.balance());
        long before = backend.balance();
        KantMessageChatAct chat = openChat(home);

        GiftSendDialog dialog = openGifts(chat);
        // The payment had the app download the animations of the gifts now affordable; until a
        // gift's file is there, its download marker shows instead.
        TestSupport.idleUntil(() -> gift(dialog, 1).findViewById(IdRes.tv_has_own).getVisibility() != View.VISIBLE);
        assertEquals(String.valueOf(before), ((TextView) dialog.findViewById(R.id.fs)).getText().toString());
        pick(dialog, 1);
        dialog.findViewById(R.id.xl).performClick();
        TestSupport.idleUntil(() -> !RongIMClient.sentMessages().isEmpty());

        assertEquals("g02", backend.lastRequest(SEND).get("giftId").getAsString());
        assertEquals(10001L, backend.lastRequest(SEND).get("recvId").getAsLong());
        assertEquals(before - 20, backend.balance());
        assertEquals(before - 20, (long) UserDataCache.getInstance().getUserInfo().getBalance());
        assertEquals("kiss.png", ((KantGiftMessage) RongIMClient.sentMessages().get(0).getContent()).getImageUrl());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftAnimDialog);
    }

    /** J27: someone who has never paid is asked to recharge first; nothing is sent. */
    @Test
    public void firstTimePayerMustRechargeFirst() {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = ChatTest.signInAs("gift-2");
        int sends = backend.requestCount(SEND);
        KantMessageChatAct chat = openChat(home);

        openGifts(chat).findViewById(R.id.xl).performClick();
        TestSupport.idle(300);
        assertEquals(chat.getString(R.string.il), tipTitle());
        assertEquals(sends, backend.requestCount(SEND));
    }

    /** J27: a gift dearer than the balance is refused before any request. */
    @Test
    public void tooFewDiamondsRefused() {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = ChatTest.signInAs("gift-3");
        int sends = backend.requestCount(SEND);
        KantMessageChatAct chat = openChat(home);

        GiftSendDialog dialog = openGifts(chat);
        pick(dialog, 4);
        dialog.findViewById(R.id.xl).performClick();
        TestSupport.idle(300);
        assertEquals(chat.getString(R.string.jx), tipTitle());
        assertEquals(sends, backend.requestCount(SEND));
    }
}
