package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabhome.KantUserSelfAct;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.call.CallNotifier;
import app.mine.UserShowFragment;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class MyFollowTest {
    /** J14: following a user from the profile puts them first on Mine's follow list, whose rows open chat and profile. */
    @Test
    public void followsAndListsFollows() throws InterruptedException {
        KantBackend backend = TestSupport.backend();
        KantFirstActivity home = TestSupport.signIn();
        while (TestSupport.nextStarted() != null) ;
        Thread.sleep(1000);
        CallNotifier.INSTANCE.openUserSelf(10009L, 0, "layla.jpg", "Layla", "");
        KantUserSelfAct self = TestSupport.launchNext(KantUserSelfAct.class);
        TestSupport.idleUntil(() -> self.detail != null);
        int follows = backend.requestCount("/mask/kantik/user-show/detail/follow");
        assertTrue(self.followButton.performClick());
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/user-show/detail/follow") > follows);
        TestSupport.idle(300);

        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        while (TestSupport.nextStarted() != null) ;
        assertTrue(home.findViewById(R.id.rn).performClick());
        KantMyFollowAct followAct = TestSupport.launchNext(KantMyFollowAct.class);
        UserShowFragment list = (UserShowFragment) followAct.getSupportFragmentManager().findFragmentByTag(UserShowFragment.class.getName());
        TestSupport.idleUntil(() -> list.shows.size() > 0);
        TestSupport.idle(300);
        assertEquals(10009L, (long) list.shows.get(0).getUid());

        assertTrue(list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.q9).performClick());
        Intent chat = TestSupport.nextStarted();
        assertEquals(KantMessageChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals("10009", chat.getStringExtra("ktRemoteUid"));

        Thread.sleep(1000);
        assertTrue(list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rm).performClick());
        Intent profile = TestSupport.nextStarted();
        assertEquals(KantUserSelfAct.class.getName(), profile.getComponent().getClassName());
        assertEquals(10009L, profile.getLongExtra("user_viewedId", 0));
    }
}
