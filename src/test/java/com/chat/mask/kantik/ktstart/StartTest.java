package com.chat.mask.kantik.ktstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.chat.mask.kantik.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.call.LocalStore;
import app.call.RealmCacheHelper;
import app.core.IdRes;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** J1: the launcher signs in against the server, keeps the token, caches the basic data and the user, and opens the home shell. */
    @Test
    public void signsInAndOpensHome() {
        TestSupport.signIn();
        assertEquals(32, LocalStore.getAuthToken().getAccessToken().length());
        assertEquals("rong-app", RealmCacheHelper.getBasicData().getRongAppKey());
        assertEquals("Guest", RealmCacheHelper.getUserInfo().getNickName());
        assertTrue(RealmCacheHelper.getUserInfo().getUid() >= 20000001L);
    }

    /** J1: a refused sign-in shows the server's message; OK closes the start screen and nothing opens. */
    @Test
    public void refusedSignInShowsTheError() {
        KantBackend backend = TestSupport.backend();
        backend.refuseSignIn("This device is blocked");
        try {
            KantStartActivity start = Robolectric.buildActivity(KantStartActivity.class).setup().get();
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog error = ShadowDialog.getLatestDialog();
            assertEquals("This device is blocked", ((TextView) error.findViewById(IdRes.tv_content)).getText().toString());
            assertTrue(error.findViewById(IdRes.tv_cancel).performClick());
            assertFalse(error.isShowing());
            assertTrue(start.isFinishing());
            assertNull(TestSupport.nextStarted());
        } finally {
            backend.refuseSignIn(null);
        }
    }
}
