package app.chat.message.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmine.KantDiamondCenterAct;
import com.chat.mask.kantik.tabmsg.ChatTest;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.call.AiHelpManager;
import app.call.RealmCacheHelper;
import app.call.RongChatManager;
import app.core.IdRes;
import app.dialog.ReportUserDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;


@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    /** A text from another user, as the IM server would deliver it. */
    static void deliver(String uid, String name, String text) {
        TextMessage content = TextMessage.obtain(text);
        content.setUserInfo(new UserInfo(uid, name, Uri.parse(name.toLowerCase() + ".jpg")));
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId(uid), content);
    }

    static RecyclerView openMessages(KantFirstActivity home, int rows) {
        TestSupport.click(home, R.id.b7);
        RecyclerView list = home.discoverFragment.getView().findViewById(R.id.xs);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        TestSupport.idle(300);
        return list;
    }

    static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int unread() {
        int[] count = {-1};
        RongChatManager.getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer n) {
                count[0] = n;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        TestSupport.idleUntil(() -> count[0] >= 0);
        return count[0];
    }

    /** J24: official row first, support row second, then the chat with its unread count; "more" marks all read. */
    @Test
    public void listsConversationsAndMarksAllRead() {
        KantFirstActivity home = TestSupport.signIn();
        deliver("10020", "Ines", "Hola");
        deliver("10020", "Ines", "Are you there?");
        TestSupport.idle(300);

        RecyclerView list = openMessages(home, 3);
        assertEquals(home.getString(R.string.ik), text(list, 0, R.id.a50));
        assertEquals(home.getString(R.string.em), text(list, 1, R.id.a50));
        assertEquals("Ines", text(list, 2, R.id.a50));
        assertEquals("Are you there?", text(list, 2, R.id.a3n));
        assertEquals("2", text(list, 2, R.id.a6m));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.a65).getVisibility());

        TestSupport.click(home, R.id.p8);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.a3h).performClick();
        TestSupport.idle(300);
        assertEquals(0, unread());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.a6m).getVisibility());
    }

    /** J24: a chat whose user was reported since is left out of the list and its unread messages stop counting. */
    @Test
    public void hidesReportedUsers() {
        KantFirstActivity home = TestSupport.signIn();
        ReportUserDialog.violationUids.clear();
        deliver("10020", "Ines", "Hola");
        deliver("10021", "Elif", "Hi");
        TestSupport.idle(300);
        RealmCacheHelper.saveViolationUser(10021L);

        RecyclerView list = openMessages(home, 3);
        assertEquals("Ines", text(list, 2, R.id.a50));
        assertEquals(1, unread());
        RealmCacheHelper.deleteViolationUser("10021");
    }

    /** J24: a long press asks for confirmation; Cancel keeps the conversation, OK removes it and its messages. */
    @Test
    public void longPressDeletesConversation() {
        KantFirstActivity home = TestSupport.signIn();
        deliver("10020", "Ines", "Hola");
        TestSupport.idle(300);
        RecyclerView list = openMessages(home, 3);

        assertTrue(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rm).performLongClick());
        TestSupport.idle(100);
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(IdRes.tv_confirm);
        assertEquals(home.getString(R.string.ey), cancel.getText().toString());
        cancel.performClick();
        TestSupport.idle(500);
        assertEquals(3, list.getAdapter().getItemCount());

        assertTrue(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rm).performLongClick());
        TestSupport.idle(100);
        TextView ok = ShadowDialog.getLatestDialog().findViewById(IdRes.tv_cancel);
        assertEquals(home.getString(R.string.f0), ok.getText().toString());
        ok.performClick();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, TestSupport.history(10020).size());
    }

    /** J24: the promo banner shows above the list; its first-recharge page opens the diamond centre. */
    @Test
    public void bannerOpensDiamondCentre() {
        KantFirstActivity home = TestSupport.signIn();
        openMessages(home, 2);
        View banner = home.discoverFragment.getView().findViewById(R.id.hk);
        assertEquals(View.VISIBLE, banner.getVisibility());
        while (TestSupport.nextStarted() != null) ;

        clickable(banner.findViewById(R.id.ft)).performClick();
        ChatTest.started(KantDiamondCenterAct.class);
    }

    /** The first shown view under root that takes clicks. */
    static View clickable(View root) {
        if (root.isShown() && root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** J28: the second row opens the support conversation. */
    @Test
    public void supportRowOpensSupportConversation() {
        KantFirstActivity home = TestSupport.signIn();
        RecyclerView list = openMessages(home, 2);
        int before = AIHelpSupport.getShownConversations().size();

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(before + 1, AIHelpSupport.getShownConversations().size());
        assertTrue(AIHelpSupport.getShownConversations().get(before).isAlwaysShowHumanSupportButtonInBotPage());
    }

    /** J28: while the support SDK has not finished starting, the row only tells the user so. */
    @Test
    public void supportRowBeforeSdkReadyShowsToast() {
        KantFirstActivity home = TestSupport.signIn();
        RecyclerView list = openMessages(home, 2);
        int before = AIHelpSupport.getShownConversations().size();
        AiHelpManager.getInstance().initialized = false;

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(before, AIHelpSupport.getShownConversations().size());
        assertEquals(home.getString(R.string.gr), ShadowToast.getTextOfLatestToast());
        AiHelpManager.getInstance().initialized = true;
    }
}
