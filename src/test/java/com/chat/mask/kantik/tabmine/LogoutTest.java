package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.ktstart.KantStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.call.LocalStore;
import app.core.IdRes;
import app.core.StringRes;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private static KantSettingAct openSettings(KantFirstActivity home) {
        TestSupport.click(home, R.id.b8);
        TestSupport.idle(500);
        TestSupport.click(home, R.id.rl);
        return TestSupport.launchNext(KantSettingAct.class);
    }

    private static void assertBackAtStart(KantFirstActivity home) {
        TestSupport.idle(200);
        assertTrue(home.isFinishing());
        assertNull(LocalStore.getAuthToken());
        Intent next = TestSupport.nextStarted();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(KantStartActivity.class.getName()));
    }

    /** J3: Settings -> Log out -> confirm: the home shell closes and the start screen opens signed out. */
    @Test
    public void logOutReturnsToStart() {
        KantFirstActivity home = TestSupport.signIn();
        KantSettingAct settings = openSettings(home);
        TestSupport.click(settings, R.id.gu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(IdRes.tv_cancel).performClick();
        assertTrue(settings.isFinishing());
        assertBackAtStart(home);
    }

    /** J3: the dialog's other button only closes it; the user stays signed in. */
    @Test
    public void cancelKeepsSession() {
        KantFirstActivity home = TestSupport.signIn();
        KantSettingAct settings = openSettings(home);
        TestSupport.click(settings, R.id.a3l);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(IdRes.tv_confirm).performClick();
        TestSupport.idle(200);
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        assertFalse(home.isFinishing());
        assertNotNull(LocalStore.getAuthToken());
    }

    /** J3: an expired session (code 5001) asks to sign in again and returns to the start screen. */
    @Test
    public void expiredTokenSendsBackToStart() {
        KantFirstActivity home = TestSupport.signIn();
        TestSupport.backend().expireTokens();
        TestSupport.click(home, R.id.b8);
        TestSupport.idle(500);
        TestSupport.click(home, R.id.rd);
        KantCallListAct calls = TestSupport.launchNext(KantCallListAct.class);
        String title = calls.getString(StringRes.relogin_title);
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes.tv_content)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(IdRes.tv_cancel).performClick();
        assertTrue(calls.isFinishing());
        assertBackAtStart(home);
    }
}
