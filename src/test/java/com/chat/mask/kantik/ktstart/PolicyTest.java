package com.chat.mask.kantik.ktstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.chat.mask.kantik.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.call.LocalStore;
import app.core.IdRes;
import app.dialog.PolicyDialog;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    private static PolicyDialog showingPolicy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PolicyDialog && d.isShowing()) return (PolicyDialog) d;
        }
        return null;
    }

    /** J4: the first visit to Home shows the policy; agreeing stores consent and it is not shown again. */
    @Test
    public void agreeStoresConsent() {
        TestSupport.signIn();
        PolicyDialog policy = showingPolicy();
        assertNotNull(policy);
        policy.findViewById(IdRes.agreeButton).performClick();
        assertFalse(policy.isShowing());
        assertEquals(1L, LocalStore.getLong("kt_dialog_policy_read_and_agree"));
        TestSupport.signIn();
        assertNull(showingPolicy());
    }

    /** J4: closing the policy without agreeing stores nothing, so the next visit asks again. */
    @Test
    public void closingWithoutAgreeAsksAgain() {
        TestSupport.signIn();
        showingPolicy().cancel();
        TestSupport.idle(100);
        assertNull(showingPolicy());
        assertEquals(0L, LocalStore.getLong("kt_dialog_policy_read_and_agree"));
        TestSupport.signIn();
        assertNotNull(showingPolicy());
    }
}
