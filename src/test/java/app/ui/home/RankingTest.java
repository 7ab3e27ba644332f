package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktvideo.KantVideoCallerAct;
import com.chat.mask.kantik.tabhome.KantUserSelfAct;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /** Index in the ranking of the first user after the top three with the given online state. */
    static int rowOf(ViolationListFragment anchors, int state) {
        int i = 3;
        while (anchors.userShows.get(i).getOnline() != state) i++;
        return i;
    }

    static ViolationListFragment openRankings(KantFirstActivity home) {
        home.bottomNav.setSelectedItemId(R.id.b9);
        TestSupport.idle(300);
        ViolationListFragment anchors = (ViolationListFragment) home.contactsFragment.fragments.get(0);
        TestSupport.idleUntil(() -> anchors.displayItems.size() > 1);
        TestSupport.idle(300);
        while (TestSupport.nextStarted() != null) ;
        return anchors;
    }

    /** J11: the rankings tab shows both lists with their top three and rows; anchor rows open profile, chat and call. */
    @Test
    public void browsesRankings() throws InterruptedException {
        KantFirstActivity home = TestSupport.signIn();
        ViolationListFragment anchors = openRankings(home);
        assertEquals(2, home.contactsFragment.tabLayout.getTabCount());
        UserShowListFragment users = (UserShowListFragment) home.contactsFragment.fragments.get(1);
        TestSupport.idleUntil(() -> users.displayItems.size() > 1);
        TestSupport.idle(300);
        KantUserShowResult top = (KantUserShowResult) anchors.displayItems.get(0);
        assertEquals(anchors.userShows.subList(0, 3), top.getUserShows());
        assertEquals(anchors.userShows.size() - 2, anchors.displayItems.size());
        assertTrue(anchors.userShows.get(0).getBalance() >= anchors.userShows.get(1).getBalance());
        assertEquals(3, ((KantUserShowResult) users.displayItems.get(0)).getUserShows().size());
        assertEquals(users.userShows.size() - 2, users.displayItems.size());
        RecyclerView list = anchors.recyclerView;
        assertEquals("4", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.a4g)).getText().toString());

        TestSupport.tapRow(list, 0, R.id.ox);
        Intent profile = TestSupport.nextStarted();
        assertEquals(KantUserSelfAct.class.getName(), profile.getComponent().getClassName());
        assertEquals((long) top.getUserShows().get(0).getUid(), profile.getLongExtra("user_viewedId", 0));

        long fourth = anchors.userShows.get(3).getUid();
        TestSupport.tapRow(list, 1, R.id.q9);
        Intent chat = TestSupport.nextStarted();
        assertEquals(KantMessageChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(fourth), chat.getStringExtra("ktRemoteUid"));

        int online = rowOf(anchors, 0);
        TestSupport.tapRow(list, online - 2, R.id.p2);
        Intent call = TestSupport.nextStarted();
        assertEquals(KantVideoCallerAct.class.getName(), call.getComponent().getClassName());
        assertEquals((long) anchors.userShows.get(online).getUid(), call.getLongExtra("callee_Id", 0));
    }

    /** J11: a second refresh before the first one answers still lists each user once, under the same top three. */
    @Test
    public void refreshListsEachUserOnce() {
        KantFirstActivity home = TestSupport.signIn();
        ViolationListFragment anchors = openRankings(home);
        UserShowListFragment users = (UserShowListFragment) home.contactsFragment.fragments.get(1);
        TestSupport.idleUntil(() -> users.displayItems.size() > 1);
        int anchorCount = anchors.userShows.size();
        int userCount = users.userShows.size();

        anchors.onRefresh();
        anchors.onRefresh();
        users.onRefresh();
        users.onRefresh();
        TestSupport.waitReal(1000);
        assertEquals(anchorCount, anchors.userShows.size());
        assertEquals(userCount, users.userShows.size());
        assertEquals(anchorCount - 2, anchors.displayItems.size());
        KantUserShowResult top = (KantUserShowResult) anchors.displayItems.get(0);
        assertEquals(anchors.userShows.subList(0, 3), top.getUserShows());
        assertEquals(3, ((KantUserShowResult) users.displayItems.get(0)).getUserShows().size());
    }
}
