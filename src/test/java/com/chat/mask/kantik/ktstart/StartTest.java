package com.chat.mask.kantik.ktstart;

import static org.junit.Assert.assertNotNull;

import com.chat.mask.kantik.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.call.UserDataCache;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** J1: the launcher signs in against the server and lands on the home shell with the user cached. */
    @Test
    public void signsInAndOpensHome() {
        KantFirstActivity home = TestSupport.signIn();
        assertNotNull(UserDataCache.getInstance().getUserInfo());
        assertNotNull(home.bottomNav);
    }
}
