package com.chat.mask.kantik.ktstart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.IdRes;

import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class FreeBalanceTest {

    private static Dialog freeBalanceNotice(KantFirstActivity home) {
        String title = home.getString(R.string.kant_free_balance_title);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(IdRes.tv_content);
            if (d.isShowing() && t != null && title.contentEquals(t.getText())) return d;
        }
        return null;
    }

    /** J8: a new user who never paid and holds the 60 free diamonds is welcomed at once. */
    @Test
    public void newUserSeesNotice() {
        TestSupport.newDevice();
        KantFirstActivity home = TestSupport.signIn();
        Dialog notice = freeBalanceNotice(home);
        assertNotNull(notice);
        notice.findViewById(IdRes.tv_cancel).performClick();
        assertFalse(notice.isShowing());
    }

    /** J8: with another balance the notice waits; 11 s later a fresh profile holding 60 brings it. */
    @Test
    public void otherBalanceIsCheckedAgainLater() {
        TestSupport.newDevice();
        KantBackend backend = TestSupport.backend();
        TestSupport.signIn();
        backend.setBalance(100);
        ShadowDialog.reset();
        KantFirstActivity home = TestSupport.signIn();
        assertTrue(freeBalanceNotice(home) == null);
        int before = backend.requestCount("/mask/kantik/strong/user-basic");
        backend.setBalance(60);
        TestSupport.idle(11_000);
        TestSupport.idleUntil(() -> backend.requestCount("/mask/kantik/strong/user-basic") > before);
        TestSupport.idleUntil(() -> freeBalanceNotice(home) != null);
    }
}
