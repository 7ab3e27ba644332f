package com.chat.mask.kantik.ktstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.call.RongChatManager;
import app.chat.message.voice.MessageTabFragment;
import app.home.HomeTabFragment;
import app.match.ui.MatchFragment;
import app.mine.MineFragment;
import app.ui.home.HomeTabsFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private static Fragment shown(KantFirstActivity home, Class<?> type) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isVisible() ? f : null;
    }

    /** J2: each bottom item shows its tab and hides the others; the window is secure. */
    @Test
    public void bottomItemsSwitchTabs() {
        KantFirstActivity home = TestSupport.signIn();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(shown(home, HomeTabFragment.class) != null);
        int[] items = {R.id.b7, R.id.b9, R.id.b8, R.id.b6, R.id.b5};
        Class<?>[] tabs = {MessageTabFragment.class, HomeTabsFragment.class, MineFragment.class, MatchFragment.class, HomeTabFragment.class};
        for (int i = 0; i < items.length; i++) {
            TestSupport.click(home, items[i]);
            TestSupport.idle(500);
            assertTrue(tabs[i].getSimpleName(), shown(home, tabs[i]) != null);
            for (Class<?> other : tabs) {
                if (other != tabs[i]) assertFalse(other.getSimpleName(), shown(home, other) != null);
            }
        }
    }

    /** J2: a message from another user shows the unread count on the Messages item. */
    @Test
    public void incomingMessageShowsUnreadBadge() {
        KantFirstActivity home = TestSupport.signIn();
        assertFalse(home.badge.isVisible());
        TextMessage text = TextMessage.obtain("hello");
        text.setUserInfo(new UserInfo("10001", "Lucia", Uri.parse("lucia.jpg")));
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("10001"), text);
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("10001"), TextMessage.obtain("there?"));
        TestSupport.idleUntil(() -> home.badge.isVisible() && home.badge.getNumber() == 2);
    }

    /** J2: the first back press only warns; a second one within two seconds leaves. */
    @Test
    public void backTwiceExits() {
        KantFirstActivity home = TestSupport.signIn();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.gp), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
